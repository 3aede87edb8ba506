/*
 * One letter tile of a puzzle board. It keeps its character, three rectangles (a touch area, a
 * touch area that can be widened, and a smaller drawing area), and a state that picks its
 * background bitmap. startAnimation slides the drawn position currentX/currentY with two
 * ValueAnimators on the UI thread and calls the TileAnimationListener once both finish; the
 * rectangles are not moved, so touch and scaled drawing keep the old place until setUL or setArea
 * is called. startSwitchAnimation begins a shrink-then-grow effect that advances only when
 * updateScreenState is called repeatedly, at most once per MILLIS_PER_ANIMATION_STEP. draw reads
 * all these flags to decide what to paint.
 */
package com.obmevia.quotables;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.Locale;

public class Tile
{
	private static final String TAG = "Tile" ;
	public char val;
	private Rect area =null;               // Entire area a user can touch to interact with this tile (slightly larger than areaDrawable)
	private Rect areaExtra =null;          // dynamic size that is equal to area -or- area+extra, depending on visibility of adjacent tiles. This allows user to touch on a spot that is
                                           // actually slightly outside the area, so that he can't accidentally get stuck touching entirely wrong spot
	private Rect areaDrawable =null;       // Area that is only for drawing purposes (might be slightly smaller than area)

	public boolean highlighted = false;
	public boolean selected = false;
	/**
	 * Adds the TILE_GLOW bitmap behind the tile, only in the non-animating draw path.
	 */
	private boolean glowing = false;
	public boolean showContinueGraphicAfter = false;

	private boolean shrinking = false;
	private boolean growing = false;
	/**
	 * Counts from 0 to maxAnimationSteps - 1 through each half of the shrink/grow effect; draw
	 * turns it into a scale factor.
	 */
	public int animationStep = 0;
	public int maxAnimationSteps = 3;
	/**
	 * For a positive delay d, updateScreenState spends d + 2 accepted ticks waiting; for example,
	 * 2 gives 4 idle ticks before the first step.
	 */
	private int stepsToDelay = 0;
	private int stepsAlreadyDelayed = 0;
	/**
	 * Starts at 0, so the first updateScreenState after startSwitchAnimation passes the time gate
	 * at once.
	 */
	private long timeLastAnimationStep = 0;

	private int tileW;
	private int tileH;
	/**
	 * The drawn position during a slide; it follows the animators and can differ from area until
	 * setArea runs.
	 */
	private int currentX, currentY; // Current location of this tile
	private int state = STATE_FREE;
	/**
	 * True for the whole slide; draw then paints only the background at currentX/currentY, without
	 * the letter.
	 */
	private boolean animating = false;
	/**
	 * Each flag is set when its axis starts and cleared when that axis ends, so doAnimationOver
	 * runs after whichever axis finishes last.
	 */
	private boolean xRunning = false;
	private boolean yRunning = false;
	private TileAnimationListener tileAnimationListener = null;
	/**
	 * Glow offsets are 35 and 38 base pixels times AppG.scaleFactor, for example 70 and 76 at
	 * scale 2, so the larger glow bitmap sits around the tile.
	 */
	private int xFudgeForGlow;
	private int yFudgeForGlow;
	private boolean visibility = true; // If false, this tile is not supposed to be drawn; If true, may or may not actually be drawn depending on other considerations

	private MainActivity mainActivity;

	/**
	 * Only STATE_FREE lets the selected flag choose the background; both cemented states override
	 * it and both count for isCemented.
	 */
	public static final int STATE_FREE = 0;
	public static final int STATE_CEMENTED = 1;
	public static final int STATE_CEMENTED_HINT = 2;
	/**
	 * Minimum gap between shrink/grow steps; with maxAnimationSteps 3 the effect needs six
	 * accepted ticks, three shrinking and three growing.
	 */
	private static final int MILLIS_PER_ANIMATION_STEP = 100;

	

