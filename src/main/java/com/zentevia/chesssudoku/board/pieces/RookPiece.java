/*
 * Reports the squares a rook reaches along its four orthogonal rays to a SquareListener, for the
 * attack bookkeeping in Piece. Each ray ends at the first occupied square.
 */
package com.zentevia.chesssudoku.board.pieces;

import com.zentevia.chesssudoku.board.Chessboard;
import com.zentevia.chesssudoku.board.Square;
import com.zentevia.chesssudoku.board.SquareListener;

public class RookPiece extends Piece {

    public RookPiece(Square position) {
        super(position);
    }

    @Override
    public PieceType type() {
        return PieceType.ROOK;
    }

    @Override
    public void visitMoves(SquareListener visitor) {
        if (this.position == null) {
            return;
        }

        Chessboard board = this.position.getBoard();
        int r = this.position.getRow();
        int c = this.position.getColumn();

        // Rays run for up to the larger board side. Steps where getSquare returns null are passed
        // over.
        int longestDimension = Math.max(board.getRowCount(), board.getColumnCount());

        for (int deltaR = -1; deltaR <= 1; deltaR++) {
            for (int deltaC = -1; deltaC <= 1; deltaC++) {
                // The test is true both for (0,0) and for diagonals such as (1,-1). Only the four
                // straight directions, such as (0,1) or (-1,0), are kept.
                if ((deltaR == 0) == (deltaC == 0)) {
                    continue;
                }
                for (int iter = 1; iter <= longestDimension; ++iter) {
                    Square target = board.getSquare(deltaR * iter + r, deltaC * iter + c);
                    if (target != null) {
                        visitor.visit(target);
                        // An occupied square is visited and then blocks the rest of that ray.
                        if (target.hasPiece()) {
                            break;
                        }
                    }
                }
            }
        }

    }

}
