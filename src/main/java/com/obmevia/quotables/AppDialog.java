/*
 * Draws a modal dialog box onto a Canvas and turns touches and back presses into button ids for a
 * close listener. The constructor fixes the box, button and privacy-link rectangles from the
 * dialog type, the OK button bitmap size and the screen midpoint. draw then renders the title, the
 * wrapped message, the optional link and the type's buttons from that stored layout. handleTouch
 * lights the button under the finger on down or move, and on release calls takeAction, which
 * forwards the id to the listener. The custom-label constructors run the base constructor first
 * and then store the labels that draw uses for the custom types.
 */
package com.obmevia.quotables;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

public class AppDialog {
    private final static String TAG = "AppDialog";
    /**
     * Selects both the layout and the input handling. It should be one of the four TYPE_
     * constants; any other value leaves the button rectangles null.
     */
    private int dialogType; // type of dialog
    public final static int TYPE_OK = 0;
    public final static int TYPE_OK_CANCEL = 1;
    public final static int TYPE_CUSTOM_2_BUTTON = 2;
    public final static int TYPE_CUSTOM_3_BUTTON = 3;
    /**
     * Ids passed to the close listener; only the three-button layout produces BUTTON_3.
     */
    public final static int BUTTON_OK = 0;
    public final static int BUTTON_CANCEL = 1;
    public final static int BUTTON_3 = 2;
    /**
     * Box bounds from AppUtils.getBoxArea, reused by draw and by text wrapping.
     */
    public int left = 0;
    public int top = 0;
    public int w = 0;
    public int h = 0;
    private int buttonW = 0;
    private int buttonH = 0;
    /**
     * marginX insets the message text on each side; marginY insets content from the box top and
     * bottom.
     */
    private int marginX;
    private int marginY;
    /**
     * Hit and draw rectangles in screen coordinates; which of them are non-null depends on
     * dialogType.
     */
    private Rect areaButtonOK;
    private Rect areaButtonCancel;
    private Rect areaButton3;
    private Rect areaPrivacyPolicyLink;

    private String title;
    private String msg;
    private boolean showPrivacyPolicyLink = false;
    /**
     * Highlight state set by touch down and move, and cleared on every touch up.
     */
    private boolean buttonOKLit = false;
    private boolean buttonCancelLit = false;
    private boolean button3Lit = false;
    /**
     * Serves as the message text size and as the line advance in writeString.
     */
    private int lineH; // font height
    private Paint mPaint;
    private Paint paintPrivacyPolicyLink;
    /**
     * Labels set only by the longer constructors; the OK and OK/Cancel types draw fixed text
     * instead.
     */
    private String okButtonStr;
    private String cancelButtonStr;
    private String button3Str;

    private AppDialogCloseListener appDialogCloseListener;

