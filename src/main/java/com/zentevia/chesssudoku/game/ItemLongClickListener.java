/*
 * Sends the top piece of a long-pressed square back to the pool of its type, allowed only when
 * nothing is selected or the pressed piece is the selected one. The handler returns true,
 * consuming the long press.
 */
package com.zentevia.chesssudoku.game;

import android.view.View;
import android.widget.AdapterView;

import com.zentevia.chesssudoku.board.Square;
import com.zentevia.chesssudoku.game.move.Move;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final GameActivity activity;
	
	ItemLongClickListener(GameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
		if ((activity.boardAdapter != null) && (activity.piecePools != null)) {
			Square square = (Square)activity.boardAdapter.getItem(position);
			if (square != null) {
				if (square.hasPieces() && ((activity.selectedCell == null) || (activity.selectedCell == square.peekPiece()))) {
					Move move = new Move(activity, square, activity.piecePools.get(square.peekPiece().type()), true);
					activity.applyMove(move, false);
				}
			}
		}
		return true;
	}
}
