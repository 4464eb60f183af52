/*
 * Handles taps on board cells as a two-step selection. A first tap on a known piece selects it,
 * and a second tap on the same piece deselects it. A tap on any other square holding a piece
 * builds a Move from the selected piece's source to that square and applies it.
 */
package com.zentevia.chesssudoku.game;

import android.view.View;
import android.widget.AdapterView;

import com.zentevia.chesssudoku.board.Square;
import com.zentevia.chesssudoku.game.move.Move;
import com.zentevia.chesssudoku.game.move.MoveSource;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final GameActivity activity;
	
	ItemClickListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if ((activity.boardAdapter != null) && (activity.piecePools != null)) {
			Square square = (Square)activity.boardAdapter.getItem(position);
			// Unknown pieces cannot be selected, but their squares can still be the target of a
			// move.
			if ((square != null) && square.hasPiece()) {
				if (activity.selectedCell == null) {
					if (!square.hasUnknownPiece()) {
						activity.selectCell(square.peekPiece());
						activity.boardAdapter.notifyDataSetChanged();
					}
				} else {
					if ((activity.selectedCell != null) && (activity.selectedCell == square.peekPiece())) {
						activity.selectCell(null);
						activity.boardAdapter.notifyDataSetChanged();
					} else {
						Move move = null;
						MoveSource source = activity.selectedCell.getPosition();
						// When the selected piece reports no position, the pool for its type
						// serves as the move source.
						if (source == null) {
							source = activity.piecePools.get(activity.selectedCell.type());
						}
						move = new Move(activity, source, square, true);
						activity.applyMove(move, true);
					}
				}
			}
		}
	}
}
