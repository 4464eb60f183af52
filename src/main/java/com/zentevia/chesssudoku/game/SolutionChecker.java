/*
 * Counts the solutions of a board by backtracking over a copy of it. The pieces still to place are
 * extracted into per-key candidate lists, and the squares holding unknown pieces are collected row
 * by row. search tries the head of each non-empty list on each square in turn. checkUnique resets
 * every field before searching, so one instance can be reused.
 */
package com.zentevia.chesssudoku.game;

import com.zentevia.chesssudoku.board.Chessboard;
import com.zentevia.chesssudoku.board.Square;
import com.zentevia.chesssudoku.board.pieces.Piece;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

class SolutionChecker {
	
	/**
	 * Each value is a LinkedList of pieces, one head of which is tried per square.
	 */
	private Map candidateLists;
	private ArrayList emptySquares;
	private Chessboard board;
	private int solutionCount;
	
	private ArrayList collectEmptySquares() {
		ArrayList emptySquares = new ArrayList();
		int rowCount = board.getRowCount();
		int columnCount = board.getColumnCount();
		for (int i = 0; i < rowCount; i++) {
			for (int j = 0; j < columnCount; j++) {
				Square square = board.getSquare(i, j);
				if (square.hasUnknownPiece()) {
					emptySquares.add(square);
				}
			}
		}
		return emptySquares;
	}
	
	/**
	 * Searches by recursive backtracking.
	 * @param squareIndex current square index in the list of yet to be assigned squares
	 * @return false as soon as more than one solution has been found, true otherwise
	 */
	private boolean search(int squareIndex) {
		if (squareIndex < emptySquares.size()) {
			Square square = (Square)emptySquares.get(squareIndex);
			for (Object candidates : candidateLists.values()) {
				LinkedList pieces = (LinkedList)candidates;
				if (!pieces.isEmpty()) {
					Piece piece = (Piece)pieces.pop();
					Piece pieceToRestore = square.swapPiece(piece);
					// A threatened placement is not searched deeper but is still undone below. A
					// false from deeper down means a second solution was found and unwinds the
					// whole recursion at once.
					if (!piece.isThreatened() && !search(squareIndex + 1)) {
						return false;
					}
					// Undoing in reverse order of placement leaves the square and the candidate
					// list as they were before this try.
					piece.clearAttacks();
					square.swapPiece(pieceToRestore);
					pieces.addFirst(piece);
				}
			}
			return true;
		}
		if (ChallengeFactory.isSolved(((Square)emptySquares.get(0)).getBoard())) {
			solutionCount++;
			// The first solution returns true to keep searching and the second returns false, e.g.
			// solutionCount 1 gives true, 2 gives false.
			return (solutionCount <= 1);
		}
		return true;
	}
	
	boolean checkUnique(Chessboard board) {
		// The trial placements change the copy, not the caller's board.
		this.board = board.copy();
		candidateLists = this.board.extractPieces(true, false);
		emptySquares = collectEmptySquares();
		solutionCount = 0;
		return search(0);
	}
	
}
