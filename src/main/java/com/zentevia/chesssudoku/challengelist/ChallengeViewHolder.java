package com.zentevia.chesssudoku.challengelist;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Contains the views of a challenge list item.
 */
public class ChallengeViewHolder {

	/**
	 * Filled once per inflated row and stored as the view tag.
	 */
	ImageView icon;
	TextView title;
	TextView description;

	protected ChallengeViewHolder() {
		super();
	}
}
