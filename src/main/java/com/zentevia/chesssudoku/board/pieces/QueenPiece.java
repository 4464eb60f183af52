/*
 * Reports the squares a queen reaches along all eight straight and diagonal rays to a
 * SquareListener, for the attack bookkeeping in Piece. Each ray stops at the first occupied
 * square.
 */
package com.zentevia.chesssudoku.board.pieces;

import com.zentevia.chesssudoku.board.Chessboard;
import com.zentevia.chesssudoku.board.Square;
import com.zentevia.chesssudoku.board.SquareListener;

public class QueenPiece extends Piece {

    public QueenPiece(Square position) {
        super(position);
    }

    @Override
    public PieceType type() {
        return PieceType.QUEEN;
    }

    @Override
    public void visitMoves(SquareListener visitor) {
        if (this.position == null) {
            return;
        }

        Chessboard board = this.position.getBoard();
        int r = this.position.getRow();
        int c = this.position.getColumn();

        // The larger board side bounds each ray, which is enough to leave the board in any
        // direction. Null squares are skipped without stopping the ray.
        int longestDimension = Math.max(board.getRowCount(), board.getColumnCount());

        for (int deltaR = -1; deltaR <= 1; deltaR++) {
            for (int deltaC = -1; deltaC <= 1; deltaC++) {
                // Skipping only (0,0) leaves eight directions: four orthogonal, such as (0,1), and
                // four diagonal, such as (1,1).
                if ((deltaR == 0) && (deltaC == 0)) {
                    continue;
                }
                for (int iter = 1; iter <= longestDimension; ++iter) {
                    Square target = board.getSquare(deltaR * iter + r, deltaC * iter + c);
                    if (target != null) {
                        visitor.visit(target);
                        // The blocking square itself is visited before the ray stops.
                        if (target.hasPiece()) {
                            break;
                        }
                    }
                }
            }
        }

    }
}
