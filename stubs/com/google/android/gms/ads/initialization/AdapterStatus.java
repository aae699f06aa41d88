// Stand-in for the Google Mobile Ads SDK (play-services-ads): initialization.AdapterStatus (type only).
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
}
