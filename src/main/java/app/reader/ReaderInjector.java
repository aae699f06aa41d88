/*
 * Static helper that binds a GiftFansRankPresenter to an MFansFragment through
 * FragmentPresenterBinder; the class cannot be instantiated.
 */
package app.reader;

import com.evnetia.beenovel.base.FragmentPresenterBinder;

import app.presenter.GiftFansRankPresenter;
import fragments.MFansFragment;

/**
 * Sets the fans-rank list's presenter.
 */
public final class ReaderInjector {

    private ReaderInjector() {
    }

    public static void injectPresenter(MFansFragment reader, GiftFansRankPresenter presenter) {
        FragmentPresenterBinder.bindPresenter(reader, presenter);
    }
}
