/*
 * Callbacks an ad model uses to report a failed load with its error code, a load, a click, or a
 * fallback load.
 */
package ads.manager;

public abstract interface AdModelListener
{
  public abstract void onAdFailed(AdSingleModel model, int errorCode);

  public abstract void onAdLoaded(AdSingleModel model);

  public abstract void onAdClicked(AdSingleModel model);

  public abstract void onFallbackAdLoaded(AdSingleModel model);
}
