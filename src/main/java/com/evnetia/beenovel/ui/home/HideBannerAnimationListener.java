/*
 * Leaves the fragment's top banner image invisible once its fade-out animation ends.
 */
package com.evnetia.beenovel.ui.home;

import android.view.View;
import android.view.animation.Animation;

class HideBannerAnimationListener implements Animation.AnimationListener {
  final MHomeFragment fragment;
  
  HideBannerAnimationListener(MHomeFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onAnimationStart(Animation animation) {
  }
  
  @Override
  public void onAnimationEnd(Animation animation) {
    // INVISIBLE rather than GONE, because onBannerChanged starts a fade-in only from INVISIBLE, so
    // the banner can come back.
    fragment.ivTopBg.setVisibility(View.INVISIBLE);
  }
  
  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}
