package com.zentevia.chesssudoku.challengelist;

import android.graphics.drawable.Drawable;

/**
 * Holds the icon, title and description for one challenge list row, as built by the adapters and
 * read by getView.
 */
public class ChallengeItem {
	
	public final Drawable icon;
	public final String title;
	public final String description;

	public ChallengeItem(Drawable icon, String title, String description) {
		this.icon = icon;
		this.title = title;
		this.description = description;
	}

}
