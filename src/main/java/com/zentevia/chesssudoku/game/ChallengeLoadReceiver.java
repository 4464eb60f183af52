/*
 * Receives the broadcast from the challenge loading service and hands the challenge found by the
 * id in its extras to the activity. Broadcasts without extras, or arriving after the activity
 * already has a challenge, are only logged.
 */
package com.zentevia.chesssudoku.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zentevia.chesssudoku.db.ChallengeDatabaseHelper;

class ChallengeLoadReceiver extends BroadcastReceiver {
	final GameActivity activity;
	
	ChallengeLoadReceiver(GameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent data) {
		Bundle extras = data.getExtras();
		if ((extras != null) && (activity.challenge == null)) {
			Log.d("Game Activity", "RECEIVED service challenge in broadcaster");
			// Bundle.getLong returns 0 when the key is absent.
			long challengeId = extras.getLong("com.zentevia.chesssudoku.game.ChallengeLoadService.CHALLENGE_ID");
			activity.loadChallenge(ChallengeDatabaseHelper.getInstance().findChallengeById(challengeId));
		} else {
			Log.d("Game Activity", "REJECTED service challenge in broadcaster");
		}
	}
}
