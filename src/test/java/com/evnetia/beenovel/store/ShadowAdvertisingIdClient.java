package com.evnetia.beenovel.store;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The device's advertising id, which Google Play services would give (the test device has none). */
@Implements(AdvertisingIdClient.class)
public class ShadowAdvertisingIdClient {
    static String id = "device-1";

    @Implementation
    public static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
        return new AdvertisingIdClient.Info(id, false);
    }
}
