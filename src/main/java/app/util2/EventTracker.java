/*
 * Sends analytics events to both the Facebook app-events logger and the Firebase analytics
 * instance held by MainApplication. The public logEvent and logEnum variants add five device
 * fields (app version, OS version, model, brand, language) to the caller's map, creating one when
 * it is null, then route through logEventAll, which sends the same tag and map to both backends
 * and swallows any Throwable. Enum events use the enum's tag and are dropped when the enum is
 * null. Registration completion goes to Facebook only.
 */
package app.util2;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.facebook.appevents.AppEventsLogger;
import com.evnetia.beenovel.MainApplication;
import com.evnetia.beenovel.utils.MEventEnums;
import com.evnetia.beenovel.utils.MEventType;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {
    private static void logEventWithFacebook(String tag, @Nullable Map<String, String> properties) {
        // A new logger is created on each call; with a null map the event is sent without
        // parameters.
        AppEventsLogger facebookLogger = AppEventsLogger.newLogger(MainApplication.getInstance().getApplicationContext());
        if (properties != null) {
            Bundle params = new Bundle();
            for (Map.Entry<String, String> entry : properties.entrySet()) {
                params.putString(entry.getKey(), entry.getValue());
            }
            facebookLogger.logEvent(tag, params);
            return;
        }
        facebookLogger.logEvent(tag);
    }

    private static void logEventWithFirebase(String tag, @Nullable Map<String, String> properties) {
        // Firebase always receives a Bundle, which is empty when no map is given.
        Bundle params = new Bundle();
        if (properties != null) {
            for (Map.Entry<String, String> entry : properties.entrySet()) {
                params.putString(entry.getKey(), entry.getValue());
            }
        }
        MainApplication.getInstance().firebaseAnalytics.logEvent(tag, params);
    }

    public static void logRegistrationComplete() {
        // Builds the Bundle directly and sends only to Facebook, under its standard registration
        // event name.
        AppEventsLogger facebookLogger = AppEventsLogger.newLogger(MainApplication.getInstance().getApplicationContext());
        Bundle properties = new Bundle();
        properties.putString("version", DeviceInfo.getAppVersionCode(MainApplication.getInstance().getApplicationContext()));
        properties.putString("system_version", DeviceInfo.getOsVersion());
        properties.putString("device_model", DeviceInfo.getModel());
        properties.putString("device_brand", DeviceInfo.getBrand());
        properties.putString("system_language", DeviceInfo.getLanguage2());
        facebookLogger.logEvent("fb_mobile_complete_registration", properties);
    }

    private static void logEnumEvent(MEventEnums mEvent, @Nullable Map<String, String> properties, MEventType mEventType) {
        if (mEvent != null) {
            logEventAll(mEvent.getTag(), properties, mEventType);
        }
    }

    private static void logEventAll(String tag, @Nullable Map<String, String> properties, MEventType mEventType) {
        try {
            // Facebook is called first; if it throws, Firebase is skipped for this event because
            // both calls share one try.
            logEventWithFacebook(tag, properties);
            logEventWithFirebase(tag, properties);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void logEnum(MEventEnums mEvent) {
        logEnumWithParams(mEvent, null);
    }

    public static void logEnumWithParam(MEventEnums mEvent, String key, String value) {
        // A mutable HashMap is used so the device fields can be added to it afterwards.
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        logEnumWithParams(mEvent, params);
    }

    public static void logEnumWithParams(MEventEnums mEvent, @Nullable Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        // These puts write into the caller's map, so a map passed in is changed, and any caller
        // value under these five keys is overwritten.
        params.put("version", DeviceInfo.getAppVersionCode(MainApplication.getInstance().getApplicationContext()));
        params.put("system_version", DeviceInfo.getOsVersion());
        params.put("device_model", DeviceInfo.getModel());
        params.put("device_brand", DeviceInfo.getBrand());
        params.put("system_language", DeviceInfo.getLanguage2());
        logEnumEvent(mEvent, params, MEventType.NORMAL);
    }

    public static void logEvent(String tag) {
        logEventWithParams(tag, null);
    }

    public static void logEventWithParams(String tag, @Nullable Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        // Same five fields as logEnumWithParams, likewise overwriting caller values under those
        // keys.
        params.put("version", DeviceInfo.getAppVersionCode(MainApplication.getInstance().getApplicationContext()));
        params.put("system_version", DeviceInfo.getOsVersion());
        params.put("device_model", DeviceInfo.getModel());
        params.put("device_brand", DeviceInfo.getBrand());
        params.put("system_language", DeviceInfo.getLanguage2());
        logEventAll(tag, params, MEventType.NORMAL);
    }
}
