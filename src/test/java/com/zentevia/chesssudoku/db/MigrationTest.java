/*
 * Tests the one-time move of old progress from preferences into the database. Each test writes the
 * old keys, then migrate() runs onUpgrade from version 0 to 1 directly on the helper's writable
 * database. An old progress string has one character per level, in order, with '1' meaning solved.
 * The old solved counter, less the level solves, becomes the custom count, and the old file is
 * emptied afterwards.
 */
package com.zentevia.chesssudoku.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.zentevia.chesssudoku.AppTest;
import com.zentevia.chesssudoku.db.gen.Challenge;
import com.zentevia.chesssudoku.levellist.Difficulty;

import org.junit.Test;

/**
 * The older version kept its progress in the preferences file "Chess_Sudoku_game_progress"; the
 * first start moves it into the database.
 */
public class MigrationTest extends AppTest {

    private SharedPreferences oldProgress() {
        // Mode 0 is Context.MODE_PRIVATE.
        return app().getSharedPreferences("Chess_Sudoku_game_progress", 0);
    }

    private static void migrate() {
        ChallengeDatabaseHelper database = ChallengeDatabaseHelper.getInstance();
        // Calling onUpgrade by hand runs the migration against the old preferences the test has
        // just written.
        database.onUpgrade(database.getWritableDatabase(), 0, 1);
    }

    private static Challenge stored(Difficulty difficulty, int number) {
        return ChallengeDatabaseHelper.getInstance().findChallenge(difficulty, number);
    }

    @Test
    public void solvedLevelsMoveIntoTheDatabaseAndAllHardSolvedUnlocksExtraHard() {
        oldProgress().edit()
                .putString("Level_Selection_user_progress_easy", "101000000000")
                .putString("Level_Selection_user_progress_hard", "111111111111")
                .putString("Level_Selection_user_progress_extra_hard", "010000000000")
                .putInt("Chess_sudoku_solved_puzzles", 20).commit();
        // The level solves here are Easy 2, Hard 12 and Extra Hard 1.
        migrate();

        assertTrue(stored(Difficulty.EASY, 1).isSolved());
        assertFalse(stored(Difficulty.EASY, 2).isSolved());
        assertTrue(stored(Difficulty.EASY, 3).isSolved());
        assertFalse(stored(Difficulty.MODERATE, 1).isSolved());
        assertTrue(stored(Difficulty.HARD, 12).isSolved());
        assertFalse(stored(Difficulty.HARD, 13).isSolved());
        // Having all 12 old Hard levels solved unlocks Extra Hard levels 1 to 12, but not 13.
        assertFalse(stored(Difficulty.EXTRA_HARD, 1).isLocked());
        assertTrue(stored(Difficulty.EXTRA_HARD, 2).isSolved());
        assertFalse(stored(Difficulty.EXTRA_HARD, 12).isLocked());
        assertTrue(stored(Difficulty.EXTRA_HARD, 13).isLocked());
        assertEquals(12, Challenge.getSolvedCount(Difficulty.HARD));
        // 15 of the 20 old solves were levels; the other 5 were custom challenges
        assertEquals(5, Challenge.getSolvedCount(Difficulty.CUSTOM));
        assertTrue(oldProgress().getAll().isEmpty());
    }

    @Test
    public void extraHardStaysLockedUnlessEveryOldHardLevelWasSolved() {
        oldProgress().edit()
                .putString("Level_Selection_user_progress_hard", "111111111110")
                .putString("Level_Selection_user_progress_extra_hard", "100000000000").commit();
        migrate();
        // With 11 of the 12 Hard levels solved, Extra Hard 2 stays locked, though Extra Hard 1 is
        // still marked solved; with no old counter the custom count is 0.
        assertTrue(stored(Difficulty.EXTRA_HARD, 2).isLocked());
        assertTrue(stored(Difficulty.EXTRA_HARD, 1).isSolved());
        assertEquals(0, Challenge.getSolvedCount(Difficulty.CUSTOM));
    }

    @Test
    public void aShortOldProgressLeavesTheLevelsBeyondItUnsolved() {
        oldProgress().edit().putString("Level_Selection_user_progress_moderate", "01").commit();
        migrate();
        // A two-character string covers only levels 1 and 2.
        assertTrue(stored(Difficulty.MODERATE, 2).isSolved());
        assertFalse(stored(Difficulty.MODERATE, 3).isSolved());
    }

    @Test
    public void anOldCounterAloneGoesToTheCustomCount() {
        oldProgress().edit().putInt("Chess_sudoku_solved_puzzles", 7).commit();
        migrate();
        // With no progress strings, all 7 counted solves go to the custom count.
        assertEquals(7, Challenge.getSolvedCount(Difficulty.CUSTOM));
        assertFalse(stored(Difficulty.EASY, 1).isSolved());
        assertTrue(oldProgress().getAll().isEmpty());
    }
}
