/*
 * Represents one cell of a Chessboard. It holds at most one piece, an attack count with a running
 * maximum, and a marked flag. Moving a piece in or out through pushPiece and popPiece also sets or
 * clears the piece's own position, so the square and the piece stay linked.
 */
package com.zentevia.chesssudoku.board;

import com.zentevia.chesssudoku.board.pieces.Piece;
import com.zentevia.chesssudoku.board.pieces.PieceType;
import com.zentevia.chesssudoku.game.move.MoveSource;

public class Square implements MoveSource {
    /**
     * Null when the square is empty; it may also hold an UNKNOWN placeholder piece.
     */
    private Piece piece;

    private int attacks;

    private int maxAttacks;

    private Chessboard board;

    private int row;

    private int column;

    private boolean marked;

    Square(Chessboard board, int row, int column) {
        this(board, row, column, 0);
    }

    Square(Chessboard board, int row, int column, int maxAttacks) {
        this.board = board;
        this.row = row;
        this.column = column;
        this.maxAttacks = maxAttacks;
    }

    public Chessboard getBoard() {
        return board;
    }

    public void setMaxAttacks(int maxAttacks) {
        this.maxAttacks = maxAttacks;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    @Override
    public boolean pushPiece(Piece piece) {
        // Refuses an occupied square or a null piece and returns false, leaving both unchanged.
        if (hasPiece() || piece == null) {
            return false;
        }
        piece.setPosition(this);
        this.piece = piece;
        return true;
    }

    @Override
    public Piece peekPiece() {
        return piece;
    }

    public Piece swapPiece(Piece piece) {
        // If the new piece is null the square ends up empty; the old piece, or null, is still
        // returned.
        Piece removedPiece = popPiece();
        pushPiece(piece);
        return removedPiece;
    }

    public void setAttacks(int attacks) {
        this.attacks = attacks;
        // maxAttacks only rises: setting 3 when the max is 2 makes it 3, and later decrements
        // leave it at 3.
        if (attacks > maxAttacks) {
            maxAttacks = attacks;
        }
    }

    public boolean hasPiece() {
        return piece != null;
    }

    @Override
    public boolean hasPieces() {
        // Only real pieces count here, so an UNKNOWN placeholder makes this false while hasPiece
        // stays true.
        return hasPiece() && piece.type() != PieceType.UNKNOWN;
    }

    public boolean hasUnknownPiece() {
        return hasPiece() && piece.type() == PieceType.UNKNOWN;
    }

    @Override
    public Piece popPiece() {
        Piece removedPiece = null;
        if (hasPiece()) {
            removedPiece = piece;
            // Clears the piece's position so it no longer points at this square.
            piece.setPosition(null);
            piece = null;
        }
        return removedPiece;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public int getAttacks() {
        return attacks;
    }

    public int getMaxAttacks() {
        return maxAttacks;
    }

    public int incrementAttacks() {
        setAttacks(getAttacks() + 1);
        return attacks;
    }

    public int decrementAttacks() {
        setAttacks(getAttacks() - 1);
        return attacks;
    }

    public boolean isMarked() {
        return this.marked;
    }

    // Linear index of this square on the board
    @Override
    public String describe() {
        // For example, row 2, column 3 on a board 8 columns wide gives "19".
        return "" + (row * getBoard().getColumnCount() + column);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[Square ").append(row).append("/").append(column)
             .append(": {attacks: ").append(attacks)
             .append("}, {piece: ").append(piece).append("}]");
        return sb.toString();
    }

}
