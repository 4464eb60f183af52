/*
 * Background loader for a default tab. doInBackground queries the challenges of
 * fragment.difficulty, ordered by Number. onPostExecute, back on the main thread, appends
 * their IDs to fragment.levelIds, posts a DefaultScrollRunnable when targetPosition is not
 * negative, and notifies the adapter. It reads database, difficulty, levelIds and adapter straight
 * from the fragment, so loadList must set them before execute.
 */
package com.zentevia.chesssudoku.levellist;

import android.os.AsyncTask;
import android.widget.ListView;

import com.zentevia.chesssudoku.db.gen.Challenge;
import com.zentevia.chesssudoku.db.gen.ChallengeDao;

import java.util.List;

class DefaultLoadTask extends AsyncTask    
	{
		DefaultLoadTask(DefaultLevelListFragment fragment, int targetPosition)
		{
			this.fragment = fragment;
			this.targetPosition = targetPosition;
		}
		
		/**
		 * The fragment for which this task is running.
		 * Needed for access to the database, the list of level IDs, the list adapter etc.
		 */
		final DefaultLevelListFragment fragment;
		
		/**
		 * Position where the selection and scrolling should be at the end of loading,
		 * or -1 for no particular preference.
		 */
		private final int targetPosition;
		
		/**
		 * Runs in the background: queries the levels of the fragment's difficulty from the database.
		 */
		@SuppressWarnings("rawtypes")
		protected List queryLevels(String... params)
		{
			final List levels = fragment.database.queryChallenges(fragment.difficulty, ChallengeDao.Properties.Number);
			
			return levels;
		}

		/**
		 * Adds the IDs of the obtained levels to fragment.levelIds.
		 * Afterwards, the list adapter is notified and the selected item set to targetPosition.
		 */
		@SuppressWarnings("rawtypes")
		protected void populateList(List levels)
		{
			// populate the list of level IDs:
			if (levels != null)
			{
				// Since rows map one-to-one to levelIds, the level at index i of the query result
				// becomes row i.
				for (Object obj: levels) {
					Challenge level = (Challenge) obj;
					Long levelId = level.getId();
					// add every level ID to the list:
					fragment.levelIds.add(levelId);
				}
				
				// update list: scroll to correct position:
				if (targetPosition >= 0)
				{
					try
					{
						// Posting defers setSelectionFromTop until the ListView's queue runs it,
						// after this method, including notifyDataSetChanged, has finished.
						ListView lv = fragment.getListView();
						lv.post(new DefaultScrollRunnable(this, lv, targetPosition));
					}
					catch (IllegalStateException e)
					{
						// no list to scroll/select
					}
				}
				
				// notify the list adapter about the new data:
				fragment.adapter.notifyDataSetChanged();
			}
		}
		
		@Override
		protected Object doInBackground(Object... params)
		{
			return queryLevels((String[]) params);
		}
		
		@Override
		protected void onPostExecute(Object result)
		{
			// The cast matches what queryLevels returns; a null list leaves levelIds empty.
			populateList((List) result);
		}
	}
