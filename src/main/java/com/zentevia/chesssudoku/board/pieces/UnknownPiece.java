/*
 * Placeholder piece whose move walk is empty. clearAttacks changes no counts, and isThreatened
 * always returns false because the shared flag was reset by the previous consume.
 */
package com.zentevia.chesssudoku.board.pieces;

import com.zentevia.chesssudoku.board.Square;
import com.zentevia.chesssudoku.board.SquareListener;

public class UnknownPiece extends Piece {

    public UnknownPiece(Square position) {
        super(position);
    }

    @Override
    public PieceType type() {
        return PieceType.UNKNOWN;
    }

    @Override
    public void visitMoves(SquareListener visitor) {
    }

}
