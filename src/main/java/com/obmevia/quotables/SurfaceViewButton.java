/*
 * Draws a bitmap button with outlined, centered, possibly multi-line text onto a Canvas, and turns
 * raw MotionEvents into a single click callback. setCenterLocation must run first, because it sets
 * the top-left corner and the touch hotspot and enables drawing; before it, draw paints nothing
 * and handleTouch has no hotspot to test. draw picks the pressed or released bitmap from the state
 * that handleTouch keeps. It builds its text paints lazily and caches the text position in the
 * shared Metrics object until a setter clears paintInitialized. A click is reported only when the
 * pointer that went down inside the hotspot also comes up inside it.
 */
package com.obmevia.quotables;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.MotionEvent;

public class SurfaceViewButton
{
    /**
     * Receives the tag given at construction and a code; handleTouch passes code 1 for a completed
     * press and release inside the hotspot.
     */
    interface SVBEvent
    {
        void svbEvent(Object tag, int btnCode);                               // Button touch or hold events
    }
    enum ButtonState {PRESSED, RELEASED}
    private static final String TAG = "SurfaceViewButton1";
    /**
     * Value held in pointerIdentifier before any press is accepted; MotionEvent pointer ids are
     * never negative, so it matches no real pointer.
     */
    private static final int BAD_POINTER_ID = -1;
    private SVBEvent svbEventListener;
    private Object tag;
    void svbEventListener(SVBEvent svbEventListener){this.svbEventListener = svbEventListener;}
    boolean hidden = false;                        // Button will not draw
    /**
     * Stays false until setCenterLocation has placed the button, so draw never paints at the
     * default origin.
     */
    private boolean readyToDraw = false;
    private SurfaceViewButton.ButtonState buttonState = SurfaceViewButton.ButtonState.RELEASED;
    /**
     * Id of the pointer that pressed the button; MOVE and UP compare against it so that other
     * fingers cannot complete the click.
     */
    private int pointerIdentifier = BAD_POINTER_ID;

    class Metrics // Grouping of the button's layout and drawing state values
    {
        /**
         * The pressed bitmap's width and height drive all layout: centering, hotspot, button area
         * and text baseline. The released bitmap only changes what is drawn.
         */
        AppG.BM bmPressedIdx;
        AppG.BM bmReleasedIdx;

        int btnX;  // Always the TOP-LEFT corner of the button
        int btnY;
        Rect hotspot;
        /**
         * Applied around the button centre when the hotspot is built; it is read only in
         * setCenterLocation, so a new value takes effect at the next placement.
         */
        float hotSpotScaleFactor = 1.0f;

        int centerX;      // Center of the button's text (and most likely the center of the button itself)
        int bottomY;      // The vertical position of the (bottom-most line of) button text
        int textLineSpacingY;
        final static float TEXT_LINE_SPACING_SCALE = 1.15f;

        /**
         * Index 0 holds the last line of the source text, so draw can start at bottomY and step
         * upward.
         */
        String[] textLines; // Array is filled from bottom up
        float textSize = 30.0f;
        /**
         * Added to bottomY in pixels; a positive value moves every line down, since canvas y grows
         * downward.
         */
        int textBottomAdjust;

        TextPaint paint;
        TextPaint paintOutline;
        /**
         * Cleared by setTextSize, setTextBottomAdjust and invalidate; while false, draw rebuilds
         * both paints and recomputes centerX, bottomY and textLineSpacingY.
         */
        boolean paintInitialized = false;

        private Metrics() {}
    }
    Metrics metrics = new Metrics();

    Object getTag() {return tag;}

    SurfaceViewButton(AppG.BM bmPressedIdx, AppG.BM bmReleasedIdx, String txt, Object tag)
    {
        metrics.bmPressedIdx = bmPressedIdx;
        metrics.bmReleasedIdx = bmReleasedIdx;
        setText(txt);
        this.tag = tag;
    }

