package com.zentevia.chesssudoku.challengelist;

import android.widget.TextView;

/**
 * Contains the views of the create challenge list item.
 */
public class CreateChallengeViewHolder {

	/**
	 * Filled once when the create row is inflated and stored as its tag.
	 */
	TextView boardSize;
	TextView numberPieces;
	TextView onlyUniqueSolutions;
	TextView dynamicAttacks;

	protected CreateChallengeViewHolder() {
		super();
	}
}
