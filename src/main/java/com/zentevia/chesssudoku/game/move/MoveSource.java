/*
 * The stack-like operations Move uses on both board squares and piece pools. describe gives the
 * text that parseMove reads back.
 */
package com.zentevia.chesssudoku.game.move;

import com.zentevia.chesssudoku.board.pieces.Piece;

public interface MoveSource {
	public boolean pushPiece(Piece piece);
	public Piece peekPiece();
	public boolean hasPieces();
	public Piece popPiece();
	public String describe();
}
