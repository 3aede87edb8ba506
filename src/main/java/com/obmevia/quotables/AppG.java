/*
 * Holds the game's screen geometry, dialog and font sizes, typefaces and bitmaps as static state
 * shared by the drawing code. onCreate must run before any drawing: it reads the display size,
 * derives scaleFactor from a 1620-pixel reference height, sizes the dialogs and fonts, loads the
 * typefaces, and decodes and scales every bitmap into arrays indexed by the BM and BM_WIN
 * ordinals. The draw helpers look bitmaps up by ordinal and place them at pixel positions, on a
 * 640x400 virtual grid, or centered on a point. Backgrounds are stretched to the screen height and
 * centered across its width. releaseMemory recycles the bitmaps and drops the typefaces, so
 * onCreate has to run again before the next draw.
 */
package com.obmevia.quotables;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

/**
 * All members are static, so every screen and dialog reads the same values that onCreate last
 * computed.
 */
public class AppG
{
    /////////////////////////////////////////////////////////
    //
    //  the below values are set in onCreate()
    //

    // screen w*h
    public static int screenWidth;
    /**
     * Both come from the default display's metrics; every size below is derived from them.
     */
    public static int screenHeight;

    /**
     * Halved with a right shift, so an odd width loses the fraction, e.g. 1081 gives 540.
     */
    public static int screenMidpointX;
    public static int screenMidpointY;

    /**
     * Ratio of the screen height to the 1620-pixel reference height; every resource and dialog
     * size is multiplied by it.
     */
    public static float scaleFactor;
    /**
     * Stays at 1 until onCreate runs, so tiles scaled before then would get only scaleFactor.
     */
    public static float tileScale = 1f;     //  extra scale for tile bitmaps so a tile is 1/21 of the screen width

    /**
     * Each dialog width and height is a fixed reference size times scaleFactor, truncated to whole
     * pixels.
     */
    public static int dialogAboutW;
    public static int dialogAboutH;

    public static int dialogGameInProgressW;
    public static int dialogGameInProgressH;

    public static int dialogConfirmQuitW;
    public static int dialogConfirmQuitH;

    public static int dialogSolvedW;
    public static int dialogSolvedH;

    public static int dialogHelpW;
    public static int dialogHelpH;

    public static int dialogResetScoreW;
    public static int dialogResetScoreH;

    public static int dialogConfirmationW;
    public static int dialogConfirmationH;

    public static int dialogAlreadySolvedW;
    public static int dialogAlreadySolvedH;

    public static int dialogTutorialW;
    public static int dialogTutorialH;

    public static int dialogCategoryCongratsW;
    public static int dialogCategoryCongratsH;


    /////////////////////////////////////////////////////////
    //
    // The sizes of the other bitmap resources should be determined based on their defined
    // sizes being relative to their sizes when defined for the following resource.
    // THIS WILL BE THE LARGEST POSSIBLE DFINED RESOURCE.  OTHER RESOURCES MUST BE DEFINED
    // RELATIVE TO THIS RESOURCE pixel widths and heights.
    //
    // e.g.  if this bitmap is 3000 x 2000 pixels and resource ABC is 50 x 100 pixels displayed
    // on a device that happens to determine that its pixel sizes be 1.0 x 0.7, then resource ABC
    // should be scaled to 50 * 1.0 x 100 * 0.7 to give it reasonable size relative to this defining
    // resource based on relative device sizes.
    //
    public static final int BITMAP_RESOURCE_FULLSCALE_HEIGHT = 1620;
    /**
     * scaleFactor is taken from the height alone, so widths are scaled by the same height ratio
     * and every resource keeps its aspect ratio.
     */
    @SuppressWarnings("unused")
    private static final int BITMAP_RESOURCE_FULLSCALE_WIDTH = 2880;


    /////////////////////////////////////////////////////////
    //
    //  background images for the game
    //

    // this is the panel-filling background image to be rendered (scaled) based on screen size
    public static Bitmap bmBackgroundDark;
    /**
     * Drawn into the same destination rectangle as the dark background, whose size and offset are
     * computed from the dark bitmap only.
     */
    public static Bitmap bmBackgroundGame;

    /////////////////////////////////////////////////////////
    //
    //  background position
    //
    private static int fullBackgroundWidth;
    /**
     * Set to the screen height; the width keeps the dark bitmap's aspect ratio and can exceed the
     * screen width.
     */
    private static int fullBackgroundHeight;
    /**
     * Can be negative when the stretched background is wider than the screen, which pushes the
     * overflow equally off both sides.
     */
    public static int backgroundX;
    public static int backgroundY;


    //////////////////////////////////////////////////////////
    //
    //  Resource IDs are available in R.drawable.<filename>
    //

    private static final String TAG = "AppG";

