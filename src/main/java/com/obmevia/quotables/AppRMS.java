package com.obmevia.quotables;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Static store for game progress and app flags, kept in the QUOTRMS SharedPreferences file.
 * initialize must run before any other method; until then the arrays, settings and editor are
 * null.
 */
public class AppRMS {
    private static final String TAG = "MainActivity";

    private static MainGamePanel mainApp;
    private static MainActivity mainActivity;

    // This is our simple key-value data store where we save key-value when we background
    // and restore them when we foreground again. It's not explicitly for use by the game engine.
    private static SharedPreferences settings;  // This is our pref store.
    /**
     * One Editor is shared by savePrefs and every setter, so any apply or commit also writes puts
     * still pending from the others.
     */
    private static SharedPreferences.Editor editor;
    public static final String PREFS_NAME = "QUOTRMS";
    public static final String PREF_CAN_REQUEST_ADS = "CAN_REQUEST_ADS";
    private static final String PREF_IS_PRIVACY_FORM_BUTTON_REQUIRED = "IS_PRIVACY_FORM_BUTTON_REQUIRED";

    // Name of the old data file that held the persisted variables
    private static final String SAVE_RECORD_NAME = "nbquot_settings_13";

    // The SHaredPreference KEYS that we save and restore when we go to the background and come back.
    // The PREF_KEY is concatenated with PR to make it different from the game logic data variables.
    private final static String PR_MULTIPLIER = "PR_MULTIPLIER";
    private final static String PR_NUM_SPLATS = "PR_NUM_SPLATS";
    /**
     * Array values get the index appended to the key, e.g. PR_HIGHEST_COMPLETED3 for category 3.
     */
    private final static String PR_HIGHEST_COMPLETED = "PR_HIGHEST_COMPLETED";
    private final static String PR_PHRASE_MAX_IDX = "PR_PHRASE_MAX_IDX";
    private final static String PR_CATEGORY = "PR_CATEGORY";
    private final static String PR_MILLIS_LEFT_AFTER_TIMER = "PR_MILLIS_LEFT_AFTER_TIMER";
    private final static String PR_POINTS_THIS_PHRASE = "PR_POINTS_THIS_PHRASE";
    private final static String PR_GAME_IN_PROGRESS = "PR_GAME_IN_PROGRESS";
    private final static String PR_CURRENT_PHRASE_IDX = "PR_CURRENT_PHRASE_IDX";
    private final static String PR_CURRENT_PUZZLE_STRING_SCRAMBLED = "PR_CURRENT_PUZZLE_STRING_SCRAMBLED";
    private final static String PR_SHOWING_CONGRATS_DIALOG = "PR_SHOWING_CONGRATS_DIALOG";
    private final static String PR_SHOWING_CONTINUE_DIALOG = "PR_SHOWING_CONTINUE_DIALOG";
    /**
     * Each score key is PR_SCORES + category + "_" + puzzle, e.g. PR_SCORES2_14. Ten categories
     * times 15 puzzles gives 150 keys.
     */
    private final static String PR_SCORES = "PR_SCORES";
    /**
     * Set to true on every savePrefs. Once it is set, loadSavedData never reads the old file
     * again.
     */
    private final static String PR_NOW_USING_PREFS = "PR_NOW_USING_PREFS";
    private final static String PR_SOUND = "PR_SOUND";

    // -----------------------------------------------------------------
    // --------------------------- VARIABLES ---------------------------
    // -----------------------------------------------------------------

    // dataRMS is database, RMS memory, etc. that we're using to persist data between sessions
    //  It's for data that can persist and isn't transient.
    public static final int MAX_SPLATS = 10;

    // Game config data: persisted but not transient or scoring related
    public static int dataMultiplier = 10;
    public static int dataNumSplats = MAX_SPLATS;

    // Scores per category and puzzle
    public static int[][] dataScores;