    /**
     * Buttons are centered on the screen midpoint rather than the box center, and placed marginY
     * above the box bottom.
     */
    public AppDialog(int dialogType, String title, String msg, int boxW, int boxH,
                     AppDialogCloseListener closeListener){
        try {
            this.dialogType = dialogType;
            appDialogCloseListener = closeListener;
            this.title = title;
            this.msg = msg;
            Rect r = AppUtils.getBoxArea(boxW, boxH);
            w = r.width();
            h = r.height();
            left = r.left;
            top = r.top;
            marginX = 25;
            marginY = 15;
            buttonW = AppG.getBitmapW(AppG.BM.BTN_OK_UP);
            buttonH = AppG.getBitmapH(AppG.BM.BTN_OK_UP);
// from bottom up...buttons
            if (dialogType == TYPE_OK)
            {
                // Example: a midpoint of 540 and a button 100 wide put the button from x 490 to
                // 590.
                int buttonX = AppG.screenMidpointX - (buttonW >> 1);
                int buttonY = top + h - marginY - buttonH;
                areaButtonOK = new Rect(buttonX, buttonY, buttonX + buttonW, buttonY + buttonH);
            } else if (TYPE_OK_CANCEL == dialogType || TYPE_CUSTOM_2_BUTTON == dialogType)
            {
                // Two buttons sit 20 percent of a button width on either side of the midpoint.
                // Example: midpoint 540 and width 100 give OK at 420 to 520 and the second button
                // at 560 to 660, a 40 px gap.
                int buttonX = AppG.screenMidpointX - (int) ((buttonW * 0.2f)) - buttonW;
                int buttonY = top + h - marginY - buttonH;
                areaButtonOK = new Rect(buttonX, buttonY, buttonX + buttonW, buttonY + buttonH);

                buttonX = AppG.screenMidpointX + (int) ((buttonW * 0.2f));
                areaButtonCancel = new Rect(buttonX, buttonY, buttonX + buttonW, buttonY + buttonH);
            }else if (TYPE_CUSTOM_3_BUTTON == dialogType)
            {
                // Three buttons touch with no gap and are centered as a block, in the order OK,
                // third, cancel. Example: midpoint 540 and width 100 give left edges 390, 490 and
                // 590.
                int buttonX = AppG.screenMidpointX - ((buttonW * 3) >> 1);
                int buttonY = top + h - marginY - buttonH;
                areaButtonOK = new Rect(buttonX, buttonY, buttonX + buttonW, buttonY + buttonH);

                buttonX += buttonW;
                areaButton3 = new Rect(buttonX, buttonY, buttonX + buttonW, buttonY + buttonH);

                buttonX += buttonW;
                areaButtonCancel = new Rect(buttonX, buttonY, buttonX + buttonW, buttonY + buttonH);
            }
// setup for the rest
            lineH = AppG.fontTextNormalH;
            mPaint = new Paint();
            mPaint.setColor(Color.WHITE);
            mPaint.setTextSize(lineH);
            mPaint.setTypeface(AppG.tfHelpTypeface);
            mPaint.setAntiAlias(true);

            // Copies mPaint's color, typeface and antialiasing, then shrinks the text to 80
            // percent of the line height.
            paintPrivacyPolicyLink = new Paint(mPaint);
            paintPrivacyPolicyLink.setTextSize((int) (lineH * 0.80f));

            // The link sits half a line above the OK button top, inset 5 px from the box left and
            // one button wide. Example: an OK top of 900 and lineH 40 give y 840 to 880. This
            // needs areaButtonOK, so an unmatched dialogType throws here and the error goes to
            // DevUtils.
            int actualLinkY = areaButtonOK.top - (lineH >> 1);
            areaPrivacyPolicyLink = new Rect(r.left + 5, actualLinkY - lineH, r.left + 5 + buttonW, actualLinkY);
        }catch (Exception e){
            DevUtils.handleUnhandledException(TAG,e);
        }
    }

    /**
     * For TYPE_CUSTOM_2_BUTTON: lays out through the base constructor, then stores the two labels
     * draw uses.
     */
    public AppDialog(int dialogType, String title, String msg, String okButtonStr, String cancelButtonStr, int boxW, int boxH,
                     AppDialogCloseListener closeListener){
        this(dialogType, title,msg,boxW,boxH,closeListener);
        try {
// configurable custom button text
            this.okButtonStr = okButtonStr;
            this.cancelButtonStr = cancelButtonStr;
        }catch (Exception e){
            DevUtils.handleUnhandledException(TAG,e);}
    }

    /**
     * For TYPE_CUSTOM_3_BUTTON: labels run left to right as OK, middle, cancel.
     */
    public AppDialog(int dialogType, String title, String msg, String okButtonStr, String button3Str, String cancelButtonStr, int boxW, int boxH,
                     AppDialogCloseListener closeListener){
        this(dialogType, title,msg,boxW,boxH,closeListener);
        try{
// configurable custom button text
            this.okButtonStr = okButtonStr;
            this.button3Str = button3Str;
            this.cancelButtonStr = cancelButtonStr;
        }catch (Exception e){
            DevUtils.handleUnhandledException(TAG,e);
        }
    }


    /**
     * Affects only later drawing and touch-up handling; the link rectangle is always computed in
     * the constructor.
     */
    public void showPrivacyPolicyLink(){
        showPrivacyPolicyLink = true;
    }

