/*
 * SquareListener used by Piece.clearAttacks that adds one to the attack count of every square a
 * piece reaches.
 */
package com.zentevia.chesssudoku.board.pieces;

import com.zentevia.chesssudoku.board.Square;
import com.zentevia.chesssudoku.board.SquareListener;

class ResetVisitor implements SquareListener {
    final Piece piece;

    ResetVisitor(Piece piece) {
        this.piece = piece;
    }

    @Override
    public void visit(Square target) {
        target.incrementAttacks();
    }

}