    ///////////////////////////////////////////////////////
    // Tile CONSTRUCTOR
    ///////////////////////////////////////////////////////
	public Tile(MainActivity mainActivity, char val, int currentX, int currentY, int w, int h)
	{
		super();
        try
        {
            this.mainActivity = mainActivity;
            this.val = val;
            this.tileW = w;
            this.tileH = h;
            this.currentX = currentX;
            this.currentY = currentY;

            this.xFudgeForGlow = (int) (AppG.scaleFactor * 35.0f);
            this.yFudgeForGlow = (int) (AppG.scaleFactor * 38.0f);

            area = new Rect(currentX, currentY, currentX + w, currentY + h);
            // Starts equal to area, so contains matches exactly the tile until setExtraArea widens
            // it.
            areaExtra = new Rect(currentX, currentY, currentX + w, currentY + h);
            // The drawing rectangle loses 12 and 15 scaled pixels on the right and bottom; for
            // example, a 100x100 tile at scale 1 draws its letter in 88x85.
            areaDrawable = new Rect(currentX, currentY, ((currentX + w) - (int) (AppG.scaleFactor * 12f)), ((currentY + h) - (int) (AppG.scaleFactor * 15f)));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
	}
	
	public int getState(){
		return this.state;	
	}
	
	public void setState(int state)
	{
		this.state = state;
	}
	
	public void setGlowing(boolean glowing)
	{
		this.glowing = glowing;
	}
	
	/**
	 * Rebuilds areaExtra from area on each call, which drops any earlier widening, then extends
	 * each chosen side by 40% of the tile size; a 100x80 tile with left and below set accepts
	 * touches 40 pixels further left and 32 further down.
	 */
	public void setExtraArea(boolean left, boolean above, boolean right, boolean below)
	{
        try
        {
            float scaleFudge = 0.4f;

            // Create a new areaExtra for this tile.
            this.areaExtra.set(this.area);
            int fudgeFactorX = (int) ((float) this.area.width() * scaleFudge);
            int fudgeFactorY = (int) ((float) this.area.height() * scaleFudge);

            if(left)
            {
                // Okay to touch this many pixels over to the left.
                this.areaExtra.left = this.area.left - fudgeFactorX;
            }

            if(above)
            {
                // Okay to touch this many pixels above.
                this.areaExtra.top = this.area.top - fudgeFactorY;
            }

            if(right)
            {
                // Okay to touch this many pixels over to the right.
                this.areaExtra.right = this.area.right + fudgeFactorX;
            }

            if(below)
            {
                // Okay to touch this many pixels below.
                this.areaExtra.bottom = this.area.bottom + fudgeFactorY;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
	}
	
	public boolean contains(int x, int y)
	{
        try
        {
            // Hit-testing uses areaExtra, not area; Rect.contains excludes the right and bottom
            // edges.
            if (this.areaExtra.contains(x, y))
            {
                return true;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

		return false;
	}
	
	public Rect getArea()
	{
		return this.area;
	}

	/**
	 * Meant to be called on every frame; it acts only while shrinking or growing, and at most once
	 * per MILLIS_PER_ANIMATION_STEP.
	 */
	public void updateScreenState()
	{
		try
		{
			if (this.shrinking || this.growing)
			{
				long time = System.currentTimeMillis();
				if (this.timeLastAnimationStep + MILLIS_PER_ANIMATION_STEP > time)
				{
					return;  // Don't do a screen refresh yet.
				}
				this.timeLastAnimationStep = time;

				if (this.stepsToDelay > 0)
				{
					if (this.stepsAlreadyDelayed <= this.stepsToDelay)
					{
						this.stepsAlreadyDelayed++;
					}
					else
					{
						this.stepsToDelay = 0;
					}
					return;
				}

				// With maxAnimationSteps 3, shrinking shows steps 0, 1 and 2, then flips to
				// growing at step 0 and shows 0, 1 and 2 before ending.
				if (this.animationStep < (this.maxAnimationSteps - 1))
				{
					this.animationStep++;
				}
                else
				{
					if (this.shrinking)
					{
						// Reset to 0 so growing starts from the smallest scale.
						this.animationStep = 0;
						this.shrinking = false;
						this.growing = true;
					}
					else
					{
						this.growing = false;
						this.animationStep = 0;
					}
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Resets the counters and sets shrinking; growing is set later by updateScreenState. The delay
	 * is counted in animation ticks, not milliseconds.
	 */
	public void startSwitchAnimation(int hintWord1Delay)
	{
        try
        {
            this.stepsToDelay = hintWord1Delay;
            this.stepsAlreadyDelayed = 0;
            this.animationStep = 0;
            this.shrinking = true;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
	}

	private AppG.BM getBitmapBasedOnState()
	{
        try
        {
            // Cemented states are checked first, so a cemented tile never shows TILE_SELECTED even
            // when selected is true.
            if (STATE_CEMENTED == this.state)
            {
                return AppG.BM.TILE_CORRECT;
            }
            else if (STATE_CEMENTED_HINT == this.state)
            {
                // One or more hint letters have been placed into correct place
                // so use a different tile background.
                return AppG.BM.TILE_CORRECT_HINT;
            }
            else
            {
                if (this.selected)
                {
                    return AppG.BM.TILE_SELECTED;
                }
                else
                {
                    // General - not a correct word; not selected
                    return AppG.BM.TILE_NORMAL;
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return AppG.BM.TILE_NORMAL;
        }
	}
	
	public void draw(Canvas canvas)
	{
        try
        {
            if (this.area == null)
            {
                return; // Early "quit"
            }

            if (!this.visibility)
            {
                // Tile is not supposed to be drawn
                return;
            }

            // Decide which background to use.
            AppG.BM typeIndex = getBitmapBasedOnState();

            // During a slide, only the background is drawn at currentX/currentY, and the method
            // returns before the letter is drawn.
            if (this.animating)
            {
                AppG.drawBitmap(canvas,typeIndex,this.currentX,this.currentY);
                return;
            }
            else
                {
                if (this.shrinking || this.growing)
                {
                    // Special Animation  while shrinking/growing...
                    float shrinkFactor = 0;
                    if (this.shrinking)
                    {
                        // Shrinking
                        shrinkFactor = ((float) (this.maxAnimationSteps - this.animationStep) / (float) this.maxAnimationSteps);
                    }
                    else
                        {
                        // Growing
                        shrinkFactor = ((float) (this.animationStep) / (float) this.maxAnimationSteps);
                    }

                    // Scaled drawing uses area's corner, not currentX/currentY.
                    AppG.drawBitmapScaled(canvas,typeIndex,this.area.left, this.area.top, shrinkFactor);
                }
                else
                    {
                    // General (non-animating) case...
                    if (this.glowing)
                    {
                        // Glow is drawn first so the tile background covers its middle.
                        AppG.drawBitmap(canvas,AppG.BM.TILE_GLOW,area.left - xFudgeForGlow,area.top - yFudgeForGlow);
                    }
                    AppG.drawBitmap(canvas,typeIndex,area.left,area.top);
                }
            }

            // All cases (except where tile is animating) - draw tile letter
            if ((!this.shrinking && !this.growing) || this.stepsToDelay > 0)
            {
                // Draw the letter
                String s = "" + this.val;
                // The letter shows when no shrink/grow is running, and also during the start
                // delay, when the tile is still drawn at full scale. The English locale keeps
                // upper-casing independent of the device locale.
                s = s.toUpperCase(Locale.ENGLISH);
                AppUtils.drawTileText(canvas, s,areaDrawable);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
	}

	public void setArea(int x, int y, int w, int h)
	{
        try
        {
            this.currentX = x;
            this.currentY = y;
            // Replaces all three rectangles, so any widening from setExtraArea is lost.
            area = new Rect(x, y, x + w, y + h);
            areaExtra = new Rect(x, y, x + w, y + h);
            areaDrawable = new Rect(x, y, ((x + w) - (int) (AppG.scaleFactor * 12f)), ((y + h) - (int) (AppG.scaleFactor * 15f)));
        }
        catch (Exception ex)
        {
            ;
        }
	}

	public void setHighlighted(boolean b)
	{
		this.highlighted = b;
	}

	public boolean isMovable()
	{
		// Only letter characters can move; tiles holding spaces or punctuation return false.
		return Character.isLetter(this.val);
	}

	public boolean isCemented()
	{
		return ((STATE_CEMENTED == this.state) || (STATE_CEMENTED_HINT == this.state));
	}

	private void doAnimationOver() 
	{
		this.animating = false;
		this.xRunning = false;
		this.yRunning = false;
		if(this.tileAnimationListener != null)
		{
			this.tileAnimationListener.onStop();
		}
	}
	
    /**
     * ValueAnimator needs a thread with a Looper, so the animators are built and started on the UI
     * thread. Both axes share duration and interpolator, so x and y reach the goal together.
     */
    public void startAnimation(final int goalX, final int goalY, final long durationMillis, final TileAnimationListener listener)
	{
		this.tileAnimationListener = listener;
		this.mainActivity.runOnUiThread(
                new Runnable()
                {
                    public void run()
                    {
                        // Animate using Android-integrated animation class
                        animating = true;
                        ValueAnimator xAnimator = ValueAnimator.ofFloat(currentX, goalX);
                        xAnimator.setDuration(durationMillis);
                        xAnimator.setInterpolator(new AccelerateDecelerateInterpolator()); // Decelerate is good too.
                        xAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
                        {
                            @Override
                            public void onAnimationUpdate(ValueAnimator valueAnimator)
                            {
                                    // Handle the animation calclulations in this thread's loop
                                    try
                                    {
                                        // intValue truncates toward zero, so 123.9 becomes 123 and
                                        // the tile moves in whole pixels.
                                        currentX = ((Float) valueAnimator.getAnimatedValue()).intValue();
                                    }
                                    catch (Exception ex)
                                    {
                                        ex.printStackTrace();
                                    }
                                }
                        });
                        xAnimator.addListener(new Animator.AnimatorListener()
                        {
                            @Override
                            public void onAnimationStart(Animator animation)
                            {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator)
                            {
                                xRunning = false;
                                // Either end handler can run last; only the second one sees both
                                // flags false.
                                if (!xRunning && !yRunning)
                                {
                                    doAnimationOver();
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation)
                            {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation)
                            {

                            }
                        });
                        xAnimator.start();
                        xRunning = true;

                        ValueAnimator yAnimator = ValueAnimator.ofFloat(currentY, goalY);
                        yAnimator.setDuration(durationMillis);
                        yAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                        yAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
                        {
                            @Override
                            public void onAnimationUpdate(ValueAnimator valueAnimator)
                            {
                                // Handle the animation calclulations in this thread's loop
                                try
                                {
                                    currentY = ((Float) valueAnimator.getAnimatedValue()).intValue();
                                }
                                catch (Exception ex)
                                {
                                    ex.printStackTrace();
                                }
                            }
                        });
                        yAnimator.addListener(new Animator.AnimatorListener()
                        {
                            @Override
                            public void onAnimationStart(Animator animation)
                            {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator)
                            {
                                yRunning = false;
                                if (!xRunning && !yRunning)
                                {
                                    doAnimationOver();
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation)
                            {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation)
                            {

                            }
                        });
                        yAnimator.start();
                        yRunning = true;
                    }
                }
        );
	}

	public void setUL(int upperLeftX, int upperLeftY)
	{
		// Places all rectangles at the given corner, using the tile size stored at construction.
		setArea(upperLeftX,upperLeftY,this.tileW,this.tileH);
	}
	
	public void setVisibility(boolean visibility)
	{
		this.visibility = visibility;			
	}
}
