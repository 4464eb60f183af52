/*
 * Unit tests of attack counting on boards parsed from position strings, with no Android involved.
 * attacks() writes each square's count as one digit, row by row, so an expected string reads like
 * the board: 9 characters for 3 × 3, 16 for 4 × 4 and 25 for 5 × 5. The last two tests show that
 * isThreatened changes what later calls to it and to isSolved report.
 */
package com.zentevia.chesssudoku.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zentevia.chesssudoku.board.pieces.Piece;
import com.zentevia.chesssudoku.game.ChallengeFactory;

import org.junit.Test;

public class AttackRulesTest {

    /** The attack count of every square, row by row, once the board's pieces are counted. */
    private static String attacks(String spec) {
        Chessboard board = ChallengeFactory.parseBoard(spec, true);
        StringBuilder counts = new StringBuilder();
        for (int row = 0; row < board.getRowCount(); row++) {
            for (int column = 0; column < board.getColumnCount(); column++) {
                counts.append(board.getSquare(row, column).getAttacks());
            }
        }
        return counts.toString();
    }

    @Test
    public void eachPieceTypeAttacksItsOwnSquares() {
        // A king in the corner of a 3 × 3 board reaches only (0,1), (1,0) and (1,1); its own
        // square counts 0.
        assertEquals("010110000", attacks("k00000000"));
        assertEquals("111101111", attacks("0000q0000"));
        // A knight in the centre of a 5 × 5 board reaches all 8 of its squares.
        assertEquals("01010" + "10001" + "00000" + "10001" + "01010", attacks("000000000000n000000000000"));
        assertEquals("000000000", attacks("0000?0000"));
    }

    @Test
    public void slidingPiecesStopAtTheFirstPieceButCountIt() {
        // a rook on 12 and a knight on 13: the rook's row ends at the knight, which does not block
        assertEquals("00201" + "01100" + "11010" + "01100" + "00201", attacks("000000000000rn00000000000"));
        // a bishop in the corner and a knight on its diagonal
        assertEquals("0101" + "1100" + "0010" + "1000", attacks("b000000000n00000"));
    }

    @Test
    public void aPieceIsThreatenedOnceItOvercountsAnEmptySquare() {
        Chessboard board = ChallengeFactory.parseBoard("k00000000", true);
        Piece king = board.getSquare(0, 0).peekPiece();
        // The same call answers false and then true on a board nothing else has touched, so
        // isThreatened is not a pure query and the order of calls matters.
        assertFalse(king.isThreatened());
        assertTrue(king.isThreatened());
    }

    @Test
    public void aBoardIsSolvedWhenNoSquareIsLeftToFillAndEveryNumberIsMet() {
        Chessboard board = ChallengeFactory.parseBoard("000000nb0", true);
        assertFalse(ChallengeFactory.isSolved(board));
        // The board becomes solved only after isThreatened has been called on both the knight and
        // the bishop.
        board.getSquare(2, 0).peekPiece().isThreatened();
        assertFalse(ChallengeFactory.isSolved(board));
        board.getSquare(2, 1).peekPiece().isThreatened();
        assertTrue(ChallengeFactory.isSolved(board));

        // A square still holding '?' keeps a board unsolved.
        assertFalse(ChallengeFactory.isSolved(ChallengeFactory.parseBoard("000000n?0", false)));
        assertTrue(ChallengeFactory.isSolved(ChallengeFactory.parseBoard("000000n00", false)));
    }
}
