/*
 * Injects a ReadHistoryPresenter2 into the given BookSyncManager by assigning its repository field
 * directly.
 */
package app.billing;

import app.presenter.ReadHistoryPresenter2;

public final class UserBinder {

    public static void assignUser(BookSyncManager presenter,
                                  ReadHistoryPresenter2 model) {
        presenter.repository = model;
    }
}