    // Persistent data for the current puzzle category
    public static final int NUM_CATEGORIES = 10;
    /**
     * Category IDs 0 to 9 index the per-category arrays.
     */
    public static final int CATEGORY_HEALTH = 0;
    public static final int CATEGORY_SCIENCE = 1;
    public static final int CATEGORY_SHAKESPEARE = 2;
    public static final int CATEGORY_PROVERBS = 3;
    public static final int CATEGORY_BIBLE = 4;
    public static final int CATEGORY_PHILOSOPHY = 5;
    public static final int CATEGORY_EARLY_AMERICA = 6;
    public static final int CATEGORY_NATURE = 7;
    public static final int CATEGORY_POLITICS = 8;
    public static final int CATEGORY_LOVE = 9;
    /**
     * 99 is a marker value for dataHighestCompletedIdx, not an index. allCategoriesAreDone looks
     * for it.
     */
    public static final int CATEGORY_COMPLETED = 99;

    /**
     * Puzzle indices run from 0 to 14, which is why dataPhraseMaxIdx defaults to 14.
     */
    public static final int NUM_PUZZLES_PER_CATEGORY = 15;

    // dataHighestCompletedIdx[] -1 = totally blank start. 0 = 1st one is done
    //    DONE = 99
    public static int[] dataHighestCompletedIdx = {-1,-1,-1,-1,-1,-1,-1,-1,-1,-1};
    /**
     * The last phrase index for each category. thisCategoryIsDone compares the highest completed
     * index against it.
     */
    public static int[] dataPhraseMaxIdx = {14,14,14,14,14,14,14,14,14,14};
    public static int dataCategory = CATEGORY_HEALTH;  // 0 = CATEGORY_HEALTH
    /**
     * In milliseconds: 20000 is 20 seconds.
     */
    public static long dataMillisLeftTimerBar = 20000;  // normal game start size of bar
    public static int dataPointsThisPhrase = 0;

    // Persist this stuff
    public static boolean dataGameInProgress = false;
    public static int dataCurrentPhraseIdx = -1;
    public static String dataCurrentPuzzleStringScrambled = "";
    public static boolean dataShowingCongratsDialog = false;
    public static boolean dataShowingContinueDialog = false;

    // Derived these from the actual data stores.
    // We compute these overall scores on the fly from the realtime variables
    public static int dataOverallScore = 0;
    public static int possibleCategory;
    public static int[] dataCategoryScore;

    /**
     * Must run once before any load, save or getter. It replaces dataScores and dataCategoryScore
     * with zeroed arrays, so any scores held in memory are lost.
     */
    static void initialize(MainGamePanel mainApp) {
        AppRMS.mainApp = mainApp;
        mainActivity = mainApp.mainActivity;

        dataScores = new int[NUM_CATEGORIES][NUM_PUZZLES_PER_CATEGORY];
        dataCategoryScore = new int[NUM_PUZZLES_PER_CATEGORY];

        // Used for data persistence.
        // Get a handle to our data persist file, where we'll shove key-value pairs.
        settings = mainActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
    }

    /**
     * True only when every category's entry equals CATEGORY_COMPLETED (99).
     */
    public static boolean allCategoriesAreDone() {
        try {
            for (int i = 0; i < dataHighestCompletedIdx.length; i++) {
                if (dataHighestCompletedIdx[i] != AppRMS.CATEGORY_COMPLETED) {
                    return false;
                }
            }
        }
        catch(Exception ex) {
            return true;
        }
        return true;
    }

    /**
     * A category is done when its highest completed index reaches its last phrase index, e.g. 14
     * of 14. An out-of-range category is reported and yields false.
     */
    public static boolean thisCategoryIsDone(int whichCategory) {
        try {
            if (dataHighestCompletedIdx[whichCategory] == dataPhraseMaxIdx[whichCategory]) {
                return true;
            }
        }
        catch(Exception ex) {
            DevUtils.handleUnhandledException("AppRMS::thisCategoryIsDone: Exception: ", ex);
        }
        return false;
    }

    /**
     * True while every category is still at -1, meaning no puzzle has been completed anywhere.
     */
    public static boolean firstTimePlayed() {
        try {
            for (int i = 0; i < dataHighestCompletedIdx.length; i++) {
                if (dataHighestCompletedIdx[i] > -1) {
                    return false;
                }
            }
        }
        catch(Exception ex) {
            return true;
        }
        return true;
    }

    //  This is a simple flag we set that sees if we've upgraded to using the new
    //  Preferences method to persist our data, instead of the old way that
    //  just dumped a collection of variables into a single file.
    public static boolean haveWeSwitchedToUsingPrefs() {
        // The false default covers both fresh installs and installs that still hold only the old
        // file.
        return settings.getBoolean(AppRMS.PR_NOW_USING_PREFS, false);
    }

