/*
 * Runnable posted to a ListView; run puts the item at the stored position at the top of the list
 * with zero offset. The task reference is kept but not used by run.
 */
package com.zentevia.chesssudoku.levellist;

import android.widget.ListView;

class CustomScrollRunnable implements Runnable    
	{
		CustomScrollRunnable(CustomLoadTask task, ListView listView, int position)
		{
			this.task = task;
			this.listView = listView;
			this.position = position;
		}
		
		/**
		 * The load task that posted this runnable.
		 */
		final CustomLoadTask task;
		
		/**
		 * The ListView that should be scrolled and selected.
		 */
		private final ListView listView;
		
		/**
		 * The position of the selected item.
		 */
		private final int position;
		
		@Override
		public void run()
		{
			listView.setSelectionFromTop(position, 0);
		}
		
	}