    /**
     * Paints from top to bottom: the box, the title centered in a band one title height tall that
     * starts marginY below the top, the message, the link, then the buttons.
     */
    public void draw(Canvas canvas){
        try {
            AppUtils.drawBox(canvas, left, top, w, h);
// now draw the stuff INSIDE the box
            int itemY = top + marginY;
            Rect r = new Rect(left, itemY, left + w, itemY + AppG.fontDialogTitleH);
// Title
            AppUtils.drawCenteredText(canvas, title, r, Color.WHITE, false);
// now the MSG
            itemY = itemY + AppG.fontDialogTitleH + AppG.fontDialogTitleH;
            writeString(canvas, msg, itemY, mPaint);
            // draw the app privacy link
            if (showPrivacyPolicyLink) {
                AppUtils.drawCenteredText(canvas, "Privacy Policy", areaPrivacyPolicyLink, Color.WHITE, false);
            }
// now the buttons
            if (dialogType == TYPE_OK) {
                AppUtils.drawButton(canvas, "OK", buttonOKLit, areaButtonOK);
            } else if (TYPE_OK_CANCEL == dialogType) {
                AppUtils.drawButton(canvas, "OK", buttonOKLit, areaButtonOK);
                AppUtils.drawButton(canvas, "Cancel", buttonCancelLit, areaButtonCancel);
            } else if (TYPE_CUSTOM_2_BUTTON == dialogType) {
                AppUtils.drawButton(canvas, okButtonStr, buttonOKLit, areaButtonOK);
                AppUtils.drawButton(canvas, cancelButtonStr, buttonCancelLit, areaButtonCancel);
            }else if (TYPE_CUSTOM_3_BUTTON == dialogType) {
                AppUtils.drawButton(canvas, okButtonStr, buttonOKLit, areaButtonOK);
                AppUtils.drawButton(canvas, button3Str, button3Lit, areaButton3);
                AppUtils.drawButton(canvas, cancelButtonStr, buttonCancelLit, areaButtonCancel);
            }
        }catch (Exception e){
            DevUtils.handleUnhandledException(TAG,e);
        }
    }


    /**
     * Wraps text to the box width minus both margins, drawing one line per pass and moving the
     * baseline down by lineH. AppUtils.getNextLineEndIdx gives the last index to include, and a
     * CRLF inside that span ends the line early.
     */
    private void writeString(Canvas canvas, String strToWrite, int yVal, Paint paint) {
        try {
            if (strToWrite == null || strToWrite.length() == 0)
                return;
            boolean doneDrawing = false; // the full string isn't drawn yet
            int idxStartLineChar = 0; // no characters drawn yet
            // Example: a box 600 wide with marginX 25 leaves 550 px, starting 25 px in from the
            // left edge.
            int strMaxWidth = w - marginX - marginX;
            int x = left + marginX; // start at inset for box into the dialog
            while (!doneDrawing) {
//get the chars for the next line
                int nextLineEndIdx = AppUtils.getNextLineEndIdx(strToWrite, idxStartLineChar, strMaxWidth, paint);
// make sure there's something to write
                if (nextLineEndIdx != idxStartLineChar) {
                    // The end index is inclusive, hence the +1.
                    String str = strToWrite.substring(idxStartLineChar, nextLineEndIdx + 1);
// first check if a line break found...
                    int charIdx = str.indexOf("\r\n");
                    // Example: for the text Hi, CRLF, Yo, with the span covering all 6 chars, the
                    // CRLF is at 2. Hi is drawn, and the next line starts at index 4.
                    if (charIdx >= 0) {
                        nextLineEndIdx = idxStartLineChar + charIdx;
                        str = strToWrite.substring(idxStartLineChar, nextLineEndIdx);
                        idxStartLineChar = nextLineEndIdx + 2; // skip past the line break
                    } else {
                        idxStartLineChar = nextLineEndIdx;
                    }
                    // Trimming strips whitespace at either end of the line, such as a space at the
                    // wrap point.
                    canvas.drawText(str.trim(), x, yVal, paint);
                    yVal += lineH; // next line - so update the y location
                    // Stops once the line reaches the last character; a result that makes no
                    // progress also stops the loop, so it cannot spin.
                    if (nextLineEndIdx >= strToWrite.length() - 1) {
                        doneDrawing = true;
                    }
                } else {
                    doneDrawing = true;
                }
            }
        }catch (Exception e){
            DevUtils.handleUnhandledException(TAG,e);
        }
    }

    /**
     * A null listener makes this a no-op; the dialog keeps no closed state of its own.
     */
    public void takeAction(int button) {
        try{
            if (appDialogCloseListener != null){
                appDialogCloseListener.onClose(button); // tell whoever created the dialog this button was used to close it
            }
        }catch (Exception e){
            DevUtils.handleUnhandledException(TAG,e);
        }
    }

