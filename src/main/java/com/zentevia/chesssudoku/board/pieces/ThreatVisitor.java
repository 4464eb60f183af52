/*
 * SquareListener used by Piece.isThreatened. It takes one attack off each reached square and
 * remembers whether any empty square went negative. The flag persists across visits until
 * consumeThreatFlag reads and clears it.
 */
package com.zentevia.chesssudoku.board.pieces;

import com.zentevia.chesssudoku.board.Square;
import com.zentevia.chesssudoku.board.SquareListener;

class ThreatVisitor implements SquareListener {

    private boolean threatened;

    ThreatVisitor() {
        this.threatened = false;
    }

    @Override
    public void visit(Square target) {
        target.decrementAttacks();
        // The flag is only OR-ed in, so one negative empty square anywhere in the walk is enough
        // to make it true.
        threatened |= (target.getAttacks() < 0) && (!target.hasPiece());
    }

    /**
     * Returns the flag and resets it to false, ready for the next piece's walk.
     */
    public boolean consumeThreatFlag() {
        boolean result = this.threatened;
        this.threatened = false;
        return result;
    }

}
