/*
 * Keeps one shared helper that forwards reading-progress uploads to an injected
 * ReadHistoryPresenter2. The helper registers itself as that presenter's view during construction.
 * release detaches it and clears the singleton, so the next getInstance builds and injects a fresh
 * one.
 */
package app.billing;

import com.evnetia.beenovel.MainApplication;

import javax.inject.Inject;

import app.presenter.ReadHistoryPresenter2;
import app.di.ActivityComponents;
import contract.BaseView;

/**
 * 同步阅读记录和阅读进度
 */
public class BookSyncManager implements BaseView {
    private static volatile BookSyncManager instance;

    @Inject
    ReadHistoryPresenter2 repository;

    private BookSyncManager() {
        // Injection runs inside the constructor through a component built on the application
        // component, so the repository field is filled before attachView is called on it.
        ActivityComponents.builder()
                .appComponent(MainApplication.getInstance().getAppComponent())
                .build()
                .inject(this);
        repository.attachView(this);
    }

    public static BookSyncManager getInstance() {
        if (instance == null) {
            synchronized (BookSyncManager.class) {
                if (instance == null) {
                    instance = new BookSyncManager();
                }
            }
        }
        return instance;
    }

    public void release() {
        if (repository != null) {
            repository.detachView();
        }
        // Clearing the instance makes the next getInstance call build a new manager with a newly
        // injected repository.
        instance = null;
    }

    // 更新阅读进度
    public void updateProgress(String bookId, int chapterSeq, boolean forceSync) {
        // Forwards to the presenter; forceSync is passed through unchanged.
        repository.uploadReadHistory(bookId, chapterSeq, forceSync);
    }
}
