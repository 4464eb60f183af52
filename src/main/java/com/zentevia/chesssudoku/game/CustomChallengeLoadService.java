/*
 * Generates a random custom challenge in the background on the service's worker thread, stores it
 * and returns its database id to the base service, which broadcasts it. Board size and piece count
 * are drawn from the ranges in GameSettings, and each new challenge gets the next number from a
 * counter kept in shared preferences.
 */
package com.zentevia.chesssudoku.game;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zentevia.chesssudoku.ChessSudoku;
import com.zentevia.chesssudoku.db.ChallengeDatabaseHelper;
import com.zentevia.chesssudoku.db.gen.Challenge;
import com.zentevia.chesssudoku.settings.GameSettings;

import java.util.Random;

public class CustomChallengeLoadService extends ChallengeLoadService {

    /**
     * Reads the stored counter, writes back one more and returns that value, so the first
     * challenge ever made gets number 1. commit writes synchronously, so the new value is stored
     * before the number is used.
     */
    private int nextChallengeNumber() {
        SharedPreferences preferences = ChessSudoku.getInstance().getSharedPreferences("PREF_FILE_CHALLENGES_DATA", Context.MODE_PRIVATE);
        int number = preferences.getInt("CUSTOM_CHALLENGE_NUMBER_COUNTER", 0);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("CUSTOM_CHALLENGE_NUMBER_COUNTER", number + 1);
        editor.commit();

        return number + 1;
    }

    @Override
    protected long loadChallenge(Intent intent) {
        Challenge challenge;
        GameSettings settings = GameSettings.load(ChessSudoku.getInstance());

        Random random = new Random();
        boolean unique = settings.isOnlyUniqueSolutions();
        boolean dynamic = settings.isDynamicAttacks();
        // Picks a size between width and height inclusive. For example, width 5 and height 8 give
        // 5 + nextInt(4), which is 5 to 8.
        int size = settings.getBoardWidth() + random.nextInt(settings.getBoardHeight() - settings.getBoardWidth() + 1);
        int minPieces = settings.getMinPieces();
        // Treats the piece settings as a percentage of the squares. For example, size 6 and a
        // drawn 20 give 0.01*36*20 = 7.2, which rounds to 7 pieces.
        int pieces = (int) Math.round(0.01d * size * size * (random.nextInt(settings.getMaxPieces() - settings.getMinPieces() + 1) + minPieces));
        // A unique solution is requested only when fewer than 10 pieces are placed.
        challenge = ChallengeFactory.generateChallenge(pieces, size, (pieces < 10) ? unique : false, dynamic);
        challenge.setNumber(nextChallengeNumber());
        return ChallengeDatabaseHelper.getInstance().saveChallenge(challenge);
    }
}
