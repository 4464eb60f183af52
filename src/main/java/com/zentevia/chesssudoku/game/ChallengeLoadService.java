/*
 * Runs the subclass's loadChallenge on the IntentService worker thread. It then broadcasts the
 * resulting id under the BROADCAST action with the CHALLENGE_ID extra.
 */
package com.zentevia.chesssudoku.game;

import android.app.IntentService;
import android.content.Intent;

public abstract class ChallengeLoadService extends IntentService {
    public ChallengeLoadService() {
        super("ChallengeLoadService");
    }

    /**
     * Returns the database id of the challenge to show.
     */
    protected abstract long loadChallenge(Intent intent);

    @Override
    protected void onHandleIntent(Intent intent) {
        long id = loadChallenge(intent);
        sendBroadcast(new Intent("com.zentevia.chesssudoku.game.ChallengeLoadService.BROADCAST")
                .putExtra("com.zentevia.chesssudoku.game.ChallengeLoadService.CHALLENGE_ID", id));
    }
}