    // setCenterLocation()
    //   Position the button so it is centered at X,Y
    //
    void setCenterLocation(int xCenter, int yCenter)
    {
        final int w = AppG.getBitmapW(metrics.bmPressedIdx);
        final int h = AppG.getBitmapH(metrics.bmPressedIdx);
        // Halving by shift rounds down for odd sizes: a 101-pixel-wide bitmap gives halfW 50, so
        // the extra pixel falls on the right.
        final int halfW = w >> 1;
        final int halfH = h >> 1;

        // Example: a 100x60 bitmap centered at (200,300) gives btnX 150 and btnY 270; with
        // hotSpotScaleFactor 1.2 the hotspot becomes (140,264)-(260,336), 10 and 6 pixels wider on
        // each side.
        metrics.btnX = xCenter - halfW;
        metrics.btnY = yCenter - halfH;

        // The touch hotspot is the button area scaled around its center by hotSpotScaleFactor.
        metrics.hotspot = new Rect(xCenter - (int)(halfW * metrics.hotSpotScaleFactor), yCenter - (int)(halfH * metrics.hotSpotScaleFactor), xCenter + (int)(halfW * metrics.hotSpotScaleFactor), yCenter + (int)(halfH * metrics.hotSpotScaleFactor));

        // Only enables drawing; centerX and bottomY are recomputed from the new btnX and btnY only
        // while paintInitialized is false.
        readyToDraw = true;
    }


    public Rect getButtonArea()
    {
        try
        {
            // Covers the pressed bitmap's full, unscaled size from the top-left corner, unlike the
            // hotspot.
            return new Rect(metrics.btnX, metrics.btnY, metrics.btnX + AppG.getBitmapW(metrics.bmPressedIdx), metrics.btnY + AppG.getBitmapH(metrics.bmPressedIdx));
        } catch (Exception e){return null;}
    }

    public Rect getButtonHotspotArea()
    {
        Rect r = null;
        try
        {
            // Returns the Rect the hit test uses, so it is null before setCenterLocation, and any
            // change a caller makes to it alters touch handling.
            r = metrics.hotspot;
        }
        catch (Exception e){return null;}
        return r;
    }


