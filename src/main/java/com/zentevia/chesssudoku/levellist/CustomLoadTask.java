/*
 * Loads the custom tab's challenges off the main thread. doInBackground asks the fragment's
 * database for the challenges of fragment.difficulty, ordered by DateCreated.
 * onPostExecute then appends each challenge ID to fragment.challengeIds, posts a scroll when
 * targetPosition is not negative, and notifies the adapter. The task relies on loadList having set
 * database, difficulty, challengeIds and adapter before execute is called.
 */
package com.zentevia.chesssudoku.levellist;

import android.os.AsyncTask;
import android.widget.ListView;

import com.zentevia.chesssudoku.db.gen.Challenge;
import com.zentevia.chesssudoku.db.gen.ChallengeDao;

import java.util.List;

class CustomLoadTask extends AsyncTask    
	{
		CustomLoadTask(CustomLevelListFragment fragment, int targetPosition)
		{
			this.fragment = fragment;
			this.targetPosition = targetPosition;
		}
		
		/**
		 * The fragment for which this task is running.
		 * Needed for access to the database, the list of challenge IDs, the list adapter etc.
		 */
		final CustomLevelListFragment fragment;
		
		/**
		 * Position where the selection and scrolling should be at the end of loading,
		 * or -1 for no particular preference.
		 */
		private final int targetPosition;
		
		/**
		 * Runs in the background: queries the challenges of the fragment's difficulty from the database.
		 */
		@SuppressWarnings("rawtypes")
		protected List queryChallenges(String... params)
		{
			// query the challenges from the database:
			final List challenges = fragment.database.queryChallenges(fragment.difficulty, ChallengeDao.Properties.DateCreated);
			
			return challenges;
		}
		
		/**
		 * Adds the IDs of the obtained challenges to fragment.challengeIds.
		 * Afterwards, the list adapter is notified and the selected item set to targetPosition.
		 */
		@SuppressWarnings("rawtypes")
		protected void populateList(List challenges)
		{
			// populate the list of challenge IDs:
			if (challenges != null)
			{
				// IDs are appended in query order; row 0 of the fragment is not in this list, so
				// the ID at index i shows at row i + 1.
				for (Object obj : challenges)
				{
					final Challenge challenge = (Challenge) obj;
					final Long challengeId = challenge.getId();
					// add every challenge ID to the list:
					fragment.challengeIds.add(challengeId);
				}
				
				// update list: scroll to correct position:
				if (targetPosition >= 0)
				{
					try
					{
						// Posted rather than run at once, so the scroll happens after this method,
						// including notifyDataSetChanged, has finished; an IllegalStateException
						// from getListView() just skips the scroll.
						final ListView lv = fragment.getListView();
						lv.post(new CustomScrollRunnable(this, lv, targetPosition));
					}
					catch (IllegalStateException e)
					{ }
				}
				
				// notify the list adapter about the new data:
				fragment.adapter.notifyDataSetChanged();
			}
		}
		
		@Override
		protected Object doInBackground(Object... params)
		{
			return queryChallenges((String[]) params);
		}
		
		@Override
		protected void onPostExecute(Object result)
		{
			// A null result skips everything, including the scroll and the adapter notification.
			populateList((List) result);
		}
	}
