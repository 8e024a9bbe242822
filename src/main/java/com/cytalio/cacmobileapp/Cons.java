package com.cytalio.cacmobileapp;

/**
 * Keys and names shared by many screens. All are compile-time constants, so they can also be used
 * inside annotations (APIService's @Headers).
 */
public class Cons {

    // SharedPreferences file names
    public static final String APP_PREFERENCE = "cac_app_preference";
    public static final String APP_PREFERENCEA = "cac_app_preference_a";

    // Intent-extra and preference keys
    public static final String USER_NAME = "user_name";
    public static final String PHONE = "phone";
    public static final String STATUS = "status";
    public static final String ADDRESS = "address";
    public static final String ADDRESSA = "address_a";
    public static final String FCM_TOKEN = "fcm_token";
    // The value "there_is_new" under this key makes the feeds screen scroll to the feed.
    public static final String SCROLL_TO_FEEDS = "scroll_to_feeds";

    // Placeholder names, not real ids or keys of any service
    public static final String interstitialAdId = "cac-interstitial-ad-unit";
    public static final String LEGACY_SERVER_KEY = "cac-legacy-server-key";
}
