/*
 * Plays custom challenges in one of two modes chosen by createLoadIntent. If the launching intent
 * carries CHALLENGE_ID, that stored challenge is opened and solving it closes the activity.
 * Otherwise new challenges are generated one after another, and a solved one may be deleted first.
 * A preference holding the highest custom challenge number seen is compared with the numbers
 * CustomChallengeLoadService assigns. This lets a challenge that was generated but never shown be
 * found by number and loaded.
 */
package com.zentevia.chesssudoku.game;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.zentevia.chesssudoku.ChessSudoku;
import com.zentevia.chesssudoku.R;
import com.zentevia.chesssudoku.levellist.Difficulty;
import com.zentevia.chesssudoku.db.ChallengeDatabaseHelper;
import com.zentevia.chesssudoku.db.gen.Challenge;

public class CustomGameActivity extends GameActivity {

    /**
     * True in generation mode. It is set by createLoadIntent and restored from the saved bundle
     * after recreation.
     */
    private boolean newChallenge;
    private boolean deleteSolvedChallenge;
    /**
     * The options menu holds this item only in generation mode, where onCreateOptionsMenu looks it
     * up.
     */
    private MenuItem alwaysDeleteItem;

    /**
     * Keeps the flag and the menu checkbox in step.
     */
    private void setDeleteSolved(boolean deleteSolved) {
        this.deleteSolvedChallenge = deleteSolved;
        this.alwaysDeleteItem.setChecked(deleteSolvedChallenge);
    }

    @Override
    protected void loadChallenge(Challenge challenge) {
        // Raises the recorded highest custom number when this challenge is newer, so the value
        // only ever grows.
        if(challenge != null && challenge.getDifficulty() == Difficulty.CUSTOM) {
            SharedPreferences preferences = ChessSudoku.getInstance().getSharedPreferences("PREF_FILE_CHALLENGES_DATA", Context.MODE_PRIVATE);
            int highest = preferences.getInt("HIGHEST_CUSTOM_CHALLENGE_EVER_RECOGNIZED", 0);
            if(challenge.getNumber() > highest) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("HIGHEST_CUSTOM_CHALLENGE_EVER_RECOGNIZED", challenge.getNumber());
                editor.commit();
            }
        }
        super.loadChallenge(challenge);
    }

    @Override
    protected void advanceChallenge() {
        // In generation mode, the finished challenge is optionally deleted. The screen then
        // returns to the progress view, and a new generation is requested whose result arrives
        // through the base class receiver.
        if(newChallenge) {
            if(deleteSolvedChallenge && this.challenge.isSolved()) {
                ChallengeDatabaseHelper.getInstance().deleteChallenge(this.challenge);
            }
            this.challenge = null;
            this.boardAdapter = null;
            // Each new challenge starts with deletion switched back on.
            this.setDeleteSolved(true);
            this.progressBar.setVisibility(View.VISIBLE);
            this.boardView.setVisibility(View.GONE);
            startService(createLoadIntent());
        }
        else {
            finish();
        }
    }

    @Override
    protected int getMenuResId() {
        return newChallenge ? R.menu.custom_game_activity_actions : super.getMenuResId();
    }

    @Override
    protected Intent createLoadIntent() {
        Intent intent;
        // The presence of CHALLENGE_ID in the launch intent chooses the mode and sets both flags
        // to match.
        if(getIntent().getExtras() != null && getIntent().getExtras().containsKey("CHALLENGE_ID")) {
            newChallenge = false;
            deleteSolvedChallenge = false;
            intent = new Intent(this, DefaultChallengeLoadService.class);
            intent.putExtra("CHALLENGE_ID", getIntent().getExtras().getLong("CHALLENGE_ID"));
        }
        else {
            newChallenge = true;
            deleteSolvedChallenge = true;
            intent = new Intent(this, CustomChallengeLoadService.class);
        }
        return intent;
    }

    @Override
    protected void reloadChallenge() {
        SharedPreferences preferences = ChessSudoku.getInstance().getSharedPreferences("PREF_FILE_CHALLENGES_DATA", Context.MODE_PRIVATE);
        int highest = preferences.getInt("HIGHEST_CUSTOM_CHALLENGE_EVER_RECOGNIZED", 0);
        Challenge unloaded = ChallengeDatabaseHelper.getInstance().findChallenge(Difficulty.CUSTOM, highest + 1);
        if(unloaded != null) {
            Log.d("CustomGameActivity", "Found UNLOADED Challenge to load");
            Intent intent =  new Intent(this, DefaultChallengeLoadService.class);
            intent.putExtra("CHALLENGE_ID", unloaded.getId());
            startService(intent);
        }
        else {
            Log.d("CustomGameActivity", "WAIT for service to finish");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both flags default to true when missing from the bundle.
        if(savedInstanceState != null) {
            newChallenge = savedInstanceState.getBoolean("NEW_CHALLENGE", true);
            deleteSolvedChallenge = savedInstanceState.getBoolean("DELETE_SOLVED_CHALLENGE", true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        // Only the generation menu has the delete checkbox, so it is looked up only in that mode.
        if(newChallenge) {
            alwaysDeleteItem = menu.findItem(R.id.menu_always_delete_challenge);
            setDeleteSolved(deleteSolvedChallenge);
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        int id = item.getItemId();
        if(id == R.id.menu_always_delete_challenge) {
            // Flips the current checked state.
            setDeleteSolved(!item.isChecked());
            result = true;
        }
        else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onResume() {
        // On a fresh start, if the challenge numbered one past the recorded highest exists, the
        // recorded value moves up by exactly one. This runs before super.onResume, which starts
        // the load service.
        if(!this.restoring) {
            Log.d("CustomGameActivity", "TRYING to UPDATE highest custom challenge number ever recognized");
            SharedPreferences preferences = ChessSudoku.getInstance().getSharedPreferences("PREF_FILE_CHALLENGES_DATA", Context.MODE_PRIVATE);
            int highest = preferences.getInt("HIGHEST_CUSTOM_CHALLENGE_EVER_RECOGNIZED", 0);
            Challenge next = ChallengeDatabaseHelper.getInstance().findChallenge(Difficulty.CUSTOM, highest + 1);
            if(next != null) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("HIGHEST_CUSTOM_CHALLENGE_EVER_RECOGNIZED", highest + 1);
                editor.commit();
                Log.d("CustomGameActivity", "Performed UPDATE");
            }
            else {
                Log.d("CustomGameActivity", "NOTHING to UPDATE");
            }
        }
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the mode and delete flags across recreation, because createLoadIntent is not
        // called again when restoring.
        outState.putBoolean("NEW_CHALLENGE", newChallenge);
        outState.putBoolean("DELETE_SOLVED_CHALLENGE", deleteSolvedChallenge);
    }
}
