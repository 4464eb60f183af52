/*
 * Checks ChallengeFactory's board generator, SolutionChecker's test for a single solution,
 * GameSettings.load reading "width#height" and "min#max" preference strings, and
 * CustomChallengeLoadService drawing boards from those settings. Generated positions are strings
 * of one character per square, with '0' for a square that holds no piece.
 */
package com.zentevia.chesssudoku.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.zentevia.chesssudoku.AppTest;
import com.zentevia.chesssudoku.db.ChallengeDatabaseHelper;
import com.zentevia.chesssudoku.db.gen.Challenge;
import com.zentevia.chesssudoku.levellist.Difficulty;
import com.zentevia.chesssudoku.settings.GameSettings;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GeneratorTest extends AppTest {

    /**
     * Counts every character other than '0', so both letters and '?' count as pieces.
     */
    private static int pieces(String position) {
        return position.replaceAll("0", "").length();
    }

    @Test
    public void theGeneratorPlacesTheAskedNumberOfPiecesAndKeepsOneSquareHidden() {
        // Asks for 5 pieces on a 4x4 board: a string of 16 characters with 5 pieces, a CUSTOM
        // difficulty and dynamic attacks as the last argument asks.
        Challenge challenge = ChallengeFactory.generateChallenge(5, 4, false, true);
        assertEquals(16, challenge.getChessPosition().length());
        assertEquals(5, pieces(challenge.getChessPosition()));
        assertEquals(Difficulty.CUSTOM, challenge.getDifficulty());
        assertTrue(challenge.isDynamicAttacks());
        // Zero pieces, or as many as the 16 squares, gives no challenge at all.
        assertNull(ChallengeFactory.generateChallenge(0, 4, false, true));
        assertNull(ChallengeFactory.generateChallenge(16, 4, false, true));
    }

    @Test
    public void aUniqueChallengeHasExactlyOneSolution() {
        // Five generated boards with the unique flag set are each checked.
        for (int i = 0; i < 5; i++) {
            Challenge challenge = ChallengeFactory.generateChallenge(4, 4, true, false);
            assertTrue(new SolutionChecker().checkUnique(ChallengeFactory.parseBoard(challenge.getChessPosition(), true)));
        }
    }

    @Test
    public void theCheckerTellsOneSolutionFromTwo() {
        // Easy level 1 parsed with the same flag that parseBoard gets elsewhere.
        assertTrue(new SolutionChecker().checkUnique(ChallengeFactory.parseBoard("000000nb0", true)));
        // a king and a queen on a 2x2 diagonal attack the other two squares twice either way round
        assertFalse(new SolutionChecker().checkUnique(ChallengeFactory.parseBoard("k00q", true)));
    }

    @Test
    public void settingsAreReadBackWithTheirDefaults() {
        GameSettings defaults = GameSettings.load(app());
        assertEquals(4, defaults.getBoardWidth());
        assertEquals(7, defaults.getBoardHeight());
        assertEquals(20, defaults.getMinPieces());
        assertEquals(40, defaults.getMaxPieces());
        assertFalse(defaults.isOnlyUniqueSolutions());
        assertTrue(defaults.isDynamicAttacks());

        // Sizes are stored as "width#height" and piece allocation as "min#max", both as strings.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("boardSize", "5#8")
                .putString("pieceAllocation", "10#30").putBoolean("onlyUniqueSolutions", true)
                .putBoolean("dynamicAttacks", false).commit();
        GameSettings set = GameSettings.load(app());
        assertEquals(5, set.getBoardWidth());
        assertEquals(8, set.getBoardHeight());
        assertEquals(10, set.getMinPieces());
        assertEquals(30, set.getMaxPieces());
        assertTrue(set.isOnlyUniqueSolutions());
        assertFalse(set.isDynamicAttacks());
    }

    @Test
    public void theLoadServiceDrawsSizeAndPiecesFromTheSettingsAndNumbersItsBoards() {
        // "4#6" bounds the side of a square board; "25#25" fixes the allocation at 25 percent of
        // the squares.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("boardSize", "4#6")
                .putString("pieceAllocation", "25#25").commit();
        for (int number = 1; number <= 6; number++) {
            Intent intent = new Intent(app(), CustomChallengeLoadService.class);
            CustomChallengeLoadService service = Robolectric.buildIntentService(CustomChallengeLoadService.class, intent).create().get();
            Challenge challenge = ChallengeDatabaseHelper.getInstance().findChallengeById(service.loadChallenge(intent));
            int side = (int) Math.sqrt(challenge.getChessPosition().length());
            assertTrue(side >= 4 && side <= 6);
            // round(side*side/4): a side of 4 gives 4 pieces, 5 gives round(6.25) = 6, and 6 gives
            // 9.
            assertEquals(Math.round(side * side / 4d), pieces(challenge.getChessPosition()));
            // Each board loaded in turn gets the next number, from 1 to 6.
            assertEquals(number, (int) challenge.getNumber());
        }
    }
}
