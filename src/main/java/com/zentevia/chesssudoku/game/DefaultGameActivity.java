/*
 * Plays stored challenges by id. After a solve it moves to the next number in the same difficulty,
 * and when that runs out it moves to number 1 of the next difficulty in enum order. The activity
 * closes when no next challenge exists or the next one is locked.
 */
package com.zentevia.chesssudoku.game;

import android.content.Intent;

import com.zentevia.chesssudoku.levellist.Difficulty;
import com.zentevia.chesssudoku.db.ChallengeDatabaseHelper;
import com.zentevia.chesssudoku.db.gen.Challenge;

public class DefaultGameActivity extends GameActivity {

    @Override
    protected void advanceChallenge() {
            // Numbers run consecutively within a difficulty, so the next challenge is current + 1.
            Challenge next = ChallengeDatabaseHelper.getInstance().findChallenge(challenge.getDifficulty(), challenge.getNumber() + 1);
            if (next == null) {
                // EXTRA_HARD has no following difficulty here. The others look up number 1 of the
                // difficulty whose ordinal is one higher.
                if (challenge.getDifficulty() == Difficulty.EXTRA_HARD) {
                    finish();
                } else {
                    next = ChallengeDatabaseHelper.getInstance()
                            .findChallenge(Difficulty.values()[challenge.getDifficulty().ordinal() + 1], 1);
                }
            }

            if(next == null || next.isLocked()) {
                finish();
            }
            else {
                loadChallenge(next);
            }
    }

    @Override
    protected Intent createLoadIntent() {
        Intent intent = new Intent(this, DefaultChallengeLoadService.class);
        intent.putExtra("CHALLENGE_ID", getIntent().getExtras().getLong("CHALLENGE_ID"));
        return intent;
    }

    /**
     * Asks the service for the same id again, because its earlier broadcast may have been missed.
     */
    @Override
    protected void reloadChallenge() {
        startService(createLoadIntent());
    }
}
