/*
 * Drives DefaultGameActivity under Robolectric on stored levels, mainly Easy level 1, through
 * pool-button clicks, grid taps and long presses, and options-menu items. After each step it
 * checks the board string ('?' marks a square still to fill), the per-square counts shown in the
 * grid, the pool counts, the menu state, toasts and the Challenge record read back from
 * ChallengeDatabaseHelper. Each test must first call one of the open overloads: every other helper
 * reads the game field that open sets. The controller is kept so tests can take the same activity
 * through pause, stop, restart and recreation.
 */
package com.zentevia.chesssudoku.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentevia.chesssudoku.AppTest;
import com.zentevia.chesssudoku.MainActivity;
import com.zentevia.chesssudoku.R;
import com.zentevia.chesssudoku.db.ChallengeDatabaseHelper;
import com.zentevia.chesssudoku.db.gen.Challenge;
import com.zentevia.chesssudoku.levellist.Difficulty;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays Easy level 1, "000000nb0": a 3x3 board whose knight stands on square 6 and bishop on 7,
 * so that squares 1 and 3 are attacked once and square 5 twice.
 */
public class GamePlayTest extends AppTest {

    /**
     * Kept beside game so a test can drive lifecycle steps on the screen it opened.
     */
    private ActivityController<DefaultGameActivity> controller;
    private DefaultGameActivity game;

    /**
     * setup() takes the activity through create, start and resume; game is reassigned here, so the
     * helpers always act on the newest screen.
     */
    private void open(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(DefaultGameActivity.class, intent).setup();
        game = controller.get();
        runStartedServices();
    }

    /**
     * Only the stored id travels in the CHALLENGE_ID extra; the activity looks the level up
     * itself.
     */
    private void open(Difficulty difficulty, int number) throws Exception {
        Challenge level = ChallengeDatabaseHelper.getInstance().findChallenge(difficulty, number);
        open(new Intent(app(), DefaultGameActivity.class).putExtra("CHALLENGE_ID", level.getId()));
    }

    private GridView grid() {
        return (GridView) game.findViewById(R.id.chessboard_gridview);
    }

    /**
     * Builds a fresh cell view from the adapter instead of reading a laid-out child, so it works
     * without layout; the text is the number of attacks a square still needs (square 5 reads "2"
     * until the knight on 6 covers it once, then "1"), and is empty on a square to fill.
     */
    private String cell(int position) {
        return ((TextView) game.boardAdapter.getView(position, null, grid())).getText().toString();
    }

    /**
     * The position doubles as the item id.
     */
    private void tap(int position) {
        grid().performItemClick(null, position, position);
    }

    /**
     * Calls the listener directly with a null view, since performItemClick only covers short
     * clicks.
     */
    private void longPress(int position) {
        grid().getOnItemLongClickListener().onItemLongClick(grid(), null, position, position);
    }

    private Button pool(int id) {
        return (Button) game.findViewById(id);
    }

    private String count(int id) {
        return pool(id).getText().toString();
    }

    private void menu(int id) {
        shadowOf(game).clickMenuItem(id);
    }

    /**
     * Reads the item's state from the options menu Robolectric keeps for the activity.
     */
    private boolean enabled(int id) {
        return shadowOf(game).getOptionsMenu().findItem(id).isEnabled();
    }

    /**
     * Goes back to the database helper on each call, so assertions see what the activity saved
     * rather than its own Challenge object.
     */
    private Challenge stored(Difficulty difficulty, int number) {
        return ChallengeDatabaseHelper.getInstance().findChallenge(difficulty, number);
    }

