/*
 * Pager adapter over a fixed array of level-list fragments. The page count is the array length,
 * each position maps to its fragment, and a page title is the localized title of that fragment's
 * difficulty.
 */
package com.zentevia.chesssudoku;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import com.zentevia.chesssudoku.levellist.Difficulty;
import com.zentevia.chesssudoku.levellist.LevelListFragment;

class DifficultyPagerAdapter extends FragmentPagerAdapter
{

	private final LevelListFragment[] fragments;
	private Context context;

	public DifficultyPagerAdapter(FragmentManager fm, Context context, LevelListFragment f[])
	{
		super(fm);
		this.fragments = f;
		this.context = context;
	}

	/**
	 * Return the Fragment associated with a specified position.
	 */
	@Override
	public Fragment getItem(int position)
	{
		return (position >= 0 && position < fragments.length ? fragments[position] : null);
	}

	/**
	 * Return the number of views available.
	 */
	@Override
	public int getCount()
	{
		return fragments.length;
	}

	/**
	 * Returns the title of the specified page: the name of its difficulty level.
	 */
	@Override
	public CharSequence getPageTitle(int position)
	{
		// Expects 0 <= position < fragments.length; unlike getItem(int), there is no range check here.
		final LevelListFragment page = fragments[position];
		final Difficulty difficulty = page.getDifficulty();
		return context.getResources().getString(difficulty.getTitleResId());
	}

}