    /**
     * Each ordinal is the index into appBitmaps and into BM_RESOURCEID_LOOKUP; NUM_VALUES is not
     * an image and only gives the array length.
     */
    public enum BM
    {
        TILE_CORRECT,
        TILE_NORMAL,
        TILE_SELECTED,
        TILE_ARROW,
        TILE_GLOW,
        TILE_CORRECT_HINT,

        BTN_ABOUT_UP,
        BTN_ABOUT_DOWN,

        BTN_BACK_UP,
        BTN_BACK_DOWN,

        BTN_HELP_UP,
        BTN_HELP_DOWN,

        BTN_HINT_UP,
        BTN_HINT_DOWN,

        BTN_RESET_UP,
        BTN_RESET_DOWN,

        BTN_OK_UP,
        BTN_OK_DOWN,

        BTN_EMAIL_UP,
        BTN_EMAIL_DOWN,

        CAT_BIBLE_UP,
        CAT_BIBLE_DOWN,

        CAT_EARLY_AMERICA_UP,
        CAT_EARLY_AMERICA_DOWN,

        CAT_HEALTH_UP,
        CAT_HEALTH_DOWN,

        CAT_LOVE_UP,
        CAT_LOVE_DOWN,

        CAT_NATURE_UP,
        CAT_NATURE_DOWN,

        CAT_PHILOSOPHY_UP,
        CAT_PHILOSOPHY_DOWN,

        CAT_POLITICS_UP,
        CAT_POLITICS_DOWN,

        CAT_PROVERBS_UP,
        CAT_PROVERBS_DOWN,

        CAT_SCIENCE_UP,
        CAT_SCIENCE_DOWN,

        CAT_SHAKESPEARE_UP,
        CAT_SHAKESPEARE_DOWN,

        IMG_SCORE,
        IMG_QUOTABLES_LOGO,

        IMG_TIMERBAR_FULL,
        IMG_TIMERBAR_EMPTY,

        IMG_CATEGORY_SCORE,
        IMG_SOLVED,

        BTN_PUZZLE,
        BTN_PUZZLE_ACTIVE,
        BTN_PUZZLE_COMPLETED,
        BTN_PUZZLE_COMPLETED_ACTIVE,

        IMG_DOT,
        IMG_DOT_ON_1,
        IMG_DOT_ON_2,
        IMG_DOT_ON_3,

        BTN_SOUND_ON,
        BTN_SOUND_ON_ACTIVE,
        BTN_SOUND_OFF,
        BTN_SOUND_OFF_ACTIVE,

        IMG_OWL,
        IMG_IN_PROGRESS_MAIN,
        IMG_IN_PROGRESS_PUZZLE,

        GOOGLE_CONTROLLER_OFF,
        GOOGLE_CONTROLLER_ON,
        GOOGLE_LEADERBOARD_ON,

        NUM_VALUES
    }

    /**
     * Ordinals index appWinBitmaps and BM_WIN_RESOURCEID_LOOKUP; NUM_VALUES sizes the array.
     */
    public enum BM_WIN
    {
        BOX_UL,
        BOX_UR,
        BOX_LL,
        BOX_LR,
        BOX_L,
        BOX_R,
        BOX_T,
        BOX_B,

        NUM_VALUES
    }

    // place these in the same order as in BM
    private static int[] BM_RESOURCEID_LOOKUP = {
            R.drawable.tile_correct,
            R.drawable.tile_normal,
            R.drawable.tile_selected,
            R.drawable.arrow,
            R.drawable.glow,
            R.drawable.tile_correct_hint,

            R.drawable.button_about,
            R.drawable.button_about_active,

            R.drawable.button_back,
            R.drawable.button_back_active,

            R.drawable.button_help,
            R.drawable.button_help_active,

            R.drawable.button_hint,
            R.drawable.button_hint_active,

            R.drawable.button_reset,
            R.drawable.button_reset_active,

            R.drawable.ok,
            R.drawable.ok_active,

            R.drawable.share_email,
            R.drawable.share_email_active,

            R.drawable.icon_bible_half,
            R.drawable.icon_bible_active_half,

            R.drawable.icon_earlyamerica_half,
            R.drawable.icon_earlyamerica_active_half,

            R.drawable.icon_health_half,
            R.drawable.icon_health_active_half,

            R.drawable.icon_love_half,
            R.drawable.icon_love_active_half,

            R.drawable.icon_nature_half,
            R.drawable.icon_nature_active_half,

            R.drawable.icon_philosophy_half,
            R.drawable.icon_philosophy_active_half,

            R.drawable.icon_politics_half,
            R.drawable.icon_politics_active_half,

            R.drawable.icon_proverbs_half,
            R.drawable.icon_proverbs_active_half,

            R.drawable.icon_science_half,
            R.drawable.icon_science_active_half,

            R.drawable.icon_shakespeare_half,
            R.drawable.icon_shakespeare_active_half,

            R.drawable.score,
            R.drawable.logo,

            R.drawable.timerbar_full,
            R.drawable.timerbar_empty,

            R.drawable.categoryscore,
            R.drawable.solved,

            R.drawable.puzzle,
            R.drawable.puzzle_active,
            R.drawable.puzzle_completed,
            R.drawable.puzzle_completed_active,

            R.drawable.dot,
            R.drawable.dot_bright_1,
            R.drawable.dot_bright_2,
            R.drawable.dot_bright_3,

            R.drawable.sound_on,
            R.drawable.sound_active2,
            R.drawable.sound_off,
            R.drawable.sound_off_active,

            R.drawable.owl,
            R.drawable.inprogressmain,
            R.drawable.inprogresspuzzle,

            R.drawable.games_controller_grey_2,
            R.drawable.games_controller_2,
            R.drawable.games_leaderboards_green_2,
    };

