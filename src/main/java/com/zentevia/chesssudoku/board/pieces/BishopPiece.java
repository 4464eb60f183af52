/*
 * Walks the squares a bishop reaches along its four diagonals and hands each one to a
 * SquareListener, so Piece.clearAttacks and Piece.isThreatened can count or check attacks without
 * knowing the move pattern.
 */
package com.zentevia.chesssudoku.board.pieces;

import com.zentevia.chesssudoku.board.Chessboard;
import com.zentevia.chesssudoku.board.Square;
import com.zentevia.chesssudoku.board.SquareListener;

public class BishopPiece extends Piece {

    public BishopPiece(Square position) {
        super(position);
    }

    @Override
    public PieceType type() {
        return PieceType.BISHOP;
    }

    @Override
    public void visitMoves(SquareListener visitor) {
        if (this.position == null) {
            return;
        }

        Chessboard board = this.position.getBoard();
        int r = this.position.getRow();
        int c = this.position.getColumn();

        // Each ray gets as many steps as the board's larger side, so it can run off any edge.
        // Steps where getSquare returns null are skipped rather than ending the ray.
        int longestDimension = Math.max(board.getRowCount(), board.getColumnCount());

        // Stepping by 2 from -1 gives only -1 and +1, so the four direction pairs are the
        // diagonals.
        for (int deltaR = -1; deltaR <= 1; deltaR += 2) {
            for (int deltaC = -1; deltaC <= 1; deltaC += 2) {
                for (int iter = 1; iter <= longestDimension; ++iter) {
                    Square target = board.getSquare(deltaR * iter + r, deltaC * iter + c);
                    if (target != null) {
                        visitor.visit(target);
                        // An occupied square is still visited, then it blocks the rest of that
                        // diagonal.
                        if (target.hasPiece()) {
                            break;
                        }
                    }
                }
            }
        }

    }

}
