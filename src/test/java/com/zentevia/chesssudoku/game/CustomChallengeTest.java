/*
 * Robolectric tests of custom challenges from end to end. The Custom tab (index 4) of MainActivity
 * lists a new-challenge row first and the kept challenges after it. A tap starts
 * CustomGameActivity for a result, and the board appears only once runStartedServices has run the
 * service the game started. Settings are changed through SettingsActivity, puzzles are solved by
 * tapping piece buttons and grid cells, and results are checked both on screen and in the stored
 * Custom challenges.
 */
package com.zentevia.chesssudoku.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.zentevia.chesssudoku.AppTest;
import com.zentevia.chesssudoku.MainActivity;
import com.zentevia.chesssudoku.R;
import com.zentevia.chesssudoku.board.pieces.PieceType;
import com.zentevia.chesssudoku.db.ChallengeDatabaseHelper;
import com.zentevia.chesssudoku.db.gen.Challenge;
import com.zentevia.chesssudoku.levellist.Difficulty;
import com.zentevia.chesssudoku.levellist.LevelListFragment;
import com.zentevia.chesssudoku.settings.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

public class CustomChallengeTest extends AppTest {

    /**
     * Kept so that the main screen can be paused and resumed to read the settings again.
     */
    private ActivityController<MainActivity> mainController;
    private MainActivity main;
    private ListView custom;
    private ActivityController<CustomGameActivity> controller;
    private CustomGameActivity game;

    private void openCustomTab() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        pager.setCurrentItem(4);
        idle();
        custom = ((LevelListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(4)).getListView();
    }

    /**
     * The list is laid out on each call so that its children exist and show current data before
     * one is taken.
     */
    private View row(int position) {
        layout(custom);
        return custom.getChildAt(position);
    }

    /**
     * Builds the game from the intent MainActivity started for a result and returns that intent,
     * so the test can hand the result back later.
     */
    private Intent tapRow(int position) throws Exception {
        custom.performItemClick(null, position, position);
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        controller = Robolectric.buildActivity(CustomGameActivity.class, intent).setup();
        game = controller.get();
        return intent;
    }

    /** Chooses an item of the game's own options menu, as a tap on it does. */
    private void menu(int id) {
        // The item is taken from the activity's own options menu, so state such as a checked flag
        // stays on that item.
        game.onOptionsItemSelected(shadowOf(game).getOptionsMenu().findItem(id));
    }

    /** Places every hidden piece where the challenge's own position has it. */
    private void solve() {
        // The letters of the stored position are PieceType symbols, and character i is grid
        // position i; '0' gives null and is skipped. The buttons follow ordinal order, so 'r'
        // (ROOK, ordinal 2) taps the rook button before the cell is tapped.
        String position = game.challenge.getChessPosition();
        GridView grid = (GridView) game.findViewById(R.id.chessboard_gridview);
        int[] buttons = { R.id.chessboard_button_king, R.id.chessboard_button_queen, R.id.chessboard_button_rook,
                R.id.chessboard_button_bishop, R.id.chessboard_button_knight };
        for (int i = 0; i < position.length(); i++) {
            PieceType type = PieceType.fromLetter(position.charAt(i));
            if (type != null) {
                game.findViewById(buttons[type.ordinal()]).performClick();
                grid.performItemClick(null, i, i);
            }
        }
        assertTrue(game.challenge.isSolved());
    }

    private static List<Challenge> stored() {
        return ChallengeDatabaseHelper.getInstance().queryChallenges(Difficulty.CUSTOM, null);
    }

