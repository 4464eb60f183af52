/*
 * Robolectric tests of the main screen. Each test starts MainActivity, reaches a tab's level list
 * through the ViewPager's adapter, and checks rows, clicks, dialogs and started intents against
 * challenges in ChallengeDatabaseHelper. Changes are written to the database behind the screen and
 * then made visible by starting the activity, by delivering an activity result or by fetching the
 * list again. Tabs are addressed by index in Difficulty order, from 0 for Easy to 4 for Custom.
 */
package com.zentevia.chesssudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.zentevia.chesssudoku.db.ChallengeDatabaseHelper;
import com.zentevia.chesssudoku.db.gen.Challenge;
import com.zentevia.chesssudoku.game.DefaultGameActivity;
import com.zentevia.chesssudoku.instructions.InstructionsActivity;
import com.zentevia.chesssudoku.levellist.Difficulty;
import com.zentevia.chesssudoku.levellist.LevelListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainScreenTest extends AppTest {

    /**
     * Kept so that a test can recreate the activity and then read it again.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /**
     * setup() takes the activity through create, start and resume; idling the main looper then
     * runs whatever those steps posted, before the pager is read.
     */
    private ViewPager start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle();
        return pager();
    }

    private ViewPager pager() {
        return (ViewPager) main.findViewById(R.id.view_pager);
    }

    private ListView list(int tab) {
        pager().setCurrentItem(tab);
        idle();
        return ((LevelListFragment) ((FragmentPagerAdapter) pager().getAdapter()).getItem(tab)).getListView();
    }

    /**
     * Level numbers are 1-based within a difficulty: 1 to 25 for the built-in sets.
     */
    private static Challenge stored(Difficulty difficulty, int number) {
        return ChallengeDatabaseHelper.getInstance().findChallenge(difficulty, number);
    }

    /**
     * Reads the resource id that the ImageView's drawable was created from, through its
     * Robolectric shadow, so that it can be compared with R.drawable ids.
     */
    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.ivIcon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void appStartsWithItsFiveTabs() {
        PagerAdapter tabs = start().getAdapter();
        assertEquals(5, tabs.getCount());
        String[] titles = { "Easy", "Moderate", "Hard", "Extra Hard", "Custom" };
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getPageTitle(i).toString());
        }
    }

    @Test
    public void firstStartStoresTheBuiltInLevels() {
        // No activity is started here, so the built-in levels are expected to exist as soon as the
        // application and the helper do.
        ChallengeDatabaseHelper database = ChallengeDatabaseHelper.getInstance();
        for (Difficulty difficulty : new Difficulty[] { Difficulty.EASY, Difficulty.MODERATE, Difficulty.HARD, Difficulty.EXTRA_HARD }) {
            assertEquals(25, database.queryChallenges(difficulty, null).size());
            // Of the four built-in sets, only Extra Hard has its 25th level locked.
            assertEquals(difficulty == Difficulty.EXTRA_HARD, stored(difficulty, 25).isLocked());
        }
        assertEquals(0, database.queryChallenges(Difficulty.CUSTOM, null).size());
        // Nine characters make a 3 × 3 board; '0' is an empty square and letters are PieceType
        // symbols, here a knight and a bishop.
        assertEquals("000000nb0", stored(Difficulty.EASY, 1).getChessPosition());
    }

    @Test
    public void swipingPastEitherEndWrapsAndTheTabSurvivesRecreation() {
        ViewPager pager = start();
        pager.beginFakeDrag();
        // Dragging by +100 from the first tab wraps to the last, index 4; dragging by -100 from
        // there wraps back to index 0.
        pager.fakeDragBy(100);
        pager.endFakeDrag();
        assertEquals(4, pager.getCurrentItem());
        pager.beginFakeDrag();
        pager.fakeDragBy(-100);
        pager.endFakeDrag();
        idle();
        assertEquals(0, pager.getCurrentItem());

        pager.setCurrentItem(2);
        // The tab chosen before recreation is still the current one in the new activity.
        controller.recreate();
        main = controller.get();
        assertEquals(2, pager().getCurrentItem());
    }

    @Test
    public void aPageSettledOnAnEndDoesNotWrap() {
        ViewPager pager = start();
        pager.setCurrentItem(1);
        // The listener is driven by hand while the pager stays on tab 1: neither selecting page 0
        // and settling, nor selecting page 2 after a drag, moves the pager when the scroll goes
        // idle.
        LoopPageListener listener = new LoopPageListener(pager);
        listener.onPageSelected(0);
        listener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_SETTLING);
        listener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        assertEquals(1, pager.getCurrentItem());
        listener.onPageSelected(2);
        listener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_DRAGGING);
        listener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void levelRowsShowTheirStateAndRefreshOnReturn() {
        Challenge saved = stored(Difficulty.EASY, 2);
        // The saved progress on level 2 is what turns its description into a save date.
        saved.saveProgress("000000000n0000000000000000000000000k");
        ChallengeDatabaseHelper.getInstance().saveChallenge(saved);
        start();
        ListView easy = list(0);
        assertEquals(25, easy.getCount());
        // Calling getView with no recycled view checks rows without a layout pass; the layout call
        // below checks the list's real children.
        View first = easy.getAdapter().getView(0, null, easy);
        assertEquals("Challenge 1", text(first, R.id.tvTitle));
        assertEquals("Unsolved", text(first, R.id.tvDescription));
        assertEquals(R.drawable.unsolved, icon(first));
        View second = easy.getAdapter().getView(1, null, easy);
        assertTrue(text(second, R.id.tvDescription).startsWith("Saved on "));
        assertEquals("Challenge 25", text(easy.getAdapter().getView(24, null, easy), R.id.tvTitle));

        layout(easy);
        assertEquals("Unsolved", text(easy.getChildAt(0), R.id.tvDescription));
        easy.performItemClick(null, 0, 0);
        Intent level = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(DefaultGameActivity.class.getName(), level.getComponent().getClassName());
        // The solve is written straight to the database while the game is away, so only a reload
        // of the list can show it.
        stored(Difficulty.EASY, 1).markSolved();
        ChallengeDatabaseHelper.getInstance().saveChallenge(stored(Difficulty.EASY, 1));
        // Even a cancelled result makes the list reload, as the Solved row afterwards shows.
        shadowOf(main).receiveResult(level, Activity.RESULT_CANCELED, null);
        idle();
        layout(easy);
        assertTrue(text(easy.getChildAt(0), R.id.tvDescription).startsWith("Solved on "));
        assertEquals(R.drawable.solved, icon(easy.getChildAt(0)));

        ListView extraHard = list(3);
        // Extra Hard level 1 starts locked.
        assertEquals(R.drawable.locked, icon(extraHard.getAdapter().getView(0, null, extraHard)));
    }

    @Test
    public void aLockedLevelShowsTheLockedMessageInsteadOfOpening() {
        start();
        // Clicking a locked row opens no game; it shows a dialog titled Locked.
        list(3).performItemClick(null, 0, 0);
        idle();
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Locked", shadowOf(dialog).getTitle().toString());

        Challenge unlocked = stored(Difficulty.EXTRA_HARD, 1);
        // Once the stored level is unlocked, the same click starts the game and passes the
        // challenge's database id as CHALLENGE_ID.
        unlocked.setLocked(false);
        ChallengeDatabaseHelper.getInstance().saveChallenge(unlocked);
        list(3).performItemClick(null, 0, 0);
        assertEquals(unlocked.getId().longValue(), shadowOf(main).getNextStartedActivityForResult().intent.getLongExtra("CHALLENGE_ID", -1));
    }

    @Test
    public void statisticsCountTheSolvedLevels() {
        // markSolved is called here without saveChallenge, yet the statistics below still count
        // these solves.
        stored(Difficulty.EASY, 3).markSolved();
        stored(Difficulty.EASY, 4).markSolved();
        stored(Difficulty.HARD, 1).markSolved();
        Challenge.setSolvedCount(Difficulty.CUSTOM, 4);
        start();
        shadowOf(main).clickMenuItem(R.id.menu_stats);
        Intent intent = shadowOf(main).getNextStartedActivity();
        Activity statistics = Robolectric.buildActivity(StatisticsActivity.class, intent).setup().get();
        // The totals are Easy 2, Moderate 0, Hard 1 and Custom 4, so the overall count is 2 + 0 +
        // 1 + 4 = 7.
        assertEquals("Easy: 2 of 25 solved", text(statistics.getWindow().getDecorView(), R.id.stats_easy_levels));
        assertEquals("Moderate: 0 of 25 solved", text(statistics.getWindow().getDecorView(), R.id.stats_moderate_levels));
        assertEquals("Hard: 1 of 25 solved", text(statistics.getWindow().getDecorView(), R.id.stats_hard_levels));
        assertEquals("Custom: 4 solved", text(statistics.getWindow().getDecorView(), R.id.stats_custom_levels));
        assertEquals("All together: 7 solved", text(statistics.getWindow().getDecorView(), R.id.stats_all_solved));
    }

    @Test
    public void helpOpensFromTheMainAndTheGameScreen() throws Exception {
        start();
        shadowOf(main).clickMenuItem(R.id.menu_help);
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(InstructionsActivity.class.getName(), help.getComponent().getClassName());
        Activity instructions = Robolectric.buildActivity(InstructionsActivity.class, help).setup().get();
        assertTrue(instructions.getWindow().getDecorView().findViewById(android.R.id.content).isShown());

        // The game screen is built straight from an intent carrying Easy level 1's id, to check
        // the game's own help item.
        DefaultGameActivity game = Robolectric.buildActivity(DefaultGameActivity.class,
                new Intent(app(), DefaultGameActivity.class).putExtra("CHALLENGE_ID", stored(Difficulty.EASY, 1).getId())).setup().get();
        shadowOf(game).clickMenuItem(R.id.menu_help);
        assertEquals(InstructionsActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }
}
