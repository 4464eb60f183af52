/*
 * A stack of pieces of one type, added and removed at the front, that acts as a move end next to
 * board squares. pushPiece returns false and adds nothing for null or pieces of another type.
 * peekPiece gives null when empty, while popPiece throws NoSuchElementException. describe gives
 * the type's symbol, which Move.serialize writes out.
 */
package com.zentevia.chesssudoku.game;

import com.zentevia.chesssudoku.board.pieces.Piece;
import com.zentevia.chesssudoku.board.pieces.PieceType;
import com.zentevia.chesssudoku.game.move.MoveSource;

import java.util.LinkedList;

@SuppressWarnings("serial")
public class PiecePool extends LinkedList<Piece> implements MoveSource {
	private PieceType type;
	
    public PiecePool(PieceType type) {
        this.type = type;
    }
    
    public PieceType getType() {
    	return type;
    }

    @Override
    public boolean pushPiece(Piece piece) {
        boolean result = false;
        if (piece != null) {
        	// The type check keeps every piece in the pool of the pool's own type.
        	if (piece.type() == type) {
        		super.addFirst(piece);
        		result = true;
        	}
        }
        return result;
    }
    
    @Override
    public Piece peekPiece() {
        return this.peek();
    }
    
    @Override
    public boolean hasPieces() {
        return !isEmpty();
    }
    
    @Override
    public Piece popPiece() {
        return this.pop();
    }

	@Override
	public String describe() {
		return String.valueOf(type.getSymbol());
	}
}