    public int getButtonX()
    {
        try
        {
            // centerX is filled in only by draw's paint setup, so this returns 0 until the button
            // has been drawn once.
            return metrics.centerX;
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    void invalidate() // Forces the text paint to be rebuilt on the next draw.
    {
        readyToDraw = false;
        metrics.paintInitialized = false;
        readyToDraw = true;
    }

    void setHotSpotScaleFactor(float f)
    {
        metrics.hotSpotScaleFactor = f;
    }

    void draw(Canvas canvas)
    {
        if (hidden) return;
        if (!readyToDraw) return;
        try
        {
            // The bitmap is chosen by buttonState, which only handleTouch changes.
            AppG.drawBitmap(canvas, (buttonState == ButtonState.PRESSED ? metrics.bmPressedIdx : metrics.bmReleasedIdx), metrics.btnX, metrics.btnY);

            if (!metrics.paintInitialized)
            {
                // Pairs a tall capital with a descender, so r.bottom gives the descent below the
                // baseline and r.height() a full line height.
                String stringForHeight = "Jj";
                metrics.paintOutline = new TextPaint();
                metrics.paintOutline.setAntiAlias(true);
                metrics.paintOutline.setColor(Color.BLACK);
                metrics.paintOutline.setStyle(Paint.Style.STROKE);
                metrics.paintOutline.setTextAlign(Paint.Align.CENTER);
                metrics.paintOutline.setTextSize(metrics.textSize);
                // The stroke is drawn before the fill, so a black rim shows around the white
                // glyphs.
                metrics.paintOutline.setStrokeWidth(4);

                metrics.paint = new TextPaint();
                metrics.paint.setAntiAlias(true);
                metrics.paint.setColor(Color.WHITE);
                metrics.paint.setStyle(Paint.Style.FILL);
                metrics.paint.setTextAlign(Paint.Align.CENTER);
                metrics.paint.setTextSize(metrics.textSize);

                Rect r = new Rect();
                metrics.paint.getTextBounds(stringForHeight, 0, stringForHeight.length(), r);
                metrics.centerX = metrics.btnX + (AppG.getBitmapW(metrics.bmPressedIdx) >> 1); // Should the released or pressed bitmap be used?
                // Lifting the baseline by the descent keeps the bottom line's descenders inside
                // the bitmap; for example, btnY 270, height 60 and descent 8 give a baseline at
                // 322.
                metrics.bottomY = metrics.btnY + AppG.getBitmapH(metrics.bmPressedIdx) - r.bottom; // Should the released or pressed bitmap be used?
                // For example, a 40-pixel text height gives 46 pixels between baselines.
                metrics.textLineSpacingY = (int)((float)r.height() * Metrics.TEXT_LINE_SPACING_SCALE);

                metrics.paintInitialized = true;
            }

            int y = metrics.bottomY + metrics.textBottomAdjust;
            for (int ii = 0; ii < metrics.textLines.length; ++ii)                              // Draw the text
            {
                // Empty lines are skipped without moving y, so "A\n\nB" draws A directly above B
                // with no gap.
                if (metrics.textLines[ii].length() > 0)
                {
                    // Draw an outline and then fill it.
                    canvas.drawText(metrics.textLines[ii], metrics.centerX, y, metrics.paintOutline); // Outline
                    canvas.drawText(metrics.textLines[ii],metrics.centerX,y,metrics.paint);           // Fill
                    y -= metrics.textLineSpacingY;
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    void setText(String text)
    {
        if (null == text) text = "";                // Convert null to blank
        // String.split drops trailing empty strings, so "Go\n" yields one line; null or "" yields
        // a single empty line that draw skips.
        String[] textArr = text.split("\n"); // Parse the string on line ending characters
        metrics.textLines = new String[textArr.length];

        // Write the text in the array in backwards order so we can draw the text starting at the bottom of the button.
        int ii=0;
        // Reverses the order: "Top\nBottom" becomes {"Bottom","Top"}.
        for (int jj = textArr.length-1;  ii<textArr.length;  ++ii,--jj)
        {
            if (jj >= 0) metrics.textLines[ii] = textArr[jj];
            else metrics.textLines[ii] = "";
        }
    }

    void setTextBottomAdjust(int adjust)
    {
        metrics.textBottomAdjust = adjust;
        metrics.paintInitialized = false;
    }

    void setTextSize(float textSize)
    {
        metrics.textSize = textSize;
        metrics.paintInitialized = false;
    }

    boolean handleTouch(MotionEvent event)
    {
        boolean contains;
        int action = event.getAction();

        // For DOWN, MOVE and UP the index bits are zero, so this is index 0; the bits matter only
        // for the ACTION_POINTER_ actions.
        final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int pointerId = event.getPointerId(pointerIndex);// MUST use pointerIndex as a parameter for getPointerId()

        contains = false;
        try
        {
            // ACTION_POINTER_DOWN and ACTION_POINTER_UP match no case, so extra fingers neither
            // press nor release the button.
            switch (event.getAction() & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_MOVE: // The pointer moved during a press gesture.
                {
                    // While the tracked pointer stays inside, the state is left alone; leaving the
                    // hotspot releases it, and moving back in does not press it again.
                    if (pointerId == pointerIdentifier)
                    {
                        if (metrics.hotspot.contains((int) event.getX(pointerIndex), (int) event.getY(pointerIndex)))
                        {
                            contains = true;
                        }
                        else // The motion went outside the button
                        {
                            buttonState = ButtonState.RELEASED;
                        }
                    }
                    else
                    {
                        buttonState = ButtonState.RELEASED;
                    }
                    break;
                }

                case MotionEvent.ACTION_DOWN:
                {
                    // Needs the hotspot from setCenterLocation; without it the exception is caught
                    // below and false is returned.
                    if (metrics.hotspot.contains((int) event.getX(), (int) event.getY()))
                    {
                        contains = true;
                        buttonState = ButtonState.PRESSED;
                        pointerIdentifier = pointerId;
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                {
                    buttonState = ButtonState.RELEASED;
                    break;
                }
                case MotionEvent.ACTION_UP:
                {
                    if (pointerId == pointerIdentifier)
                    {
                        // Both checks are needed: the press must still be held, not released by a
                        // move outside or a cancel, and the lift point must lie in the hotspot.
                        if ((metrics.hotspot.contains((int) event.getX(pointerIndex), (int) event.getY(pointerIndex))) && (buttonState == ButtonState.PRESSED))
                        {
                            if (null != svbEventListener) svbEventListener.svbEvent(tag,1);
                            contains = true;
                        }
                    }
                    // Every UP ends the press, whether or not it fired the listener.
                    buttonState = ButtonState.RELEASED;
                    break;
                }
            }
        }
        catch (Exception ex)
        {
            DevUtils.handleUnhandledException(TAG, ex);
        }
        // True when the event landed in the hotspot on DOWN or MOVE, or completed a click on UP.
        return contains;
    }
}
