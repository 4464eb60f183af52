package com.zentevia.chesssudoku.levellist;

import com.zentevia.chesssudoku.R;

/**
 * The difficulty of a challenge. The database stores the ordinal, so the order must stay.
 */
public enum Difficulty
{
	EASY(R.string.difficulty_easy),
	MODERATE(R.string.difficulty_moderate),
	HARD(R.string.difficulty_hard),
	EXTRA_HARD(R.string.difficulty_extra_hard),
	CUSTOM(R.string.difficulty_custom);

	private final int titleResId;

	Difficulty(int titleResId)
	{
		this.titleResId = titleResId;
	}

	/**
	 * Returns the string resource of the tab title.
	 */
	public int getTitleResId()
	{
		return titleResId;
	}
}
