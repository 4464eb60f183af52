/*
 * Holds a rectangular grid of Square objects, each built with a back reference to the board and
 * its own row and column. Callers reach squares through getSquare, which returns null outside the
 * grid, or through randomSquare. copy rebuilds the grid with new pieces of the same types and the
 * same attack counts. extractPieces empties every square into one PiecePool per piece type and can
 * leave UNKNOWN placeholders behind. The other methods read squares, so a board must be created
 * with positive sizes.
 */
package com.zentevia.chesssudoku.board;

import android.util.Log;

import com.zentevia.chesssudoku.board.pieces.Piece;
import com.zentevia.chesssudoku.board.pieces.PieceType;
import com.zentevia.chesssudoku.game.PiecePool;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class Chessboard {

    /**
     * Indexed [row][column], and every row has the same length, which getColumnCount relies on by
     * reading row 0 only.
     */
    private Square[][] squares;

    private Random random = new Random();

    public Chessboard(int rows, int columns) {
        // Non-positive sizes only log a warning; squares stays null and no grid is built.
        if (rows <= 0 || columns <= 0) {
            Log.w("Chessboard", "Chessboard with invalid rows (" + rows + ") columns ("
                 + columns + ") created");
        } else {
            squares = new Square[rows][columns];
            for (int row = 0; row < rows; row++) {
                for (int column = 0; column < columns; column++) {
                    squares[row][column] = new Square(this, row, column);
                }
            }
        }
    }

    public Chessboard copy() {
        int rows = getRowCount();
        int columns = getColumnCount();
        Chessboard result = new Chessboard(rows, columns);
        Square thisSquare, resultSquare;
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                thisSquare = squares[row][column];
                resultSquare = result.getSquare(row, column);
                // Max is set before setAttacks because setAttacks can only raise it, and does so
                // only if the copied count exceeds this value.
                resultSquare.setMaxAttacks(thisSquare.getMaxAttacks());
                if (thisSquare.hasPiece()) {
                    // A new piece of the same type is pushed instead of the original, because
                    // pushPiece would repoint a shared piece's position to the copy's square.
                    resultSquare.pushPiece(thisSquare.peekPiece().type().createPiece());
                }
                resultSquare.setAttacks(thisSquare.getAttacks());
            }
        }

        return result;
    }

    /**
     * Removes all pieces from the board and groups them by type into pools.
     * Optionally leaves an unknown piece on each emptied square.
     */
    public Map extractPieces(boolean leaveUnknownPieces, boolean markCapturedPiecesAsAttacked) {
        // Maps each PieceType to the PiecePool of pieces taken off, so for example two knights and
        // a rook give two entries. Squares are scanned row by row, and UNKNOWN pieces are taken
        // too and land in an UNKNOWN pool.
        Map pieces = new HashMap();

        int rows = getRowCount();
        int columns = getColumnCount();
        Square square;
        Piece piece;
        PieceType type;
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                square = squares[row][column];
                if (square.hasPiece()) {
                    if (markCapturedPiecesAsAttacked) {
                        Piece currentPiece = square.peekPiece();
                        // The piece is marked while still on the square, before popPiece detaches
                        // it.
                        currentPiece.markAttacked();
                    }
                    piece = square.popPiece();
                    // The placeholder goes in only after the pop, since pushPiece refuses an
                    // occupied square.
                    if (leaveUnknownPieces)
                        square.pushPiece(PieceType.UNKNOWN.createPiece());
                    type = piece.type();

                    // The first piece of a type creates its pool, and later pieces of that type
                    // join the same pool.
                    if (!pieces.containsKey(type)) {
                        PiecePool pool = new PiecePool(type);
                        pool.addFirst(piece);
                        pieces.put(type, pool);
                    } else {
                        ((PiecePool) pieces.get(type)).addFirst(piece);
                    }
                }
            }
        }

        return pieces;
    }

    public boolean isInBounds(int row, int column) {
        // Row is checked first so that squares[row] can be indexed safely in the column test.
        if (row < 0 || column < 0 || row >= squares.length) {
            return false;
        }
        if (column >= squares[row].length) {
            return false;
        }
        return true;
    }

    public Square getSquare(int row, int column) {
        if (!isInBounds(row, column)) {
            // Callers must check for null, since any negative or too large position gives null.
            return null;
        }
        return squares[row][column];
    }

    public void resetPieces() {
        int rows = getRowCount();
        int columns = getColumnCount();
        Square square;
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                square = squares[row][column];
                // hasPieces skips empty squares and UNKNOWN placeholders, so only real pieces lose
                // their attacks; the squares' attack counts stay as they are.
                if (square.hasPieces()) {
                    Piece currentPiece = square.peekPiece();
                    currentPiece.clearAttacks();
                }
            }
        }
    }

    public Square randomSquare() {
        // Row and column are drawn independently, each below its exclusive bound, so every square
        // is equally likely, e.g. 0 to 7 for each on an 8x8 board.
        int row = random.nextInt(getRowCount());
        int column = random.nextInt(getColumnCount());

        return squares[row][column];
    }

    public int getRowCount() {
        return squares.length;
    }

    public int getColumnCount() {
        return squares[0].length;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        int rows = getRowCount();
        int columns = getColumnCount();

        Square square;
        // Squares are written row by row with no separators, one entry each and "0" for an empty
        // one, so a 2x2 board with one piece top-left gives that piece's text followed by 000.
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                square = squares[row][column];

                if (square.hasPiece()) {
                    sb.append(square.peekPiece().toString());
                } else {
                    sb.append("0");
                }
            }
        }
        return sb.toString();
    }

}