    // place these in the same order as in BM_WIN
    private static int[] BM_WIN_RESOURCEID_LOOKUP = {
            R.drawable.win_top_left_corner,
            R.drawable.win_top_right_corner,
            R.drawable.win_bottom_left_corner,
            R.drawable.win_bottom_right_corner,
            R.drawable.win_left,
            R.drawable.win_right,
            R.drawable.win_top,
            R.drawable.win_bottom,
    };


    //
    // Fonts
    //
    public static Typeface tfHelpTypeface;
    /**
     * Any of these stays null if its font asset fails to load, and releaseMemory sets all of them
     * to null.
     */
    public static Typeface tfViewQuotesTypeface;
    public static Typeface tfButtonsTypeface;
    public static Typeface tfTilesTypeface;


    /**
     * Pixel heights found by scaling reference sizes by scaleFactor in onCreate.
     */
    public static int fontTextCategoryButtonH;
    public static int fontMainScoreH;
    public static int fontTextNormalH;
    public static int fontDialogTitleH;

    //
    //  Colors
    //
    public static int colorYellow = 0xfffed000;

    //
    //  bitmap storage
    //

    public static Bitmap appBitmaps[];
    /**
     * Indexed directly by the AppRMS category constants, so those constants must lie between 0 and
     * AppRMS.NUM_CATEGORIES minus 1.
     */
    public static Bitmap appWinBitmaps[];
    public static Bitmap catSmallBitmaps[];

