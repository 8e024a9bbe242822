package com.cytalio.cacmobileapp;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Swaps one of the default typefaces (e.g. SERIF) for a font from the app's assets, so every view
 * that uses that default family draws with the app font.
 */
public class TypefaceUtil {

    private static final String TAG = "TypefaceUtil";

    /**
     * @param defaultFontNameToOverride name of the static Typeface field to replace, e.g. "SERIF"
     * @param customFontFileNameInAssets asset path of the font, e.g. "fonts/raleway.ttf"
     */
    public static void overrideFont(Context context, String defaultFontNameToOverride, String customFontFileNameInAssets) {
        try {
            final Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);

            final Field defaultFontTypefaceField = Typeface.class.getDeclaredField(defaultFontNameToOverride);
            defaultFontTypefaceField.setAccessible(true);
            defaultFontTypefaceField.set(null, customFontTypeface);
        } catch (Exception e) {
            Log.e(TAG, "Can not set custom font " + customFontFileNameInAssets + " instead of " + defaultFontNameToOverride, e);
        }
    }
}
