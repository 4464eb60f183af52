/*
 * Builds Move objects directly against a freshly opened Easy level 1 screen: the source and target
 * cells are parsed from text. Each move is checked for its kind, its effect on the board, a round
 * trip through serialize and parseMove, and undo. Moves that break the rules are checked with
 * isValid. Each check builds on the board that the previous one left.
 */
package com.zentevia.chesssudoku.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import com.zentevia.chesssudoku.AppTest;
import com.zentevia.chesssudoku.board.Square;
import com.zentevia.chesssudoku.board.pieces.PieceType;
import com.zentevia.chesssudoku.db.ChallengeDatabaseHelper;
import com.zentevia.chesssudoku.game.move.Move;
import com.zentevia.chesssudoku.game.move.MoveSource;
import com.zentevia.chesssudoku.levellist.Difficulty;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Moves on Easy level 1, "000000nb0", as its game screen holds it: squares 6 and 7 are to fill.
 */
public class MoveTest extends AppTest {

    private DefaultGameActivity game;

    /**
     * Each test gets a newly opened screen, so the chained checks always start from "000000??0".
     */
    @Before
    public void openLevel() throws Exception {
        long id = ChallengeDatabaseHelper.getInstance().findChallenge(Difficulty.EASY, 1).getId();
        game = Robolectric.buildActivity(DefaultGameActivity.class,
                new Intent(app(), DefaultGameActivity.class).putExtra("CHALLENGE_ID", id)).setup().get();
        runStartedServices();
    }

    /**
     * A letter names that piece's pool and a digit names the square with that index.
     */
    private MoveSource at(String cell) {
        return game.parseCell(cell);
    }

    /** Applies a move of the expected kind, checks the board after it, and that undo restores it. */
    private void check(String from, String to, String kind, String after) {
        String before = game.board.toString();
        Move move = new Move(game, at(from), at(to), true);
        assertEquals(kind, move.serialize().substring(move.serialize().lastIndexOf('#') + 1));
        move.apply();
        assertEquals(after, game.board.toString());
        Move parsed = Move.parseMove(move.serialize(), game);
        parsed.undo();
        assertEquals(before, game.board.toString());
        move.apply();
    }

    @Test
    public void cellsNameAPoolByItsLetterAndASquareByItsIndex() {
        assertSame(game.getPiecePools().get(PieceType.KNIGHT), at("n"));
        Square square = (Square) at("7");
        // Index 7 on the 3-wide board is row 7/3 = 2, column 7%3 = 1.
        assertEquals(2, square.getRow());
        assertEquals(1, square.getColumn());
    }

    @Test
    public void eachKindOfMoveAppliesAndUndoes() {
        check("n", "6", "POOL_TO_BOARD", "000000n?0");
        check("6", "7", "SQUARE_CHANGE", "000000?n0");
        // The bishop from its pool replaces the knight on 7, which returns to the knight pool.
        check("b", "7", "POOL_EXCHANGE", "000000?b0");
        assertEquals(1, game.getPiecePools().get(PieceType.KNIGHT).size());
        check("n", "6", "POOL_TO_BOARD", "000000nb0");
        // Swapping two placed pieces is a BOARD_EXCHANGE, not a SQUARE_CHANGE.
        check("6", "7", "BOARD_EXCHANGE", "000000bn0");
        check("7", "n", "BOARD_TO_POOL", "000000b?0");
        assertEquals(1, game.getPiecePools().get(PieceType.KNIGHT).size());
    }

    @Test
    public void movesThatBreakTheRulesAreInvalid() {
        // The level has no king in its pool, square 0 is not one to fill and holds no piece, and
        // pools cannot trade with each other.
        assertFalse(new Move(game, at("k"), at("6"), true).isValid());
        assertFalse(new Move(game, at("n"), at("0"), true).isValid());
        assertFalse(new Move(game, at("0"), at("6"), true).isValid());
        assertFalse(new Move(game, at("n"), at("b"), true).isValid());
        // Once the knight's only copy is on 6, it cannot go to another piece's pool or to square
        // 2, and its empty pool has nothing left to place.
        new Move(game, at("n"), at("6"), true).apply();
        assertFalse(new Move(game, at("6"), at("b"), true).isValid());
        assertFalse(new Move(game, at("6"), at("2"), true).isValid());
        assertFalse(new Move(game, at("n"), at("7"), true).isValid());
    }
}