    @Test
    public void customChallengesFromSettingsToSolvedAndKept() throws Exception {
        openCustomTab();
        // With the settings untouched, the new-challenge row shows the default range of board
        // sizes.
        assertEquals("Board: 4 × 4 to 7 × 7", text(row(0), R.id.tvDescription_boardsize));
        row(0).findViewById(R.id.settings_button).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((ListPreference) settings.findPreference("boardSize")).setValue("5#5");
        ((ListPreference) settings.findPreference("pieceAllocation")).setValue("20#20");
        ((CheckBoxPreference) settings.findPreference("dynamicAttacks")).setChecked(false);
        // Pausing and resuming the main screen is what makes row 0 show the new settings: a 5 × 5
        // board, 20 % pieces and no dynamic attacks.
        mainController.pause().resume();
        assertEquals("Board: 5 × 5", text(row(0), R.id.tvDescription_boardsize));
        assertEquals("Pieces: 20% of the squares", text(row(0), R.id.tvDescription_number_pieces));
        assertEquals("Dynamic attacks: No", text(row(0), R.id.tvDescription_dynamic_attacks));

        Intent generating = tapRow(0);
        // Until the generation service has run, only the progress view is shown.
        assertEquals(View.VISIBLE, game.findViewById(R.id.chessboard_progress).getVisibility());
        runStartedServices();
        assertEquals(View.VISIBLE, game.findViewById(R.id.chessboard_gridview).getVisibility());
        assertEquals(5, game.board.getRowCount());
        // 20 % of 25 squares gives 5 hidden pieces, so removing the digits leaves five '?'.
        assertEquals("?????", game.board.toString().replaceAll("[0-9]", ""));
        assertFalse(game.challenge.isDynamicAttacks());

        solve();
        menu(R.id.solve);
        runStartedServices();
        // After the solve, the game holds challenge number 2 and one custom challenge is stored.
        assertEquals(2, (int) game.challenge.getNumber());
        assertEquals(1, stored().size());

        // With always-delete checked, a further solve leaves the item checked and two challenges
        // stored.
        menu(R.id.menu_always_delete_challenge);
        solve();
        menu(R.id.solve);
        runStartedServices();
        assertTrue(shadowOf(game).getOptionsMenu().findItem(R.id.menu_always_delete_challenge).isChecked());
        assertEquals(2, stored().size());

        // Handing back the first game's result makes the custom list reload, showing the
        // new-challenge row, then Challenge 2 as solved, then Challenge 3.
        shadowOf(main).receiveResult(generating, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(3, custom.getCount());
        assertEquals("Challenge 2", text(row(1), R.id.tvTitle));
        assertTrue(text(row(1), R.id.tvDescription).startsWith("Solved on "));
        assertEquals("Challenge 3", text(row(2), R.id.tvTitle));

        // Reopening the solved Challenge 2 and choosing solve finishes the game without storing
        // another challenge.
        tapRow(1);
        runStartedServices();
        assertEquals(2, (int) game.challenge.getNumber());
        menu(R.id.solve);
        assertTrue(game.isFinishing());
        assertEquals(2, stored().size());
    }

    @Test
    public void aBoardStoredWhileTheScreenWasAwayIsFoundByItsNumber() throws Exception {
        // The game's state is saved and the game destroyed before its service runs, so the board
        // is stored while no screen exists.
        Intent intent = new Intent(app(), CustomGameActivity.class);
        controller = Robolectric.buildActivity(CustomGameActivity.class, intent).setup();
        Bundle state = new Bundle();
        controller.pause().saveInstanceState(state).stop().destroy();
        runStartedServices();
        game = Robolectric.buildActivity(CustomGameActivity.class, intent).setup(state).get();
        // The restored screen starts with no challenge; after the services run, it has number 1
        // and the store holds only one challenge.
        assertNull(game.challenge);
        runStartedServices();
        assertEquals(1, (int) game.challenge.getNumber());
        assertEquals(1, stored().size());
    }

    /**
     * Item 0 of the long-press list opens the rename dialog and item 1 the delete dialog; the
     * method returns the latest dialog.
     */
    private AlertDialog longPress(int position, int item) {
        row(position).performLongClick();
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void rename(String name) {
        AlertDialog dialog = longPress(1, 0);
        ((EditText) dialog.findViewById(R.id.editTextChallengeName)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void keptChallengesAreRenamedAndDeleted() throws Exception {
        // Two kept challenges, numbered 7 and 8, give the list three rows: the new-challenge row,
        // then 7, then 8.
        for (int number = 7; number <= 8; number++) {
            Challenge challenge = ChallengeFactory.generateChallenge(3, 4, false, true);
            challenge.setNumber(number);
            ChallengeDatabaseHelper.getInstance().saveChallenge(challenge);
        }
        openCustomTab();
        // With no name set, the rename field is prefilled with the default title.
        AlertDialog dialog = longPress(1, 0);
        assertEquals("Challenge 7", ((EditText) dialog.findViewById(R.id.editTextChallengeName)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        rename("Mine");
        assertEquals("Mine", text(row(1), R.id.tvTitle));
        assertEquals("Mine", stored().get(0).getName());
        // An empty name stores null, and the title falls back to 'Challenge 7'; renaming to that
        // default title also stores null.
        rename("");
        assertEquals("Challenge 7", text(row(1), R.id.tvTitle));
        assertNull(stored().get(0).getName());
        rename("Mine");
        rename("Challenge 7");
        assertNull(stored().get(0).getName());

        // Cancelling the delete keeps all three rows; confirming it removes Challenge 7, so
        // Challenge 8 moves up into row 1.
        longPress(1, 1).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(3, custom.getCount());
        longPress(1, 1).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, custom.getCount());
        assertEquals("Challenge 8", text(row(1), R.id.tvTitle));
        assertEquals(1, stored().size());
    }
}