    /**
     * Down and move only change highlights. Up fires the button under the finger, whatever button
     * the press started on, then clears all highlights.
     */
    public void handleTouch(MotionEvent event) {
        try {
// update BUTTON HILITE drag over
            if ((event.getAction() == MotionEvent.ACTION_DOWN) || (event.getAction() == MotionEvent.ACTION_MOVE)) {
                int touchX = (int) event.getX();
                int touchY = (int) event.getY();
// check buttons
                if (dialogType == TYPE_OK) {
                    // Highlights are exclusive, so at most one button is lit after any down or
                    // move.
                    if (areaButtonOK.contains(touchX, touchY))
                        buttonOKLit = true;
                    else
                        buttonOKLit = false;
                } else if (TYPE_OK_CANCEL == dialogType || TYPE_CUSTOM_2_BUTTON == dialogType) {
                    if (areaButtonOK.contains(touchX, touchY)) {
                        buttonOKLit = true;
                        buttonCancelLit = false;
                    } else if (areaButtonCancel.contains(touchX, touchY)) {
                        buttonOKLit = false;
                        buttonCancelLit = true;
                    } else // not in a button
                    {
                        buttonOKLit = false;
                        buttonCancelLit = false;
                    }
                } else if (TYPE_CUSTOM_3_BUTTON == dialogType) {
                    if (areaButtonOK.contains(touchX, touchY)) {
                        buttonOKLit = true;
                        button3Lit = false;
                        buttonCancelLit = false;
                    } else if (areaButton3.contains(touchX, touchY)) {
                        buttonOKLit = false;
                        button3Lit = true;
                        buttonCancelLit = false;
                    } else if (areaButtonCancel.contains(touchX, touchY)){
                        buttonOKLit = false;
                        button3Lit = false;
                        buttonCancelLit = true;
                    } else // not in a button
                    {
                        buttonOKLit = false;
                        button3Lit = false;
                        buttonCancelLit = false;
                    }
                }
            }
// check for button actions here
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Coordinates are read again here because the highlight block above runs only for
                // down and move.
                int touchX = (int) event.getX();
                int touchY = (int) event.getY();
// check buttons
                if (dialogType == TYPE_OK) {
                    if (areaButtonOK.contains(touchX, touchY))
                        takeAction(BUTTON_OK);
                } else if (TYPE_OK_CANCEL == dialogType || TYPE_CUSTOM_2_BUTTON == dialogType) {
                    if (areaButtonOK.contains(touchX, touchY))
                        takeAction(BUTTON_OK);
                    else if (areaButtonCancel.contains(touchX, touchY))
                        takeAction(BUTTON_CANCEL);
                } else if (TYPE_CUSTOM_3_BUTTON == dialogType) {
                    if (areaButtonOK.contains(touchX, touchY))
                        takeAction(BUTTON_OK);
                    else if (areaButton3.contains(touchX, touchY))
                        takeAction(BUTTON_3);
                    else if (areaButtonCancel.contains(touchX, touchY))
                        takeAction(BUTTON_CANCEL);
                }
// reset all the hilites here
                buttonOKLit = false;
                button3Lit = false;
                buttonCancelLit = false;
// now check for app privacy link here
                if (showPrivacyPolicyLink && areaPrivacyPolicyLink.contains(touchX, touchY)) {
                    // Like the buttons, the link responds only on release, and only while
                    // showPrivacyPolicyLink is set.
                    AppUtils.launchURL("http://www.appmaker.example/privacy");
                }
            }
        }catch (Exception e){
            DevUtils.handleUnhandledException(TAG,e);
        }
    }

    /**
     * Back maps to OK for the single-button type and to Cancel for every multi-button type, so
     * BUTTON_3 never comes from back. An unmatched type ignores back.
     */
    public void handleBackPress() {
        try {
            if (dialogType == TYPE_OK) {
                takeAction(BUTTON_OK);
            } else if (TYPE_OK_CANCEL == dialogType || TYPE_CUSTOM_2_BUTTON == dialogType || TYPE_CUSTOM_3_BUTTON == dialogType) {
                takeAction(BUTTON_CANCEL);
            }
        }catch (Exception e){
            DevUtils.handleUnhandledException("ScreenSelectCategory::handleBackPress()",e);
        }
    }
}
