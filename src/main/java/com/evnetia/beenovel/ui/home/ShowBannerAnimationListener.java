/*
 * Makes the fragment's top banner image visible once its fade-in animation ends.
 */
package com.evnetia.beenovel.ui.home;

import android.view.View;
import android.view.animation.Animation;

class ShowBannerAnimationListener implements Animation.AnimationListener {
  final MHomeFragment fragment;
  
  ShowBannerAnimationListener(MHomeFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onAnimationStart(Animation animation) {
  }
  
  @Override
  public void onAnimationEnd(Animation animation) {
    // VISIBLE is the state onBannerChanged checks before starting a fade-out, so a later empty URL
    // can hide the banner again.
    fragment.ivTopBg.setVisibility(View.VISIBLE);
  }
  
  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}
