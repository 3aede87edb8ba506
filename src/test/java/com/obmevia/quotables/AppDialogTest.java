package com.obmevia.quotables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Which button of the game's own dialogs and buttons a touch or the back key fires. */
public class AppDialogTest extends GameHostTestBase {
    /**
     * The buttons passed to onClose, in order, across every dialog a test makes.
     */
    private final List<Integer> closedWith = new ArrayList<>();

    @Before
    public void setUp() {
        host.start();
        assertTrue(host.waitFor(() -> host.panel.screenGame != null));
    }

    private AppDialog dialog(int type) {
        return new AppDialog(type, "Title", "Message\r\n", "One", "Three", "Two", 1000, 600, new AppDialogCloseListener() {
            @Override
            public void onClose(int button) {
                closedWith.add(button);
            }
        });
    }

    private static MotionEvent event(int action, int x, int y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    /**
     * A null area taps at (1, 1). Seven taps give five closes in the expected list, so the two
     * corner taps fire no button.
     */
    private static void tap(AppDialog dialog, String area) {
        Rect rect = area == null ? new Rect(0, 0, 2, 2) : GameHost.field(dialog, area);
        dialog.handleTouch(event(MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY()));
        dialog.handleTouch(event(MotionEvent.ACTION_UP, rect.centerX(), rect.centerY()));
    }

    @Test
    public void eachTypeOfDialogFiresTheButtonUnderTheTouch() {
        AppDialog ok = dialog(AppDialog.TYPE_OK);
        tap(ok, null);
        tap(ok, "areaButtonOK");
        AppDialog okCancel = dialog(AppDialog.TYPE_OK_CANCEL);
        tap(okCancel, "areaButtonCancel");
        tap(okCancel, "areaButtonOK");
        AppDialog three = dialog(AppDialog.TYPE_CUSTOM_3_BUTTON);
        tap(three, "areaButton3");
        tap(three, "areaButtonCancel");
        tap(three, null);
        assertEquals(List.of(AppDialog.BUTTON_OK, AppDialog.BUTTON_CANCEL, AppDialog.BUTTON_OK,
                AppDialog.BUTTON_3, AppDialog.BUTTON_CANCEL), closedWith);
    }

    @Test
    public void backIsOkForAnOkDialogAndCancelForTheOthers() {
        // TYPE_CUSTOM_2_BUTTON answers back with CANCEL, as OK_CANCEL and CUSTOM_3 do. Only
        // TYPE_OK answers with OK.
        for (int type : new int[] {AppDialog.TYPE_OK, AppDialog.TYPE_OK_CANCEL, AppDialog.TYPE_CUSTOM_2_BUTTON, AppDialog.TYPE_CUSTOM_3_BUTTON}) {
            dialog(type).handleBackPress();
        }
        assertEquals(List.of(AppDialog.BUTTON_OK, AppDialog.BUTTON_CANCEL, AppDialog.BUTTON_CANCEL, AppDialog.BUTTON_CANCEL), closedWith);
    }

    @Test
    public void aButtonPressedAndReleasedOutsideItDoesNotFire() {
        // Tag 7 is what the listener receives when the button fires.
        SurfaceViewButton button = new SurfaceViewButton(AppG.BM.BTN_OK_DOWN, AppG.BM.BTN_OK_UP, "", 7);
        List<Object> fired = new ArrayList<>();
        button.svbEventListener((tag, code) -> fired.add(tag));
        button.setCenterLocation(300, 300);
        Rect hotspot = button.getButtonHotspotArea();
        button.handleTouch(event(MotionEvent.ACTION_DOWN, hotspot.centerX(), hotspot.centerY()));
        // Released outside the hotspot, the press fires nothing. The stray UP after it, with no
        // DOWN, fires nothing either.
        button.handleTouch(event(MotionEvent.ACTION_UP, hotspot.right + 5, hotspot.centerY()));
        button.handleTouch(event(MotionEvent.ACTION_UP, hotspot.centerX(), hotspot.centerY()));
        assertEquals(List.of(), fired);

        // A DOWN and an UP both inside the hotspot fire it, once.
        button.handleTouch(event(MotionEvent.ACTION_DOWN, hotspot.centerX(), hotspot.centerY()));
        button.handleTouch(event(MotionEvent.ACTION_UP, hotspot.centerX(), hotspot.centerY()));
        assertEquals(List.of(7), fired);
    }
}
