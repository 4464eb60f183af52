/*
 * Reports each square a knight's jump lands on to a SquareListener for the attack bookkeeping in
 * Piece. Jumps ignore pieces in between, so nothing blocks them.
 */
package com.zentevia.chesssudoku.board.pieces;

import com.zentevia.chesssudoku.board.Chessboard;
import com.zentevia.chesssudoku.board.Square;
import com.zentevia.chesssudoku.board.SquareListener;

public class KnightPiece extends Piece {

    public KnightPiece(Square position) {
        super(position);
    }

    @Override
    public PieceType type() {
        return PieceType.KNIGHT;
    }

    @Override
    public void visitMoves(SquareListener visitor) {
        if (this.position == null) {
            return;
        }

        Chessboard board = this.position.getBoard();
        int r = this.position.getRow();
        int c = this.position.getColumn();

        for (int deltaR = -2; deltaR <= 2; ++deltaR) {
            for (int deltaC = -2; deltaC <= 2; ++deltaC) {
                // Of the 5x5 offsets, those with a zero part and the equal-size diagonals such as
                // (2,2) or (1,-1) are dropped. That leaves exactly the eight (±1,±2) and (±2,±1)
                // jumps, for example (2,1).
                if (deltaR == 0 || deltaC == 0 || Math.abs(deltaC) == Math.abs(deltaR)) {
                    continue;
                }
                Square target = board.getSquare(r + deltaR, c + deltaC);
                // Jumps that land off the board give null and are skipped.
                if (target != null) {
                    visitor.visit(target);
                }
            }
        }
    }
}
