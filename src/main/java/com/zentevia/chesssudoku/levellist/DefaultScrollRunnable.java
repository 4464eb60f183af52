/*
 * Deferred scroll step for a default tab: run selects the stored row and aligns it with the top
 * edge of the ListView, zero pixels down. The task field is kept but not used by run.
 */
package com.zentevia.chesssudoku.levellist;

import android.widget.ListView;

class DefaultScrollRunnable implements Runnable    
	{
		DefaultScrollRunnable(DefaultLoadTask task, ListView listView, int position)
		{
			this.task = task;
			this.listView = listView;
			this.position = position;
		}
		
		/**
		 * The load task that posted this runnable.
		 */
		final DefaultLoadTask task;
		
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
