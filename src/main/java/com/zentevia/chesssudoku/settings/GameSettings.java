/*
 * Reads the board size, the piece count range and two rule flags from the app's default shared
 * preferences once, when built, and exposes them as read-only values, so load must be called again
 * to pick up later preference changes.
 */
package com.zentevia.chesssudoku.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class GameSettings {
    private int boardWidth;
    private int boardHeight;
    private int minPieces;
    private int maxPieces;
    private boolean onlyUniqueSolutions;
    private boolean dynamicAttacks;

    private GameSettings(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        // Board size is stored as two integers joined by '#', width first, so the default "4#7"
        // gives width 4 and height 7; a stored value without '#' or with non-numbers makes this
        // constructor throw.
        String boardSizeString = sharedPreferences.getString("boardSize", "4#7");
        String[] boardSizeSplit = boardSizeString.split("#");
        boardWidth = Integer.parseInt(boardSizeSplit[0]);
        boardHeight = Integer.parseInt(boardSizeSplit[1]);

        // The same format gives the piece range, so "20#40" yields minimum 20 and maximum 40.
        String pieceAllocationString = sharedPreferences.getString("pieceAllocation", "20#40");
        String[] pieceAllocationSplit = pieceAllocationString.split("#");
        minPieces = Integer.parseInt(pieceAllocationSplit[0]);
        maxPieces = Integer.parseInt(pieceAllocationSplit[1]);

        onlyUniqueSolutions = sharedPreferences.getBoolean("onlyUniqueSolutions", false);
        dynamicAttacks = sharedPreferences.getBoolean("dynamicAttacks", true);
    }

    /**
     * Each call reads the preferences afresh and returns a new snapshot.
     */
    public static GameSettings load(Context context) {
        return new GameSettings(context);
    }

    public int getBoardWidth() {
        return boardWidth;
    }

    public int getBoardHeight() {
        return boardHeight;
    }

    public int getMinPieces() {
        return minPieces;
    }

    public int getMaxPieces() {
        return maxPieces;
    }

    public boolean isOnlyUniqueSolutions() {
        return onlyUniqueSolutions;
    }

    public boolean isDynamicAttacks() {
        return dynamicAttacks;
    }
}
