/*
 * Base for board pieces. Each subclass lists its reachable squares through visitMoves, and the
 * base turns that walk into attack counts kept on Square. clearAttacks adds one attack to every
 * reached square and isThreatened takes one away again. Calling isThreatened after clearAttacks
 * for the same piece on an unchanged board therefore returns those counts to where they were.
 */
package com.zentevia.chesssudoku.board.pieces;

import com.zentevia.chesssudoku.board.Square;
import com.zentevia.chesssudoku.board.SquareListener;

public abstract class Piece {

    /**
     * One visitor shared by every piece. isThreatened always consumes and resets its flag, so no
     * result carries over between calls.
     */
    private static ThreatVisitor threatVisitor = new ThreatVisitor();

    /**
     * May be null for a piece that is off the board; every subclass then visits nothing.
     */
    protected Square position;

    public Piece(Square position) {
        this.position = position;
    }

    public abstract PieceType type();

    public void setPosition(Square position) {
        this.position = position;
    }

    public abstract void visitMoves(SquareListener squareListener);

    /**
     * ResetVisitor adds one attack to every square this piece reaches.
     */
    public void clearAttacks() {
        this.visitMoves(new ResetVisitor(this));
    }

    /**
     * The walk also lowers each reached square's count by one. The result is true if any reached
     * empty square drops below zero.
     */
    public boolean isThreatened() {
        this.visitMoves(threatVisitor);
        return threatVisitor.consumeThreatFlag();
    }

    /**
     * Counts one attack more on the square this piece stands on.
     */
    public void markAttacked() {
        if (this.position != null) {
            this.position.incrementAttacks();
        }
    }

    public Square getPosition() {
        return this.position;
    }

    public String toString() {
        return type().getSymbol() + "";
    }
}
