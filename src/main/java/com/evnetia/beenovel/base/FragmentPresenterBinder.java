/*
 * Provides one static helper that stores a given presenter into a fragment's presenter field.
 */
package com.evnetia.beenovel.base;

import contract.Presenter;

public final class FragmentPresenterBinder<T1 extends Presenter, T2> {

    public static <T1 extends Presenter, T2> void bindPresenter(MBaseRVFragment<T1, T2> fragment, T1 presenter) {
        fragment.presenter = presenter;
    }

}