    /**
     * Steps run in a fixed order: scaleFactor has to be set before tileScale, before the dialog
     * and font sizes and before any bitmap is scaled, and the three arrays must exist before the
     * loaders fill them. One outer try wraps everything, so an exception outside the per-font and
     * per-bitmap handlers stops the remaining steps and leaves their fields unset.
     */
    static void onCreate(MainGamePanel mainGamePanel)
    {
        try
        {
            // The printed value is the heap size the runtime has reserved, not the amount in use,
            // so the before and after lines show growth of the heap.
            Runtime.getRuntime().gc();         //  suggest that Java cleans up from the garbage of the load

            System.out.println("AppG::onCreate:: memory is " + Runtime.getRuntime().totalMemory());

            ////////////////////////////////////////////////////////////////////////
            //
            //  Get background image sizes and screen dimensions.  This effectively defines the
            //  game coordinates and sizes of everything on the screen for easy drawing
            // code below.
            //
            DisplayMetrics metrics = new DisplayMetrics();
            // Reads the display through the panel's activity window manager, so mainActivity must
            // already be set on the panel.
            mainGamePanel.mainActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenMidpointX = screenWidth >> 1;
            screenHeight = metrics.heightPixels;
            screenMidpointY = screenHeight >> 1;

            // Example: a 1080-pixel-high screen gives 1080 / 1620 = 0.667, so a 1600-pixel
            // reference dialog becomes 1066 pixels wide.
            scaleFactor = (float) screenHeight / (float) BITMAP_RESOURCE_FULLSCALE_HEIGHT;

            // Chosen so that sourceW * scaleFactor * tileScale equals screenWidth * sourceW / (21
            // * 132); a 132-pixel-wide tile then comes out at screenWidth / 21. Example: width
            // 1920 and scaleFactor 0.667 give tileScale 1.039, and 132 * 0.667 * 1.039 = 91, which
            // is 1920 / 21 rounded down.
            tileScale = (float) screenWidth / 21f / 132f / scaleFactor;

            // adjust app areas as needed
            dialogAboutW = (int) (1600f * scaleFactor);
            // Truncated by the int cast, so the fractional pixel is dropped rather than rounded.
            dialogAboutH = (int) (1100f * scaleFactor);

            dialogGameInProgressW = (int) (1500f * scaleFactor);
            dialogGameInProgressH = (int) (700f * scaleFactor);

            dialogConfirmQuitW = (int) (1500f * scaleFactor);
            dialogConfirmQuitH = (int) (700f * scaleFactor);

            dialogSolvedW = (int) (2000f * scaleFactor);
            dialogSolvedH = (int) (1100f * scaleFactor);

            dialogHelpW = (int) (2000f * scaleFactor);
            dialogHelpH = (int) (1000f * scaleFactor);

            dialogResetScoreW = (int) (1600f * scaleFactor);
            dialogResetScoreH = (int) (800f * scaleFactor);

            dialogConfirmationW = (int) (1600f * scaleFactor);
            dialogConfirmationH = (int) (800f * scaleFactor);

            dialogAlreadySolvedW = (int) (1600f * scaleFactor);
            dialogAlreadySolvedH = (int) (800f * scaleFactor);

            dialogTutorialW = (int) (1600f * scaleFactor);
            dialogTutorialH = (int) (1200f * scaleFactor);

            dialogCategoryCongratsW = (int) (1600f * scaleFactor);
            dialogCategoryCongratsH = (int) (900f * scaleFactor);

            //////////////////////////////////////////////////////////////
            // Typefaces
            //
            // Take care to dispose of these (set to null) after use!!
            //

            try     // we'll just use the default font in the event of a loading problem
            {
                // Each font has its own try so one missing asset leaves only that field null and
                // the others still load.
                tfHelpTypeface = Typeface.createFromAsset(mainGamePanel.getContext().getAssets(), "fonts/arial.ttf");
            } catch (Exception ex)
            {
                DevUtils.handleUnhandledException(TAG, ex);
            }

            try     // we'll just use the default font in the event of a loading problem
            {
                tfViewQuotesTypeface = Typeface.createFromAsset(mainGamePanel.getContext().getAssets(), "fonts/ariali.ttf");
            } catch (Exception ex)
            {
                DevUtils.handleUnhandledException(TAG, ex);
            }

            try     // we'll just use the default font in the event of a loading problem
            {
                tfTilesTypeface = Typeface.createFromAsset(mainGamePanel.getContext().getAssets(), "fonts/arialbd.ttf");
            } catch (Exception ex)
            {
                DevUtils.handleUnhandledException(TAG, ex);
            }

            try     // we'll just use the default font in the event of a loading problem
            {
                tfButtonsTypeface = Typeface.createFromAsset(mainGamePanel.getContext().getAssets(), "fonts/arialbd.ttf");
            } catch (Exception ex)
            {
                DevUtils.handleUnhandledException(TAG, ex);
            }

            ////////////////////////////////////////////////////////////////////////
            //
            // scale images
            //
            appBitmaps = new Bitmap[BM.NUM_VALUES.ordinal()];
            // Sized from the enum rather than the lookup table, so an enum value with no lookup
            // entry stays null.
            appWinBitmaps = new Bitmap[BM_WIN.NUM_VALUES.ordinal()];
            // Holds only the ten category icons at the extra 1.4 scale; the full-size category
            // buttons live in appBitmaps.
            catSmallBitmaps = new Bitmap[AppRMS.NUM_CATEGORIES];   //  these are ONLY the small category icons

            // Runs before the main loop; the small icons are decoded separately from the same
            // half-size resources used by the CAT_ entries.
            loadAllSmallCatIcons(mainGamePanel);

            // The loop index is passed as the BM ordinal, so the lookup table must list resources
            // in exactly the enum's order or images land under the wrong name.
            for (int i = 0; i < BM_RESOURCEID_LOOKUP.length; i++)
                loadScaledBitmap(i, mainGamePanel, BM_RESOURCEID_LOOKUP[i]);

            for (int i = 0; i < BM_WIN_RESOURCEID_LOOKUP.length; i++)
            {
                // Window frame pieces are decoded at their resource size with no scaleFactor
                // applied.
                appWinBitmaps[i] = BitmapFactory.decodeResource(mainGamePanel.getResources(), BM_WIN_RESOURCEID_LOOKUP[i]);
            }


            // If decoding yields null, getHeight below throws and the outer handler skips the game
            // background and font heights.
            bmBackgroundDark = BitmapFactory.decodeResource(mainGamePanel.getResources(), R.drawable.background_dark2);
            // Example: a 2000x1000 bitmap on a 1920x1080 screen gives a factor of 1.08, a width of
            // 2160 and backgroundX of 960 - 1080 = -120.
            float fBackgroundScaleFactor = (float) screenHeight / (float) bmBackgroundDark.getHeight();
            fullBackgroundHeight = screenHeight;
            fullBackgroundWidth = (int) (bmBackgroundDark.getWidth() * fBackgroundScaleFactor);
            backgroundX = screenMidpointX - (fullBackgroundWidth >> 1);
            backgroundY = 0;


            // Only decoded here; drawBackgroundGameScreen stretches it into the rectangle computed
            // from the dark bitmap.
            bmBackgroundGame = BitmapFactory.decodeResource(mainGamePanel.getResources(), R.drawable.background_game2);

            // Example: scaleFactor 0.667 gives 62 * 0.667 = 41 pixels for the category button
            // text.
            fontTextCategoryButtonH = (int)(62f * scaleFactor);
            fontMainScoreH = (int)(90f * scaleFactor);
            fontTextNormalH = (int)(70f * scaleFactor);
            fontDialogTitleH = (int)(90f * scaleFactor);

            System.out.println("AppG::onCreate after:: memory is " + Runtime.getRuntime().totalMemory());

        } catch (Exception ex)
        {
            // Catches any failure that escapes the inner handlers and passes it to DevUtils with
            // this class's tag.
            DevUtils.handleUnhandledException(TAG, ex);
        }
    }

