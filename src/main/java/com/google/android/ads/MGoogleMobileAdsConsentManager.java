package com.google.android.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Gathers the user's ad consent through the User Messaging Platform and remembers whether
 * MobileAds has been initialized, so that happens once per process.
 */
public class MGoogleMobileAdsConsentManager {

    private static MGoogleMobileAdsConsentManager instance;
    private final ConsentInformation consentInformation;
    private boolean isMobileAdsInitializeCalled = false;

    private MGoogleMobileAdsConsentManager(Context context) {
        this.consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    public static synchronized MGoogleMobileAdsConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new MGoogleMobileAdsConsentManager(context);
        }
        return instance;
    }

    /**
     * Called with null when consent gathering finished without error.
     */
    public interface OnConsentGatheringCompleteListener {
        void consentGatheringComplete(FormError error);
    }

    /**
     * Called with whether the privacy options entry point is required.
     */
    public interface OnPrivacyOptionRequiredListener {
        void onPrivacyOptionRequired(boolean isRequired);
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    public boolean isPrivacyOptionsRequired() {
        return consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    public boolean getIsMobileAdsInitializeCalled() {
        return isMobileAdsInitializeCalled;
    }

    public void setIsMobileAdsInitializeCalled(boolean called) {
        this.isMobileAdsInitializeCalled = called;
    }

    /**
     * Updates the consent information, shows the consent form if one is required, then reports.
     */
    public void showConsent(Activity activity, OnConsentGatheringCompleteListener listener) {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                        activity, listener::consentGatheringComplete),
                listener::consentGatheringComplete);
    }

    /**
     * Updates the consent information and reports whether privacy options are required. A failed
     * update reports false.
     */
    public void requestPrivacyOption(Activity activity, OnPrivacyOptionRequiredListener listener) {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () -> listener.onPrivacyOptionRequired(isPrivacyOptionsRequired()),
                formError -> listener.onPrivacyOptionRequired(false));
    }

    public void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, listener);
    }
}