    @Test
    public void playingALevelFromItsListToTheNext() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((ListView) main.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        open(shadowOf(main).getNextStartedActivityForResult().intent);

        // Both pieces start hidden: the knight's square 6 and the bishop's square 7 both show '?'.
        assertEquals("000000??0", game.board.toString());
        assertEquals("1", cell(1));
        assertEquals("2", cell(5));
        assertEquals("", cell(6));
        assertEquals("1", count(R.id.chessboard_button_knight));
        assertEquals("0", count(R.id.chessboard_button_king));
        // Solve stays disabled until the level is solved.
        assertFalse(enabled(R.id.solve));

        // Placing the knight from (2,0) hits squares 1 and 5, so square 1 drops from 1 to 0 and
        // square 5 from 2 to 1, and the pool empties and loses its selection.
        pool(R.id.chessboard_button_knight).performClick();
        assertTrue(pool(R.id.chessboard_button_knight).isSelected());
        tap(6);
        assertFalse(pool(R.id.chessboard_button_knight).isSelected());
        assertEquals("0", count(R.id.chessboard_button_knight));
        assertEquals("0", cell(1));
        assertEquals("1", cell(5));
        pool(R.id.chessboard_button_bishop).performClick();
        tap(7);

        // The bishop on 7 hits squares 3 and 5, which satisfies every count: a win toast, an
        // enabled solve item and a solved flag in the database.
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(R.id.winToast, toast.getView().getId());
        assertTrue(enabled(R.id.solve));
        assertTrue(stored(Difficulty.EASY, 1).isSolved());
        assertEquals(1, Challenge.getSolvedCount(Difficulty.EASY));

        // On a solved level, solve moves on to level 2, where it is disabled again.
        menu(R.id.solve);
        assertEquals(2, (int) game.challenge.getNumber());
        assertFalse(enabled(R.id.solve));
    }

    @Test
    public void piecesMoveSwapExchangeAndGoBackToTheirPool() throws Exception {
        open(Difficulty.EASY, 1);
        // A second click on the selected pool button deselects it without selecting a square.
        pool(R.id.chessboard_button_bishop).performClick();
        pool(R.id.chessboard_button_bishop).performClick();
        assertFalse(pool(R.id.chessboard_button_bishop).isSelected());
        assertNull(game.selectedCell);

        pool(R.id.chessboard_button_bishop).performClick();
        tap(6);
        // Tapping an occupied square once selects it and a second time marks square (2,0), index 6
        // on the 3-wide board; a third tap clears the selection.
        tap(6);
        assertTrue(game.board.getSquare(2, 0).isMarked());
        tap(6);
        assertNull(game.selectedCell);

        // move to the other square to fill, then back to the pool: both squares fill again
        tap(6);
        tap(7);
        assertEquals("000000?b0", game.board.toString());
        // A long press sends the bishop back to its pool, so square 3 again needs one attack.
        longPress(7);
        assertEquals("000000??0", game.board.toString());
        assertEquals("1", count(R.id.chessboard_button_bishop));
        assertEquals("1", cell(3));
        pool(R.id.chessboard_button_knight).performClick();
        tap(7);
        assertEquals("000000?n0", game.board.toString());

        // a pool piece onto a placed piece exchanges them
        pool(R.id.chessboard_button_bishop).performClick();
        tap(7);
        assertEquals("000000?b0", game.board.toString());
        assertEquals("1", count(R.id.chessboard_button_knight));
        // The bishop goes back, the knight goes to 7 and the bishop to 6: every square is filled
        // but in the wrong order, so there is no win toast.
        longPress(7);
        pool(R.id.chessboard_button_knight).performClick();
        tap(7);
        pool(R.id.chessboard_button_bishop).performClick();
        tap(6);
        assertEquals("000000bn0", game.board.toString());
        assertNull(ShadowToast.getLatestToast());

        // a placed piece onto another swaps them, and the swap solves the board
        tap(6);
        tap(7);
        assertEquals("000000nb0", game.board.toString());
        assertTrue(stored(Difficulty.EASY, 1).isSolved());
    }

