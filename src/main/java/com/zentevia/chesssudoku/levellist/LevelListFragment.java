/*
 * Base for the difficulty tabs. newInstance picks the subclass and stores the difficulty in a
 * one-entry Bundle under the key difficulty; getDifficulty later reads it back and caches it.
 * onCreate builds the shared drawable map, takes the first visible row that onSaveInstanceState saved under
 * TOP_LIST_ITEM, and passes that row to the subclass's loadList.
 */
package com.zentevia.chesssudoku.levellist;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.zentevia.chesssudoku.R;
import com.zentevia.chesssudoku.challengelist.ChallengeDataAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Defines the process of creating Fragments that contain ListViews.
 */
public abstract class LevelListFragment extends ListFragment
{
	
	public static LevelListFragment newInstance(Difficulty difficulty)
	{
		// create correct LevelListFragment:
		LevelListFragment fragment = null;
		// Only CUSTOM gets the custom fragment; EASY, MODERATE, HARD and EXTRA_HARD all share
		// DefaultLevelListFragment.
		switch (difficulty)
		{
			case CUSTOM:
				fragment = new CustomLevelListFragment();
				break;
			default:
				fragment = new DefaultLevelListFragment();
				break;
		}
		
		// put in fragment args difficulty (for access by the real fragment later)
		Bundle args = new Bundle(1);	// of course need only one key-value pair
		args.putSerializable("difficulty", difficulty);	// save difficulty for later access
		fragment.setArguments(args);
		
		return fragment;
	}
	
	/**
	 * Returns the difficulty level that this ListView is showing.
	 */
	public Difficulty getDifficulty()
	{
		// Looked up once and then cached. The key must match the one written in newInstance; a
		// missing key leaves the result null.
		if (difficulty == null)
		{
			// get difficulty from fragment args:
			difficulty = (Difficulty) getArguments().getSerializable("difficulty");
		}
		return difficulty;
	}
	
	protected abstract void loadList(int topListItem);
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Set before loadList runs, because the load tasks read fragment.difficulty directly
		// instead of calling getDifficulty.
		difficulty = getDifficulty();
		
		scrollPosition = 0;
		
		// Must be filled before loadList below, since both list adapters are constructed with this
		// map.
		drawableMap = new HashMap();
		final Resources r = getResources();
		drawableMap.put("solved", r.getDrawable(R.drawable.solved));
		drawableMap.put("unsolved", r.getDrawable(R.drawable.unsolved));
		
		// restore the last shown list position:
		if (savedInstanceState != null)
		{
			// getInt yields 0 when TOP_LIST_ITEM is absent, the same as the default set above.
			scrollPosition = savedInstanceState.getInt("TOP_LIST_ITEM");
		}
		
		// populate the list and scroll to the correct position if possible:
		loadList(scrollPosition);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		 
		ListView listView = getListView();
		listView.setDivider(null);	// no divider
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);	// no visual feedback on single click (works)
		listView.setClickable(true);	// single click triggers onListItemClick again after scrolling (works after all)
	}
	
	/**
	 * Data Adapter managing the data items.
	 */
	protected ChallengeDataAdapter adapter;
	
	/**
	 * Map of cached drawables: solved/unsolved and for default levels: locked.
	 */
	protected Map drawableMap;
	
	/**
	 * The first visible position in the list.
	 * Saved in Bundle and restored on screen rotation.
	 */
	protected int scrollPosition;
	
	/**
	 * Difficulty level (individually for each tab).
	 */
	protected Difficulty difficulty;
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		
		// Stays 0 whenever getListView() throws IllegalStateException, so the next restore starts at the
		// top.
		scrollPosition = 0;
		try
		{
			scrollPosition = getListView().getFirstVisiblePosition();
		}
		catch (IllegalStateException e)
		{
			scrollPosition = 0;
		}
		outState.putInt("TOP_LIST_ITEM", scrollPosition);
	}
	
}
