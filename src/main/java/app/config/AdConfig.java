/*
 * Declares public, non-final static fields: string keys, a JSON file name, a preferences name and
 * millisecond intervals. Any code can read or reassign them without an instance.
 */
package app.config;

public class AdConfig {
    public static String androidAdsConfigKey = "android_adsConfig";
    public static String adsConfigFileName = "adsConfig.json";
    public static String adsConfigPrefsName = "adsConfigSP";
    public static String appRewardCoinsKey = "appRewardCoins";
    public static String appNativeKey = "appNative";
    public static String lastFetchFireBaseTimeKey = "lastFetchFireBaseTime";
    /**
     * Each product is computed in int arithmetic and then widened to long. Six hours is
     * 1000*3600*6 = 21,600,000 ms, and the twelve-hour value of 43,200,000 still fits in an int.
     */
    public static long intervalSixHours = 1000*3600*6;
    public static long intervalFourHours = 1000*3600*4;
    public static long intervalTwelveHours = 1000*3600*12;
    public static String bookIdKey = "bookid";
    public static String bookIdPopKey = "bookid_pop";
    public static String firstFetchFireKey = "FirstFetchFire";

    public static String sharedSecret = "YOUR_SHARED_SECRET";

    public static String placementId = "YOUR_PLACEMENT_ID";
}
