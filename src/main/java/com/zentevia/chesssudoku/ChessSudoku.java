/*
 * Application subclass that stores itself in a static field from its constructor so other classes
 * can reach it through getInstance, and calls ChallengeDatabaseHelper.getInstance() when the
 * application starts.
 */
package com.zentevia.chesssudoku;

import android.app.Application;

import com.zentevia.chesssudoku.db.ChallengeDatabaseHelper;

public class ChessSudoku extends Application {

	private static ChessSudoku instance;
	
	public ChessSudoku() {
		instance = this;
	}

	public static ChessSudoku getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// set up the shared database helper when the application starts:
		ChallengeDatabaseHelper.getInstance();
	}
	
}
