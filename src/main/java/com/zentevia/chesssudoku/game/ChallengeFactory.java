/*
 * Builds and checks puzzle boards. parseBoard turns a string of piece characters into a square
 * board. generateChallenge drops random pieces on empty squares and wraps the board's string form
 * in a custom-difficulty Challenge; when a unique solution is required it retries until
 * SolutionChecker accepts the board. isSolved decides when a board counts as finished.
 */
package com.zentevia.chesssudoku.game;

import android.util.Log;

import com.zentevia.chesssudoku.levellist.Difficulty;
import com.zentevia.chesssudoku.board.Chessboard;
import com.zentevia.chesssudoku.board.Square;
import com.zentevia.chesssudoku.board.pieces.Piece;
import com.zentevia.chesssudoku.board.pieces.PieceType;
import com.zentevia.chesssudoku.db.gen.Challenge;

import java.util.Date;

public class ChallengeFactory {
	
	public ChallengeFactory() {
	}
	
	/**
	 * The spec is read row by row with side floor(sqrt(length)), so trailing characters past the
	 * square are ignored. Example: with 64 characters the board is 8x8 and index 2*8+3=19 lands on
	 * row 2, column 3. Characters for which fromChar gives null leave the square empty. A null or
	 * empty spec returns null, and reset runs only after every piece is placed.
	 */
	public static Chessboard parseBoard(String spec, boolean reset) {
		Chessboard board = null;
		if ((spec != null) && (spec.length() > 0)) {
			int dimensions = (int)Math.sqrt(spec.length());
			board = new Chessboard(dimensions, dimensions);

			for (int i = 0; i < dimensions; i++) {
				for (int j = 0; j < dimensions; j++) {
					char specChar = spec.charAt(i * dimensions + j);
					Piece piece = PieceType.fromChar(specChar);
					if (piece != null) {
						board.getSquare(i, j).pushPiece(piece);
					}
				}
			}
			if (reset) {
				board.resetPieces();
			}
		}
		return board;
	}

	public static Challenge generateChallenge(int revealedSquares, int gridCount, boolean uniqueSolution, boolean dynamicAttacks) {
		Challenge challenge = null;
		// At least one revealed square and fewer than all squares are needed, e.g. gridCount 6
		// allows 1 to 35. Otherwise null is returned without trying.
		if ((revealedSquares > 0)  && (gridCount > 0) && (revealedSquares < (gridCount * gridCount))) {
			long startMillis = System.currentTimeMillis();
			int tries = 0;
			// There is no limit on tries: the loop ends only when a board passes the uniqueness
			// check or the check is not asked for.
			while (true) {
				tries++;
				Log.d("ChessSudokuGame", (tries) + ". try for unique challenge"); 

				Chessboard board = null;
				if (false) {
					board = parseBoard(null, true);
				} else {
					board = new Chessboard(gridCount, gridCount);
					int squares = 0;
					// Random picks that land on an occupied square are skipped, so exactly
					// revealedSquares distinct squares get a piece.
					while (squares < revealedSquares) {
						Square square = board.randomSquare();
						if (!square.hasPiece()) {
							square.pushPiece(PieceType.randomPiece(false));
							squares++;
						}
					}
				}
				board.resetPieces();
				Log.d("ChessSudokuGame", "Created challenge " + board.toString()); 
				
				// check uniqueness of the new challenge board
				if (!uniqueSolution || new SolutionChecker().checkUnique(board)) {
					Log.d("ChessSudokuGame", "TOOK " + (System.currentTimeMillis() - startMillis) + "ms to create the challenge (" + board.toString() + ")"); 
					challenge = new Challenge(null, null, null, Difficulty.CUSTOM.ordinal(), dynamicAttacks, board.toString(), null, false, null, null, new Date());
					break;
				}
			}
		}
		return challenge;
	}
	
	/**
	 * True only when no square holds an unknown piece and every square without a piece has zero
	 * attacks. A null board gives false. The break leaves only the inner loop, but once false the
	 * result stays false.
	 */
	public static boolean isSolved(Chessboard board) {
		boolean isSolved = false;
		if (board != null) {
			int rowCount = board.getRowCount();
			int columnCount = board.getColumnCount();
			isSolved = true;
			for (int i = 0; i < rowCount; i++) {
				for (int j = 0; j < columnCount; j++) {
					Square square = board.getSquare(i, j);
					if (square.hasUnknownPiece() || (!square.hasPiece() && (square.getAttacks() != 0))) {
						isSolved = false;
						break;
					}
				}
			}
		}
		return isSolved;
	}
}
