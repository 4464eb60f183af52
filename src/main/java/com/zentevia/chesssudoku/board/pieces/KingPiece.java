/*
 * Reports the up to eight squares next to a king to a SquareListener for the shared attack
 * bookkeeping in Piece. There is no blocking, and no check of who stands on a square.
 */
package com.zentevia.chesssudoku.board.pieces;

import com.zentevia.chesssudoku.board.Chessboard;
import com.zentevia.chesssudoku.board.Square;
import com.zentevia.chesssudoku.board.SquareListener;

public class KingPiece extends Piece {

    public KingPiece(Square position) {
        super(position);
    }

    @Override
    public PieceType type() {
        return PieceType.KING;
    }

    @Override
    public void visitMoves(SquareListener visitor) {
        if (this.position == null) {
            return;
        }

        Chessboard board = this.position.getBoard();
        int r = this.position.getRow();
        int c = this.position.getColumn();

        for (int deltaR = -1; deltaR <= 1; deltaR++) {
            for (int deltaC = -1; deltaC <= 1; deltaC++) {
                // Offset (0,0) is the king's own square, so it is never visited.
                if ((deltaR == 0) && (deltaC == 0)) {
                    continue;
                }
                // Near an edge getSquare returns null for some offsets. A corner king, for
                // example, visits only three squares.
                Square target = board.getSquare(r + deltaR, c + deltaC);
                if (target != null) {
                    visitor.visit(target);
                }
            }
        }

    }

}