    @Test
    public void undoTakesBackOneMoveAtATimeAndDiscardStartsOver() throws Exception {
        open(Difficulty.EASY, 1);
        assertFalse(enabled(R.id.undo));
        // Three moves: bishop to 6, bishop from 6 to 7, knight to 6.
        pool(R.id.chessboard_button_bishop).performClick();
        tap(6);
        tap(6);
        tap(7);
        pool(R.id.chessboard_button_knight).performClick();
        tap(6);
        assertTrue(enabled(R.id.undo));

        menu(R.id.undo);
        assertEquals("000000?b0", game.board.toString());
        assertEquals("1", count(R.id.chessboard_button_knight));
        menu(R.id.undo);
        assertEquals("000000b?0", game.board.toString());
        // Each undo is also saved, so the stored progress follows the board.
        assertEquals("000000b?0", stored(Difficulty.EASY, 1).getUserProgress());
        menu(R.id.undo);
        assertEquals("000000??0", game.board.toString());
        assertEquals("1", cell(3));
        // Once the last move is undone, the history is empty and undo is disabled.
        assertFalse(enabled(R.id.undo));

        pool(R.id.chessboard_button_bishop).performClick();
        tap(7);
        // Discard asks first; only the positive button resets the board and pools and clears the
        // saved flag.
        menu(R.id.discard);
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("000000??0", game.board.toString());
        assertEquals("1", count(R.id.chessboard_button_bishop));
        assertFalse(stored(Difficulty.EASY, 1).isSaved());
    }

    @Test
    public void progressSurvivesLeavingAndRecreationKeepsSelectionAndHistory() throws Exception {
        open(Difficulty.EASY, 1);
        pool(R.id.chessboard_button_bishop).performClick();
        tap(6);
        tap(6);
        tap(7);
        pool(R.id.chessboard_button_knight).performClick();
        controller.pause().stop().destroy();

        open(Difficulty.EASY, 1);
        // The board comes back from storage, but the knight selection and the history do not:
        // square 1 shows 1 because no knight is placed.
        assertEquals("000000?b0", game.board.toString());
        assertEquals("0", count(R.id.chessboard_button_bishop));
        assertEquals("1", cell(1));

        // Moves the bishop from 7 to 6 on the reopened screen, then selects the knight again.
        tap(7);
        tap(6);
        pool(R.id.chessboard_button_knight).performClick();
        // going to the background and back saves the state but keeps the history
        controller.pause().saveInstanceState(new Bundle()).stop().restart().start().resume();
        controller.recreate();
        game = controller.get();
        idle();
        // After recreation the board, the knight selection and the history all survive. The
        // history holds only the 7-to-6 move made after reopening, so one undo brings back "?b"
        // and empties it.
        assertEquals("000000b?0", game.board.toString());
        assertTrue(pool(R.id.chessboard_button_knight).isSelected());
        assertTrue(enabled(R.id.undo));
        menu(R.id.undo);
        assertEquals("000000?b0", game.board.toString());
        assertFalse(enabled(R.id.undo));
    }

    @Test
    public void solveOpensTheNextLevelOrClosesTheScreen() throws Exception {
        open(Difficulty.EASY, 25);
        menu(R.id.solve);
        assertEquals(Difficulty.MODERATE, game.challenge.getDifficulty());
        assertEquals(1, (int) game.challenge.getNumber());

        open(Difficulty.HARD, 25);
        menu(R.id.solve);
        assertTrue(game.isFinishing());

        open(Difficulty.EXTRA_HARD, 25);
        menu(R.id.solve);
        assertTrue(game.isFinishing());

        Challenge first = stored(Difficulty.EXTRA_HARD, 1);
        first.setLocked(false);
        ChallengeDatabaseHelper.getInstance().saveChallenge(first);
        open(Difficulty.HARD, 25);
        menu(R.id.solve);
        assertFalse(game.isFinishing());
        assertEquals(Difficulty.EXTRA_HARD, game.challenge.getDifficulty());
    }

    @Test
    public void theTwentiethSolvedHardLevelUnlocksExtraHard() {
        for (int number = 1; number <= 19; number++) {
            stored(Difficulty.HARD, number).markSolved();
        }
        assertTrue(stored(Difficulty.EXTRA_HARD, 7).isLocked());
        stored(Difficulty.HARD, 20).markSolved();
        for (Challenge level : ChallengeDatabaseHelper.getInstance().queryChallenges(Difficulty.EXTRA_HARD, null)) {
            assertFalse(level.isLocked());
        }
    }
}