    public static boolean isThereAnOldDataFileToRead() {
        // Resolves the name inside the app's private files directory.
        File file = mainApp.getContext().getFileStreamPath(SAVE_RECORD_NAME);
        return (file != null && file.exists());
    }

    public static void loadSavedData() {
        try {
            // The old file is read only once. The savePrefs call right after it sets
            // PR_NOW_USING_PREFS, so later launches take the prefs branch. Passing the just-read
            // puzzle string keeps it from being replaced by the caller name. The old file itself
            // is left in place.
            if (!haveWeSwitchedToUsingPrefs() && isThereAnOldDataFileToRead()) {
                // Upgrade: read the old file once and shove it out in SharedPreferences
                AppRMS.loadFromFile();
                AppRMS.savePrefs(dataCurrentPuzzleStringScrambled, "loadFromFile");
            }
            else {
                AppRMS.loadPrefs();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // -----------------------------------------------------------------------------------
    // ---------------------------------- FILE SAVE ---------------------------------
    // -----------------------------------------------------------------------------------
    // This is the old way we would've saved our persistent data.
    // It's used now for just upgrades, so that we can read in the old data in the original
    // file and use that and shove it back out in SharedPreferences
    static void loadFromFile() {
        // DataInputStream reads sequentially, so the read order below must match the layout of the
        // old file. A missing file falls back to the doInit defaults. If a read fails partway,
        // fields read before the failure keep their new values and the rest keep their old ones.
        FileInputStream fis = null;
        DataInputStream dis = null;
        boolean recordExists = true;

        try {
            try {
                fis = mainApp.getContext().openFileInput(SAVE_RECORD_NAME);
                dis = new DataInputStream(fis);
            }
            catch (FileNotFoundException ex) {
                recordExists = false;
                if (fis != null) {
                    try {
                        fis.close();
                    }
                    catch (Exception ex2) {
                        Log.d(TAG, "Exception attempting to close handles after prior exeception.");
                        DevUtils.handleUnhandledException(TAG, ex2);
                    }
                }
            }

            if (!recordExists) {
                // Let's not worry abnormal file conditions, like the file missing.
                // ... and just start over.
                doInit();
                return;
            }

            // READ EVERYTHING IN
            boolean nowUsingPrefs = dis.readBoolean();
            dataMultiplier = dis.readInt();
            dataNumSplats = dis.readInt();
            for (int i = 0; i < AppRMS.NUM_CATEGORIES; i++) {
                dataHighestCompletedIdx[i] = dis.readInt();
            }
            for (int i = 0; i < AppRMS.NUM_CATEGORIES; i++) {
                dataPhraseMaxIdx[i] = dis.readInt();
            }
            dataCategory = dis.readInt();
            dataMillisLeftTimerBar = dis.readLong();
            dataPointsThisPhrase = dis.readInt();
            dataGameInProgress = dis.readBoolean();

            dataCurrentPhraseIdx = dis.readInt();
            dataCurrentPuzzleStringScrambled = dis.readUTF();
            dataShowingCongratsDialog = dis.readBoolean();
            // Read to keep the stream position, then always cleared, as loadPrefs also does.
            dataShowingCongratsDialog = false;
            dataShowingContinueDialog = dis.readBoolean();

            // These totals sum all 15 scores per category, whereas computeOverallScores stops at
            // the highest completed index.
            dataOverallScore = 0;
            for (int i = 0; i < NUM_CATEGORIES; i++) {
                dataCategoryScore[i] = 0;
                for (int j = 0; j < NUM_PUZZLES_PER_CATEGORY; j++) {
                    // 150 ints in category-major order: all of category 0, then all of category 1,
                    // and so on.
                    dataScores[i][j] = dis.readInt();
                    dataOverallScore += dataScores[i][j];
                    dataCategoryScore[i] += dataScores[i][j];
                }
            }
            // Close the input stream
            dis.close();
            fis.close();
        }
        catch (Exception ex) {
            DevUtils.handleUnhandledException(TAG, ex);
        }
    }

    // -----------------------------------------------------------------------------------
    // -------------------------------------SHAREDPREFERENCES----------------------------
    // -----------------------------------------------------------------------------------
    // Read all of the persisted variables back from the preferences, with their
    // start values as defaults.
    private static void loadPrefs() {
        try {
            // The defaults match the field initializers and doInit, so a missing key yields a new
            // game's value.
            dataMultiplier = settings.getInt(AppRMS.PR_MULTIPLIER, 10);
            dataNumSplats = settings.getInt(AppRMS.PR_NUM_SPLATS, MAX_SPLATS);
            for (int i = 0; i < AppRMS.NUM_CATEGORIES; i++) {
                dataHighestCompletedIdx[i] = settings.getInt(AppRMS.PR_HIGHEST_COMPLETED + i, -1);
            }
            for (int i = 0; i < AppRMS.NUM_CATEGORIES; i++) {
                dataPhraseMaxIdx[i] = settings.getInt(AppRMS.PR_PHRASE_MAX_IDX + i, 14);
            }
            dataCategory = settings.getInt(AppRMS.PR_CATEGORY, CATEGORY_HEALTH);
            dataMillisLeftTimerBar = settings.getLong(AppRMS.PR_MILLIS_LEFT_AFTER_TIMER, 20000);
            dataPointsThisPhrase = settings.getInt(AppRMS.PR_POINTS_THIS_PHRASE, 0);
            dataGameInProgress = settings.getBoolean(AppRMS.PR_GAME_IN_PROGRESS, false);
            dataCurrentPhraseIdx = settings.getInt(AppRMS.PR_CURRENT_PHRASE_IDX, -1);
            // The default here is "empty", while the field starts as "".
            dataCurrentPuzzleStringScrambled = settings.getString(AppRMS.PR_CURRENT_PUZZLE_STRING_SCRAMBLED, "empty");
            // savePrefs saves this flag, but it is never restored, so it is always false after
            // loading.
            dataShowingCongratsDialog = false;
            dataShowingContinueDialog = settings.getBoolean(AppRMS.PR_SHOWING_CONTINUE_DIALOG, false);

            dataOverallScore = 0;
            for (int i = 0; i < NUM_CATEGORIES; i++) {
                dataCategoryScore[i] = 0;
                for (int j = 0; j < NUM_PUZZLES_PER_CATEGORY; j++) {
                    dataScores[i][j] = settings.getInt(AppRMS.PR_SCORES + i + "_" + j, 0);
                    dataOverallScore += dataScores[i][j];
                    dataCategoryScore[i] += dataScores[i][j];
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes every persisted field and marks the migration done. When currentPuzzleStringScrambled
     * is null, callerName is stored under the puzzle key and the in-memory puzzle string is left
     * unchanged.
     */
    public static void savePrefs(String currentPuzzleStringScrambled, String callerName) {
        try {
            editor.putInt(PR_MULTIPLIER, dataMultiplier);
            editor.putInt(PR_NUM_SPLATS, dataNumSplats);
            for (int i = 0; i < NUM_CATEGORIES; i++) {
                editor.putInt(PR_HIGHEST_COMPLETED + i, dataHighestCompletedIdx[i]);
            }
            for (int i = 0; i < NUM_CATEGORIES; i++) {
                editor.putInt(PR_PHRASE_MAX_IDX + i, dataPhraseMaxIdx[i]);
            }
            editor.putInt(PR_CATEGORY, dataCategory);
            editor.putLong(PR_MILLIS_LEFT_AFTER_TIMER, dataMillisLeftTimerBar);
            editor.putInt(PR_POINTS_THIS_PHRASE, dataPointsThisPhrase);
            editor.putBoolean(PR_GAME_IN_PROGRESS, dataGameInProgress);
            editor.putInt(PR_CURRENT_PHRASE_IDX, dataCurrentPhraseIdx);
            if (currentPuzzleStringScrambled != null) {
                dataCurrentPuzzleStringScrambled = currentPuzzleStringScrambled;
                editor.putString(PR_CURRENT_PUZZLE_STRING_SCRAMBLED, currentPuzzleStringScrambled);
            }
            else {
                editor.putString(PR_CURRENT_PUZZLE_STRING_SCRAMBLED, callerName);
            }
            editor.putBoolean(PR_SHOWING_CONGRATS_DIALOG, dataShowingCongratsDialog);
            editor.putBoolean(PR_SHOWING_CONTINUE_DIALOG, dataShowingContinueDialog);
            editor.putBoolean(PR_NOW_USING_PREFS, true);

            for (int i = 0; i < NUM_CATEGORIES; i++) {
                for (int j = 0; j < NUM_PUZZLES_PER_CATEGORY; j++) {
                    editor.putInt(PR_SCORES + i + "_" + j, dataScores[i][j]);
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // This runs even after a put throws, so whatever was put before the exception still gets
        // written. commit writes synchronously.
        editor.commit();
    }

    /**
     * Resets fields in memory only. Nothing is written until savePrefs, and dataCategoryScore is
     * left as it was.
     */
    public static void doInit() {
        try {
            dataMultiplier = 10;
            dataNumSplats = MAX_SPLATS;

            dataOverallScore = 0;
            for (int i = 0; i < NUM_CATEGORIES; i++) {
                dataHighestCompletedIdx[i] = -1;
            }
            for (int i = 0; i < NUM_CATEGORIES; i++) {
                dataPhraseMaxIdx[i] = 14;
            }
            dataCategory = CATEGORY_HEALTH;
            dataMillisLeftTimerBar = 20000;
            dataPointsThisPhrase = 0;
            dataGameInProgress = false;
            dataCurrentPhraseIdx = -1;
            dataCurrentPuzzleStringScrambled = "empty";
            dataShowingCongratsDialog = false;
            dataShowingContinueDialog = false;

            for (int i = 0; i < NUM_CATEGORIES; i++) {
                for (int j = 0; j < NUM_PUZZLES_PER_CATEGORY; j++) {
                    dataScores[i][j] = 0;
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Clears one category in memory and recomputes the totals. Nothing is saved here.
     */
    public static void resetScoresForThisCategory(int whichCategory) {
        try {
            dataHighestCompletedIdx[whichCategory] = -1;
            for (int j = 0; j < NUM_PUZZLES_PER_CATEGORY; j++) {
                dataScores[whichCategory][j] = 0;
            }

            computeOverallScores();
        }
        catch (Exception ex) {
            DevUtils.handleUnhandledException("AppRMS::resetScoresForThisCategory()", ex);
        }
    }

    /**
     * Sums only puzzles 0 through each category's highest completed index. For example, an index
     * of 2 adds dataScores[i][0] through dataScores[i][2], and -1 adds nothing.
     */
    public static void computeOverallScores() {
        try {
            dataOverallScore = 0; // Start the tally fresh

            for (int i = 0; i < NUM_CATEGORIES; i++) {  // 0 means category "Health"
                int categoryScore = 0;  // start category score at 0 always
                // Recompute the score for this category from the completed puzzles
                // dataHighestCompletedIdx: -1 means none completed yet
                for (int j = 0; j <= dataHighestCompletedIdx[i]; j++) {
                    dataOverallScore += dataScores[i][j];
                    categoryScore += dataScores[i][j];
                }
                dataCategoryScore[i] = categoryScore;
            }
        }
        catch (Exception ex) {
            DevUtils.handleUnhandledException("AppRMS::resetScoresForThisCategory()", ex);
        }
    }

    public static boolean getIsPrivacyFormButtonRequired() {
        // Defaults to false when the consent update has not stored a value yet.
        return settings.getBoolean(PREF_IS_PRIVACY_FORM_BUTTON_REQUIRED, false);
    }

    public static void setPrefIsPrivacyFormButtonRequiredFlag(boolean flag) {
        editor.putBoolean(PREF_IS_PRIVACY_FORM_BUTTON_REQUIRED, flag);
        editor.apply();
    }

    public static void setCanRequestAds(boolean flag) {
        // apply writes in the background, so the value can be read from settings at once but may
        // not be on disk yet.
        editor.putBoolean(PREF_CAN_REQUEST_ADS, flag);
        editor.apply();
    }

    public static boolean getCanRequestAds() {
        // Defaults to true when nothing is stored, so ads may be requested before the first
        // consent update records a value.
        return settings.getBoolean(PREF_CAN_REQUEST_ADS, true);
    }

    public static boolean getIsSoundOn() {
        // Sound is on unless it has been turned off.
        return settings.getBoolean(PR_SOUND, true);
    }

    public static void setSoundFlag(boolean flag) {
        editor.putBoolean(PR_SOUND, flag);
        editor.apply();
    }
}
