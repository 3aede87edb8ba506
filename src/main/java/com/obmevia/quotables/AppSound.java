/*
 * Loads the game's sound effects into one shared SoundPool and plays them by ID when the stored
 * sound setting is on. initialize must run before play, because play uses the pool that initialize
 * creates and the sample IDs it stores.
 */
package com.obmevia.quotables;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

public class AppSound {
    private static final String TAG = "AppSound";
    private static SoundPool soundPool;

    /**
     * initialize overwrites each of these with the ID returned by SoundPool.load, so callers
     * should read the field after initialize rather than keep an earlier value.
     */
    public static int SND_START_GAME = 0;
    public static int SND_TILE_TOUCH = 1;
    public static int SND_TILE_NO_TOUCH = 2;
    public static int SND_GOT_WORD = 3;
    public static int SND_GOT_PHRASE = 4;
    public static int SND_SWAP = 5;


    public static void initialize(Context ctx) {
        try {
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
            SND_START_GAME = soundPool.load(ctx, R.raw.glossy_interface_04, 1);
            SND_TILE_TOUCH = soundPool.load(ctx, R.raw.sound_touch_letter, 1);
            SND_TILE_NO_TOUCH = soundPool.load(ctx, R.raw.glossy_interface_03, 1);
            SND_GOT_WORD = soundPool.load(ctx, R.raw.glossy_interface_01, 1);
            SND_GOT_PHRASE = soundPool.load(ctx, R.raw.glossy_success_08, 1);
            SND_SWAP = soundPool.load(ctx, R.raw.swap2, 1);
        } catch (Exception e) {
            Log.d(TAG, "Load filed.");
        }
    }

    public static void play(int sndID) {
        try {
            if (!AppRMS.getIsSoundOn())
                return;
            // Plays at full left and right volume, priority 0, with no loop and normal rate 1.
            soundPool.play(sndID, 1, 1, 0, 0, 1);
        } catch (Exception e) {
            DevUtils.handleUnhandledException(TAG, e);
        }
    }


}