    /**
     * Every icon gets the same 1.4 extra scale; the indexes come from the AppRMS category
     * constants, not from the BM order.
     */
    private static void loadAllSmallCatIcons(MainGamePanel mainGamePanel)
    {
        try
        {
            // loadSmallCatIcon handles its own exceptions, so one failing icon does not stop the
            // others; the empty catch here only covers what escapes that handler.
            loadSmallCatIcon(mainGamePanel, AppRMS.CATEGORY_HEALTH, R.drawable.icon_health_half, 1.4f);
            loadSmallCatIcon(mainGamePanel, AppRMS.CATEGORY_SCIENCE, R.drawable.icon_science_half, 1.4f);
            loadSmallCatIcon(mainGamePanel, AppRMS.CATEGORY_SHAKESPEARE, R.drawable.icon_shakespeare_half, 1.4f);
            loadSmallCatIcon(mainGamePanel, AppRMS.CATEGORY_PROVERBS, R.drawable.icon_proverbs_half, 1.4f);
            loadSmallCatIcon(mainGamePanel, AppRMS.CATEGORY_BIBLE, R.drawable.icon_bible_half, 1.4f);

            loadSmallCatIcon(mainGamePanel, AppRMS.CATEGORY_PHILOSOPHY, R.drawable.icon_philosophy_half, 1.4f);
            loadSmallCatIcon(mainGamePanel, AppRMS.CATEGORY_EARLY_AMERICA, R.drawable.icon_earlyamerica_half, 1.4f);
            loadSmallCatIcon(mainGamePanel, AppRMS.CATEGORY_NATURE, R.drawable.icon_nature_half, 1.4f);
            loadSmallCatIcon(mainGamePanel, AppRMS.CATEGORY_POLITICS, R.drawable.icon_politics_half, 1.4f);
            loadSmallCatIcon(mainGamePanel, AppRMS.CATEGORY_LOVE, R.drawable.icon_love_half, 1.4f);
        } catch (Exception ex)
        {
        }
    }

    /**
     * Decodes one resource, scales it by scaleFactor times fExtraScale, and stores it in
     * catSmallBitmaps at idx.
     */
    private static void loadSmallCatIcon(MainGamePanel mainGamePanel, int idx, int cat_icon_res_id, float fExtraScale)
    {
        try
        {
            Bitmap tmpBitmap = BitmapFactory.decodeResource(mainGamePanel.getResources(), cat_icon_res_id);
            int sourceW = tmpBitmap.getWidth();
            int sourceH = tmpBitmap.getHeight();

            // Example: a 200-pixel source with scaleFactor 0.667 and extra 1.4 gives 200 * 0.933 =
            // 186 pixels.
            int sclW = (int) (sourceW * scaleFactor * fExtraScale);
            int sclH = (int) (sourceH * scaleFactor * fExtraScale);

            // The idx must be within catSmallBitmaps; an out-of-range index throws here and is
            // reported, and the decoded bitmap is not recycled.
            catSmallBitmaps[idx] = Bitmap.createScaledBitmap(tmpBitmap, sclW, sclH, true);
            // The full-size decode is freed once the scaled copy exists.
            tmpBitmap.recycle();
        } catch (Exception ex)
        {
            DevUtils.handleUnhandledException(TAG, ex);
        }
    }


    /**
     * Stretches the whole dark bitmap into the centered rectangle from onCreate; exceptions, such
     * as after releaseMemory, are swallowed and nothing is drawn.
     */
    public static void drawBackgroundCategoryScreen(Canvas c)
    {
        try
        {
            Rect rectSrc = new Rect(0, 0, bmBackgroundDark.getWidth(), bmBackgroundDark.getHeight());
            // Right and bottom edges are backgroundX plus width and backgroundY plus height, so
            // the height always spans the screen.
            Rect rectDst = new Rect(AppG.backgroundX, AppG.backgroundY, AppG.backgroundX + AppG.fullBackgroundWidth, AppG.backgroundY + AppG.fullBackgroundHeight);
            c.drawBitmap(bmBackgroundDark, rectSrc, rectDst, null);
        } catch (Exception ex)
        {
        }
    }

