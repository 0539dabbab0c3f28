/*
 * Loads the game's settings and per-level progress from the "footdribble" preferences into static
 * fields when the application starts, so every screen reads and changes the same values, and
 * writes them back when saveSettings or saveProgress is called. The per-level arrays are all sized
 * by scoreThresholds, so adding an entry there also adds that level's unlock flag and best scores.
 */
package fr.normelor.nic.footdribble;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * Holds the settings and progress of the game, loaded from and saved to shared preferences.
 */
public class FootDribbleApp extends Application {
    /**
     * scoreThresholds[i] is the score to reach in level i (counted from 1) that unlocks level
     * i + 1. In level i (counted from 0), submitting needs a score above scoreThresholds[i].
     */
    public static final int[] scoreThresholds = {0, 10, 20, 30, 50};
    /**
     * Levels that have a leaderboard.
     */
    public static final boolean[] leaderboardLevels = {false, true, true, true, true};
    public static boolean[] levelUnlocked;
    public static int[] bestScores;
    public static int[] freePlayBest;
    public static int level;
    public static int levelFreePlay;
    public static boolean sound;
    public static boolean vibrate;
    private SharedPreferences preferences;
    private RateManager rateManager;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences("footdribble", MODE_PRIVATE);
        rateManager = new RateManager(preferences);
        sound = preferences.getBoolean("sound", true);
        vibrate = preferences.getBoolean("vibrate", true);
        level = preferences.getInt("level", 0);
        levelFreePlay = preferences.getInt("levelFreePlay", 0);
        levelUnlocked = new boolean[scoreThresholds.length];
        bestScores = new int[scoreThresholds.length];
        freePlayBest = new int[scoreThresholds.length];
        for (int i = 0; i < scoreThresholds.length; i++) {
            // With nothing saved, only level 0 is unlocked; each key is a prefix plus the level
            // index, for example "unlocked2".
            levelUnlocked[i] = preferences.getBoolean("unlocked" + i, i == 0);
            bestScores[i] = preferences.getInt("best" + i, 0);
            freePlayBest[i] = preferences.getInt("freePlayBest" + i, 0);
        }
    }

    public final RateManager getRateManager() {
        return rateManager;
    }

    /**
     * apply writes the file in the background, but a later read of these preferences already sees
     * the new values.
     */
    public final void saveSettings() {
        preferences.edit().putBoolean("sound", sound).putBoolean("vibrate", vibrate)
                .putInt("level", level).putInt("levelFreePlay", levelFreePlay).apply();
    }

    /**
     * One editor and a single apply save all three arrays together; the keys must match the ones
     * read in onCreate.
     */
    public final void saveProgress() {
        SharedPreferences.Editor editor = preferences.edit();
        for (int i = 0; i < scoreThresholds.length; i++) {
            editor.putBoolean("unlocked" + i, levelUnlocked[i]).putInt("best" + i, bestScores[i])
                    .putInt("freePlayBest" + i, freePlayBest[i]);
        }
        editor.apply();
    }
}
