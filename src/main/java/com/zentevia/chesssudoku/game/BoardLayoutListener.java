/*
 * Resizes the board view once, after the first layout pass, to a square that fits its parent and
 * holds a whole number of cells per column. It then detaches itself and refreshes the board
 * adapter so the cells redraw at the new size.
 */
package com.zentevia.chesssudoku.game;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class BoardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final GameActivity activity;
	
	BoardLayoutListener(GameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onGlobalLayout() {
		View parent = (View)activity.boardView.getParent();
		int parentSize = Math.min(parent.getWidth(), parent.getHeight()) - 2 * activity.boardView.getPaddingTop();
		// Top padding counts for both sides. The integer division drops leftover pixels, e.g.
		// parent 1000x1200, padding 10, 8 columns: parentSize 980, 980/8=122, 122*8=976,
		// adaptedSize 996.
		int adaptedSize = 2 * activity.boardView.getPaddingTop() + parentSize / activity.board.getColumnCount() * activity.board.getColumnCount();

		ViewGroup.LayoutParams params = activity.boardView.getLayoutParams();
		params.width = adaptedSize;
		params.height = adaptedSize;
		activity.boardView.setLayoutParams(params);
		
		// setLayoutParams requests another layout, so the listener is removed to keep the resize
		// from running on every later pass.
		GameActivity.removeLayoutListener(activity.boardView, this);
		if (activity.boardAdapter != null) {
			activity.boardAdapter.notifyDataSetChanged();
		}
	}
}