    /**
     * Same placement as the dark background; the game bitmap is stretched to that rectangle
     * whatever its own aspect ratio.
     */
    public static void drawBackgroundGameScreen(Canvas c)
    {
        try
        {
            Rect rectSrc = new Rect(0, 0, bmBackgroundGame.getWidth(), bmBackgroundGame.getHeight());
            Rect rectDst = new Rect(AppG.backgroundX, AppG.backgroundY, AppG.backgroundX + AppG.fullBackgroundWidth, AppG.backgroundY + AppG.fullBackgroundHeight);
            c.drawBitmap(bmBackgroundGame, rectSrc, rectDst, null);
        } catch (Exception ex)
        {
        }
    }

    /////////////////////////////////////////////////////////////////////////////////
    //
    //  Releases memory on all app bitmaps
    //
    static void releaseMemory()
    {
        // Expects onCreate to have created the arrays; if appBitmaps is null the first loop throws
        // and none of the later releases run.
        try
        {
            // Null checks and nulling each slot let this run again without recycling a bitmap
            // twice.
            for (int i = 0; i < BM.NUM_VALUES.ordinal(); i++)
                if (appBitmaps[i] != null)
                {
                    appBitmaps[i].recycle();
                    appBitmaps[i] = null;
                }

            for (int i = 0; i < BM_WIN.NUM_VALUES.ordinal(); i++)
                if (appWinBitmaps[i] != null)
                {
                    appWinBitmaps[i].recycle();
                    appWinBitmaps[i] = null;
                }

            // Uses the array length here, since this array is sized from AppRMS.NUM_CATEGORIES
            // rather than an enum.
            for (int i = 0; i < catSmallBitmaps.length; i++)
                if (catSmallBitmaps[i] != null)
                {
                    catSmallBitmaps[i].recycle();
                    catSmallBitmaps[i] = null;
                }

            // Each field is set to null even when it was already null, so later draws find nothing
            // and their handlers catch the resulting exception.
            if (bmBackgroundDark != null)
                bmBackgroundDark.recycle();
            bmBackgroundDark = null;

            if (bmBackgroundGame != null)
                bmBackgroundGame.recycle();
            bmBackgroundGame = null;

            // Typefaces are only dropped, not closed; the next onCreate loads them again.
            tfHelpTypeface = null;
            tfButtonsTypeface = null;
            tfTilesTypeface = null;
            tfViewQuotesTypeface = null;

        } catch (Exception ex)
        {
            DevUtils.handleUnhandledException(TAG, ex);
        }
    }

    /**
     * Decodes the resource, scales it by scaleFactor, by an integer development expansion factor
     * and, for tile images, by tileScale, then stores it at appBitmaps[bitmapEnumVal].
     */
    private static void loadScaledBitmap(int bitmapEnumVal, MainGamePanel mainGamePanel, int bitmapID)
    {
        try
        {
            // Stays 1 unless DevUtils reports that smaller development bitmaps are in use and
            // lists this resource ID.
            int expansionFactor = 1;

            if (DevUtils.usingSmallerDevelopmentBitmaps)
            {

                // The map is keyed by the resource ID, not by the enum ordinal.
                if (DevUtils.bitmapExpansionFactor.containsKey(bitmapID))
                    expansionFactor = DevUtils.bitmapExpansionFactor.get(bitmapID);
            }

            // Only the five tile faces get tileScale; TILE_ARROW and every other image use the
            // plain scaleFactor.
            float fExtraScale = 1.0f;

            if (bitmapEnumVal == BM.TILE_CORRECT.ordinal() || bitmapEnumVal == BM.TILE_CORRECT_HINT.ordinal()
                 || bitmapEnumVal == BM.TILE_GLOW.ordinal() || bitmapEnumVal == BM.TILE_NORMAL.ordinal()
                 || bitmapEnumVal == BM.TILE_SELECTED.ordinal()  )
                fExtraScale = AppG.tileScale;        //  is the same for all relevant rresources

            // A null decode makes getWidth throw; the handler reports it and the slot stays null.
            Bitmap tmpBitmap = BitmapFactory.decodeResource(mainGamePanel.getResources(), bitmapID);

            int sourceW = tmpBitmap.getWidth();
            int sourceH = tmpBitmap.getHeight();

            // Example: a 132-pixel tile with scaleFactor 0.667, expansion 1 and tileScale 1.039
            // gives 91 pixels; the int cast truncates.
            int sclW = (int) (sourceW * scaleFactor * expansionFactor * fExtraScale);
            int sclH = (int) (sourceH * scaleFactor * expansionFactor * fExtraScale);

            // Only when truncation yields exactly the source size is the decoded bitmap kept,
            // since createScaledBitmap would add no change.
            if (sclW == sourceW && sclH == sourceH)
            {
                //  use the original bitmap (don't recycle it)
                appBitmaps[bitmapEnumVal] = tmpBitmap;
            } else
            {
                //  create a scaled bitmap and recycle the original
                appBitmaps[bitmapEnumVal] = Bitmap.createScaledBitmap(tmpBitmap, sclW, sclH, true);
                // The source is freed only after the scaled copy has been made from it.
                tmpBitmap.recycle();
            }
        } catch (Exception ex)
        {
            DevUtils.handleUnhandledException(TAG, ex);
        }
    }


