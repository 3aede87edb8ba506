package com.obmevia.quotables;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Does the host's part, as Android would on a phone: Robolectric builds MainActivity and takes
 * it through its life cycle, the surface is created through the fake holder's callbacks, touches
 * and the back key go to the game as the phone delivers them, and time passes for the game's
 * threads and the main looper alike. Used by the tests and by Play.
 */
class GameHost {
    /** A landscape display of a phone's size (1280 x 720 px). */
    static final String DISPLAY = "w640dp-h360dp-land-xhdpi";

    /** The status the game passed to System.exit, which ends Play's run or the test instead of the JVM. */
    static volatile Integer exitStatus = null;

    static {
        // Only System.exit called with MainGamePanel on the stack is caught. Its status is
        // recorded and the exit refused by throwing, so the test runner keeps running. Exits from
        // anywhere else go through.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                // A MainGamePanel frame anywhere on the stack marks the call as the game's.
                for (StackTraceElement caller : Thread.currentThread().getStackTrace()) {
                    if (caller.getClassName().equals(MainGamePanel.class.getName())) {
                        exitStatus = status;
                        throw new SecurityException("System.exit(" + status + ") from the game");
                    }
                }
            }

            // Left empty so every other permission is granted. The default would refuse those
            // outside the policy.
            @Override
            public void checkPermission(java.security.Permission permission) {
            }
        });
    }

    ActivityController<MainActivity> controller;
    MainActivity activity;
    MainGamePanel panel;
    /** The last activity the game started for a result. */
    ShadowActivity.IntentForResult lastForResult;

    /** onCreate, onStart and onResume, then the surface is created. */
    GameHost start() {
        // setup() takes the activity from creation through resume.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        panel = activity.mainGamePanel;
        // The fake holder creates no surface by itself. Its callbacks are called by hand, as a
        // phone does when the surface appears.
        ShadowSurfaceView.FakeSurfaceHolder holder = fakeHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return this;
    }

    /** Starts the game and waits until the category screen shows. */
    GameHost startToCategories() {
        start();
        waitForState(GameState.State.SELECT_CATEGORY);
        return this;
    }

    /** Paused, stopped (the surface destroyed) and destroyed. */
    void stop() {
        // Returns quietly when start never ran, since the test base calls it after every test.
        if (controller == null) return;
        // Paused and stopped first, then the surface destroyed, then the activity destroyed, in
        // the order a phone follows.
        controller.pause().stop();
        ShadowSurfaceView.FakeSurfaceHolder holder = fakeHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        controller.destroy();
        // Runs what the destruction posted.
        idle();
    }

    private ShadowSurfaceView.FakeSurfaceHolder fakeHolder() {
        return ((ShadowSurfaceView) shadowOf(panel)).getFakeSurfaceHolder();
    }

    /** Runs what has been posted to the main looper. */
    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** ms pass: real time for the game's threads, and the main looper idled for as long. */
    void pass(long ms) {
        // Real time passes so the game's own threads move on. The main looper's clock moves in
        // steps of at most 20 ms alongside, so main-thread timers fire in step.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            long step = Math.min(20, end - System.currentTimeMillis());
            sleep(step);
            // At least 1 ms, so the looper still advances when the last step comes to 0.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(step, 1)));
        }
        idle();
    }

    /** Lets time pass until the condition holds; false if it still does not after 15 s. */
    boolean waitFor(BooleanSupplier condition) {
        // A wall-clock deadline, with the condition checked every 20 ms.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            pass(20);
        }
        return true;
    }

    void waitForState(GameState.State state) {
        if (!waitFor(() -> panel.getGameState() == state)) {
            // Names the state reached, so a timeout shows where the game stopped.
            throw new AssertionError("state is " + panel.getGameState() + ", not " + state);
        }
    }

    /** A touch down and up at (x, y) on the game panel. */
    void tap(int x, int y) {
        long time = SystemClock.uptimeMillis();
        touch(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // The UP comes 50 ms after the DOWN, at the same point.
        touch(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    void tap(Rect area) {
        tap(area.centerX(), area.centerY());
    }

    void touch(MotionEvent event) {
        panel.dispatchTouchEvent(event);
        // The event is recycled after dispatch, so nothing may keep it.
        event.recycle();
        // Runs what the touch posted to the main thread.
        idle();
    }

    /** The back key, down and up. */
    void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** The game panel drawn onto a bitmap of the screen's size. */
    Bitmap shot() {
        Bitmap bitmap = Bitmap.createBitmap(AppG.screenWidth, AppG.screenHeight, Bitmap.Config.ARGB_8888);
        panel.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The Android dialog now showing, or null. */
    Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed. Only one still showing is returned.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** A click on a view of the showing dialog by its id name, or on its positive, negative or neutral button. */
    void click(String name) {
        // Android names an alert dialog's positive, negative and neutral buttons button1, button2
        // and button3.
        String id = name.equals("positive") ? "button1" : name.equals("negative") ? "button2" : name.equals("neutral") ? "button3" : name;
        for (View view : views(dialog().getWindow().getDecorView())) {
            // Only shown views with an id are considered, and the first match in tree order gets
            // the click.
            if (view.getId() != View.NO_ID && view.isShown() && id.equals(idName(view))) {
                view.performClick();
                idle();
                return;
            }
        }
        throw new IllegalArgumentException("no view " + name + " in the dialog");
    }

    /**
     * Depth first, with each parent before its children.
     */
    static List<View> views(View view) {
        List<View> all = new ArrayList<>();
        all.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.addAll(views(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all;
    }

    static String idName(View view) {
        try {
            // An id with no entry name throws Resources.NotFoundException, a RuntimeException. It
            // reads as "", which matches no name.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The Intents the game started since the last call, the last one for a result remembered. */
    List<Intent> startedIntents() {
        ShadowActivity.IntentForResult forResult;
        // Both queues are drained, so a second call returns only intents started after the first.
        // Of those started for a result, only the last is kept.
        while ((forResult = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            lastForResult = forResult;
        }
        List<Intent> intents = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            intents.add(intent);
        }
        return intents;
    }

    /** The answer to the last activity started for a result. */
    void result(int resultCode) {
        // Drained first so that lastForResult is the latest. A game that never started one for a
        // result leaves it null.
        startedIntents();
        shadowOf(activity).callOnActivityResult(lastForResult.requestCode, resultCode, new Intent());
        idle();
    }

    /** Taps a button of the game's own: the middle of its touch area. */
    void tap(SurfaceViewButton button) {
        // The hotspot's centre, which need not be the centre of the drawn area.
        tap(button.getButtonHotspotArea());
    }

    /** Taps the button of an in-game dialog whose area is held in the field so named. */
    void tap(AppDialog dialog, String buttonArea) {
        tap(GameHost.<Rect>field(dialog, buttonArea));
    }

    /** From the category screen, opens the category's puzzle list. */
    void openCategory(int category) {
        SurfaceViewButton[] categories = field(panel.screenSelectCategory, "buttons");
        // Category c sits at index c + 2 of the buttons; Help and About come first.
        tap(categories[category + 2]);
        waitForState(GameState.State.SELECT_GAME);
    }

    /** On the puzzle list, taps the puzzle's button. */
    void tapPuzzle(int puzzle) {
        SurfaceViewButton[] puzzles = field(panel.screenSelectGame, "buttons");
        // Puzzle buttons are offset by 2 in the same way.
        tap(puzzles[puzzle + 2]);
    }

    /** From the category screen, opens the category and taps the puzzle, as a player would. */
    void startPuzzle(int category, int puzzle) {
        openCategory(category);
        tapPuzzle(puzzle);
    }

    /**
     * The game's saved data, read directly to see what was committed.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(AppRMS.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** A field of one of the game's objects (or a static one of a class), read as the test of a screen needs it. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            // A Class owner means a static field. getDeclaredField finds only fields declared on
            // that exact class, not inherited ones.
            Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // The cast is unchecked: a wrong T fails where the caller uses the value.
            return (T) field.get(owner instanceof Class ? null : owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The sleep ends early, and the interrupt status is restored for the caller.
            Thread.currentThread().interrupt();
        }
    }
}
