/*
 * Sets the given ChartRankPresenter as an MRankingFragment's presenter field.
 */
package com.evnetia.beenovel.ui.ranking;

import app.presenter.ChartRankPresenter;

public final class RankingInjector {
  public static void injectPresenter(MRankingFragment fragment, ChartRankPresenter presenter) {
    fragment.presenter = presenter;
  }
}