    /**
     * Scales the bitmap about the center it would have if drawn unscaled at (screenX, screenY), so
     * the image grows or shrinks in place. Example: a 100x60 bitmap at (10, 20) with scale 1.5 has
     * center (60, 50), halves 75 and 45, and is drawn into (-15, 5, 135, 95).
     */
    public static void drawBitmapScaled(Canvas c, BM bmName, int screenX, int screenY, float scale)
    {
        try
        {
            int bitmapW = AppG.appBitmaps[bmName.ordinal()].getWidth();
            int bitmapH = AppG.appBitmaps[bmName.ordinal()].getHeight();

            Rect rectSrc = new Rect(0, 0, bitmapW, bitmapH);        //  full bitmap

            // The center comes from the stored, unscaled size, so screenX and screenY are the
            // top-left of the unscaled image.
            int midX = screenX + (bitmapW >> 1);
            int midY = screenY + (bitmapH >> 1);

            // Each scaled size is truncated and then halved with a shift, so odd results lose one
            // pixel.
            int scaledHalfW = ((int) ((float) bitmapW * scale)) >> 1;
            int scaledHalfH = ((int) ((float) bitmapH * scale)) >> 1;

            // The destination spans twice each half size around the midpoint, so the drawn size
            // can be one pixel smaller than the exact scaled size.
            Rect rectDst = new Rect(
                     midX - scaledHalfW
                    ,midY - scaledHalfH
                    ,midX + scaledHalfW
                    ,midY + scaledHalfH);
            c.drawBitmap(AppG.appBitmaps[bmName.ordinal()], rectSrc, rectDst, null);

        } catch (Exception ex)
        {
        }
    }

    /**
     * Draws at the stored size with its top-left at the given pixel position.
     */
    static void drawBitmap(Canvas c, BM bmName, int screenX, int screenY)
    {
        try
        {
            // A missing bitmap makes this throw, and the exception goes to DevUtils rather than
            // being swallowed.
            c.drawBitmap(AppG.appBitmaps[bmName.ordinal()], screenX, screenY, null);

        } catch (Exception ex)
        {
            DevUtils.handleUnhandledException(TAG, ex);
        }
    }

    /**
     * Draws one window frame piece at its unscaled resource size, top-left at the given pixel
     * position.
     */
    static void drawWinBitmap(Canvas c, BM_WIN bmName, int screenX, int screenY)
    {
        try
        {
            c.drawBitmap(AppG.appWinBitmaps[bmName.ordinal()], screenX, screenY, null);

        } catch (Exception ex)
        {
            DevUtils.handleUnhandledException(TAG, ex);
        }
    }

    /**
     * Converts the enum to its ordinal and defers to the int overload.
     */
    static void drawBitmap_640x400C(Canvas c, BM bmName, float screenX, float screenY)
    {
        drawBitmap_640x400C(c, bmName.ordinal(), screenX, screenY);
    }

    /**
     * Treats screenX and screenY as a point on a 640x400 grid spread over the whole screen and
     * centers the bitmap on that point. Example: (320, 200) on a 1920x1080 screen maps to (960,
     * 540), then half the bitmap's width and height are subtracted.
     */
    static void drawBitmap_640x400C(Canvas c, int bmp_ordinal, float screenX, float screenY)
    {
        try
        {
            Bitmap bm = AppG.appBitmaps[bmp_ordinal];
            // The half size uses integer division before the float subtraction, so an odd width
            // shifts the image by half a pixel.
            screenX = screenX * (float) AppG.screenWidth / 640f - bm.getWidth() / 2;
            screenY = screenY * (float) AppG.screenHeight / 400f - bm.getHeight() / 2;
            c.drawBitmap(bm, screenX, screenY, null);

        } catch (Exception ex)
        {
            DevUtils.handleUnhandledException(TAG, ex);
        }
    }

    static void drawBitmap_640x400LT(Canvas c, BM bmName, float screenX, float screenY)
    {
        drawBitmap_640x400LT(c, bmName.ordinal(), screenX, screenY);
    }

