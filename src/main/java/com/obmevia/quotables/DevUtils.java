/*
 * Development switches and helpers shared across the app. One flag turns off stack-trace printing
 * in handleUnhandledException. The other decides whether bitmapExpansionFactor is filled with the
 * half-size icon drawables. printElapsedTime logs the seconds since a start time.
 */
package com.obmevia.quotables;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class DevUtils {
    public static final boolean ignoreUnhandledExceptions = true;
    public static final boolean usingSmallerDevelopmentBitmaps = true;

    /**
     * Keys are drawable resource ids and values are scale factors. It is built once at class load,
     * and it stays empty when usingSmallerDevelopmentBitmaps is false.
     */
    public static final Map<Integer, Integer> bitmapExpansionFactor = init_bitmapExpansionFactor();

    private static Map<Integer, Integer> init_bitmapExpansionFactor() {
        Map<Integer, Integer> result = new HashMap<Integer, Integer>();
        if (usingSmallerDevelopmentBitmaps) {
            // Half-size drawables and the factor they are scaled back up by
            result.put(R.drawable.icon_bible_half, 2);
            result.put(R.drawable.icon_bible_active_half, 2);
            result.put(R.drawable.icon_earlyamerica_half, 2);
            result.put(R.drawable.icon_earlyamerica_active_half, 2);
            result.put(R.drawable.icon_health_half, 2);
            result.put(R.drawable.icon_health_active_half, 2);
            result.put(R.drawable.icon_love_half, 2);
            result.put(R.drawable.icon_love_active_half, 2);
            result.put(R.drawable.icon_nature_half, 2);
            result.put(R.drawable.icon_nature_active_half, 2);
            result.put(R.drawable.icon_philosophy_half, 2);
            result.put(R.drawable.icon_philosophy_active_half, 2);
            result.put(R.drawable.icon_politics_half, 2);
            result.put(R.drawable.icon_politics_active_half, 2);
            result.put(R.drawable.icon_proverbs_half, 2);
            result.put(R.drawable.icon_proverbs_active_half, 2);
            result.put(R.drawable.icon_science_half, 2);
            result.put(R.drawable.icon_science_active_half, 2);
            result.put(R.drawable.icon_shakespeare_half, 2);
            result.put(R.drawable.icon_shakespeare_active_half, 2);
        }
        return result;
    }

    /**
     * sMsg must hold one float format specifier. For example, a start time 1234 ms ago with "%.3f"
     * logs "1.234" under strLOG_TAG at debug level.
     */
    public static final void printElapsedTime(long lTime, String sMsg, String strLOG_TAG) {
        long lElapsedMS = System.currentTimeMillis() - lTime;
        float fElapsed = (float) lElapsedMS / 1000.0f;
        Log.d(strLOG_TAG, String.format(sMsg, fElapsed));
    }

    /**
     * Prints the stack trace only when ignoreUnhandledExceptions is false. With the flag set to
     * true, the exception passed in produces no output. TAG is not read.
     */
    public static final void handleUnhandledException(String TAG, Exception e) {
        try {
            if (!DevUtils.ignoreUnhandledExceptions) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
