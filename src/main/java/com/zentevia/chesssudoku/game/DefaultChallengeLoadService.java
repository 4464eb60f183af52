/*
 * Returns the id passed in the CHALLENGE_ID extra unchanged, or -1 when the extra is absent.
 */
package com.zentevia.chesssudoku.game;

import android.content.Intent;

public class DefaultChallengeLoadService extends ChallengeLoadService {

    @Override
    protected long loadChallenge(Intent intent) {
        return intent.getLongExtra("CHALLENGE_ID", -1);
    }
}