    /**
     * Same 640x400 mapping as the centered version, but the mapped point becomes the bitmap's
     * top-left corner.
     */
    static void drawBitmap_640x400LT(Canvas c, int bmp_ordinal, float screenX, float screenY)
    {
        try
        {
            // X and Y are scaled separately, so on a screen whose aspect differs from 16:10 the
            // grid is stretched unevenly.
            screenX = screenX * (float) AppG.screenWidth / 640f;
            screenY = screenY * (float) AppG.screenHeight / 400f;
            c.drawBitmap(AppG.appBitmaps[bmp_ordinal], screenX, screenY, null);

        } catch (Exception ex)
        {
            DevUtils.handleUnhandledException(TAG, ex);
        }
    }

    /////////////////////////////////////////////////////////////////////
    //
    //  Bitmap helper functions
    //
    public static int getBitmapW(BM bName)
    {
        // Stays 0 when the bitmap is not loaded or the arrays do not exist, since the exception is
        // swallowed.
        int iRet = 0;
        try
        {
            iRet = AppG.appBitmaps[bName.ordinal()].getWidth();
        } catch (Exception ex)
        {
        }
        return iRet;
    }

    public static int getBitmapH(BM bName)
    {
        // Returns 0 for a missing bitmap, like getBitmapW.
        int iRet = 0;
        try
        {
            iRet = AppG.appBitmaps[bName.ordinal()].getHeight();
        } catch (Exception ex)
        {
        }
        return iRet;
    }

    /////////////////////////////////////////////////////////////////////
    //
    //  Draws the icon for the requested categoryID if one is available.
    //
    public static void drawCategoryIcon(Canvas c, int catID, int centerX, int centerY, boolean centerIt, boolean end_cat)
    {
        try
        {
            // An ID that matches no case leaves this value, so the large-icon path draws the Bible
            // pressed image for an unknown category.
            BM bmName = BM.CAT_BIBLE_DOWN;
            //  select the proper name
            switch (catID)
            {
                case AppRMS.CATEGORY_HEALTH:
                    bmName = BM.CAT_HEALTH_UP;
                    break;
                case AppRMS.CATEGORY_SCIENCE:
                    bmName = BM.CAT_SCIENCE_UP;
                    break;
                case AppRMS.CATEGORY_SHAKESPEARE:
                    bmName = BM.CAT_SHAKESPEARE_UP;
                    break;
                case AppRMS.CATEGORY_PROVERBS:
                    bmName = BM.CAT_PROVERBS_UP;
                    break;
                case AppRMS.CATEGORY_BIBLE:
                    bmName = BM.CAT_BIBLE_UP;
                    break;
                case AppRMS.CATEGORY_PHILOSOPHY:
                    bmName = BM.CAT_PHILOSOPHY_UP;
                    break;
                case AppRMS.CATEGORY_EARLY_AMERICA:
                    bmName = BM.CAT_EARLY_AMERICA_UP;
                    break;
                case AppRMS.CATEGORY_NATURE:
                    bmName = BM.CAT_NATURE_UP;
                    break;
                case AppRMS.CATEGORY_POLITICS:
                    bmName = BM.CAT_POLITICS_UP;
                    break;
                case AppRMS.CATEGORY_LOVE:
                    bmName = BM.CAT_LOVE_UP;
                    break;
            }

            // The large bitmap's size is read even when the small icon is drawn, so a missing
            // large bitmap stops both paths and nothing is drawn.
            int bitmapIndex = bmName.ordinal();
            int bitmapW = AppG.appBitmaps[bitmapIndex].getWidth();
            int bitmapH = AppG.appBitmaps[bitmapIndex].getHeight();


            // The small icons are looked up by catID directly, not through the switch above.
            if (end_cat)
            {
                //  use the smaller bitmap
                if (centerIt)
                {
                    // With centerIt set, centerX and centerY are the image center; without it they
                    // are its top-left corner.
                    Bitmap bitmap = catSmallBitmaps[catID];
                    c.drawBitmap(bitmap, centerX - (bitmap.getWidth() >> 1), centerY - (bitmap.getHeight() >> 1), null);       //  adjust for smaller bitmap height
                } else
                {
                    // Uses the given point as the top-left corner of the small icon.
                    c.drawBitmap(catSmallBitmaps[catID], centerX, centerY, null);
                }

            } else
            {

                // The same centering rule applies to the full-size category bitmap chosen by the
                // switch.
                if (centerIt)
                {
                    c.drawBitmap(AppG.appBitmaps[bmName.ordinal()], centerX - (bitmapW >> 1), centerY - (bitmapH >> 1), null);
                } else
                {
                    c.drawBitmap(AppG.appBitmaps[bmName.ordinal()], centerX, centerY, null);
                }
            }
        } catch (Exception ex)
        {
        }
    }


}
