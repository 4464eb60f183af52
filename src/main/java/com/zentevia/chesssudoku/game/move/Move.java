/*
 * A reversible move of a piece between board squares and per-type pools. The constructor
 * classifies the move from both ends' current state, so it must be built before either changes.
 * apply performs it and undo reverses it on the state apply left; exchanges swap the pieces
 * between both ends. Moves serialize to a '#'-separated string that parseMove reads back through
 * the activity's parseCell.
 */
package com.zentevia.chesssudoku.game.move;

import com.zentevia.chesssudoku.board.Square;
import com.zentevia.chesssudoku.board.pieces.Piece;
import com.zentevia.chesssudoku.board.pieces.PieceType;
import com.zentevia.chesssudoku.game.GameActivity;
import com.zentevia.chesssudoku.game.PiecePool;

public class Move {
	
	private MoveType moveType;
	private MoveSource from;
	private MoveSource to;
	/**
	 * Set by apply only for POOL_EXCHANGE: the type of the board piece sent to its pool, which
	 * undo needs to take it back out.
	 */
	private PieceType pieceType;
	/**
	 * When set, the leaving piece's attacks are cleared and the placed piece's threat state is
	 * recomputed.
	 */
	private boolean clearsSelection;
	private GameActivity activity;
	
	public Move(GameActivity activity, MoveSource from, MoveSource to, boolean clearsSelection) {
		this.activity = activity;
		this.from = from;
		this.to = to;
		this.clearsSelection = clearsSelection;
		moveType = classify(from, to);
	}
	
	/**
	 * @param from piece source to swap out
	 * @return piece to be swapped in
	 */
	private Piece takeFrom(MoveSource from) {
		boolean fromBoard = (from instanceof Square);
		if (clearsSelection && fromBoard) {
			from.peekPiece().clearAttacks();
		}
		// The vacated square gets an unknown placeholder, so a square taken from is never left
		// empty. Taking from a pool instead refreshes that type's shown count.
		Piece piece = from.popPiece();
		// The vacated square takes the attack limit of the unknown type, and an unknown piece
		// marks it as a square to fill again.
		if (fromBoard) {
			((Square)from).setMaxAttacks(PieceType.UNKNOWN.getMaxAttacks());
			from.pushPiece(PieceType.UNKNOWN.createPiece());
		} else {
			activity.refreshPieceCount(piece.type());
		}
		return piece;
	}

	/**
	 * @param piece piece to swap in
	 * @param to target whose top piece is swapped out
	 */
	private void placeAt(Piece piece, MoveSource to) {
		boolean toBoard = (to instanceof Square);
		// On a square the top piece, such as the placeholder takeFrom left, is popped first, so
		// the new piece replaces it rather than stacking.
		if (toBoard){
			((Square)to).popPiece();
		}
		to.pushPiece(piece);
		if (!toBoard) {
			activity.refreshPieceCount(piece.type());
		} else if (clearsSelection) {
			// Called for its effect on the piece's threat state; the result is discarded.
			piece.isThreatened();
		}
	}
	
	/**
	 * the method is reverse of serialize(), see that method
	 * @param moveString serialized move
	 * @param activity activity resolving the move sources
	 * @return the parsed move, or null without an activity
	 */
	public static Move parseMove(String moveString, GameActivity activity) {
		Move move = null;
		if (activity != null) {
			// A move without piece type starts with '#', so part 0 is empty. The constructor
			// reclassifies from the current state, but the stored moveType then overrides it, so
			// the parsed move keeps its recorded type.
			String[] moveParts = moveString.split("#");
			PieceType pt = null;
			if (!moveParts[0].equals("")) {
				pt = PieceType.valueOf(moveParts[0]);
			}
			MoveSource from = activity.parseCell(moveParts[1]);
			MoveSource to = activity.parseCell(moveParts[2]);
			boolean clearsSelection = Boolean.parseBoolean(moveParts[3]);
			MoveType moveType = MoveType.valueOf(moveParts[4]);
			move = new Move(activity, from, to, clearsSelection);
			move.pieceType = pt;
			move.moveType = moveType;
		}
		return move;
	}
	
	/**
	 * INVALID unless both ends exist and from has pieces. A square target with an unknown piece
	 * gives SQUARE_CHANGE or POOL_TO_BOARD, and one with a known piece gives an exchange. A pool
	 * target is valid only from a square with a piece of the pool's type, and pool to pool is
	 * INVALID.
	 */
	public MoveType classify(MoveSource from, MoveSource to) {
		MoveType type = MoveType.INVALID;
		if ((from != null) && (to != null)) {
			if (from.hasPieces()) {
				if (from instanceof Square) {
					if (to instanceof Square) {
						Square toSquare = (Square)to;
						if (toSquare.hasUnknownPiece()) {
							type = MoveType.SQUARE_CHANGE;
						} else if (toSquare.hasPieces()) {
							type = MoveType.BOARD_EXCHANGE;
						}
					} else if (to instanceof PiecePool) {
						PiecePool pool = (PiecePool)to;
						if (pool.getType() == from.peekPiece().type()) {
							type = MoveType.BOARD_TO_POOL;
						}
					}
				} else if (from instanceof PiecePool) {
					if (to instanceof Square) {
						Square toSquare = (Square)to;
						if (toSquare.hasUnknownPiece()) {
							type = MoveType.POOL_TO_BOARD;
						} else if (toSquare.hasPieces()) {
							type = MoveType.POOL_EXCHANGE;
						}
					}
				}
			}
		}
		return type;
	}
	
	public boolean isValid() {
		return (moveType != MoveType.INVALID);
	}
	
	public boolean isExchange() {
		return ((moveType == MoveType.POOL_EXCHANGE) || (moveType == MoveType.BOARD_EXCHANGE));
	}
	
	public boolean apply() {
		if (!isValid()) {
			return false;
		}
		// Example BOARD_EXCHANGE, knight on A to bishop on B: A and B first get placeholders, then
		// bishop goes to A and knight to B. For POOL_EXCHANGE the board piece goes to its own
		// type's pool instead.
		Piece fromPiece = takeFrom(from);
		if (isExchange()) {
			Piece toPiece = takeFrom(to);
			if (moveType == MoveType.BOARD_EXCHANGE) {
				placeAt(toPiece, from);
			} else {
				pieceType = toPiece.type();
				PiecePool pool = activity.getPiecePools().get(pieceType);
				pool.pushPiece(toPiece);
				activity.refreshPieceCount(pieceType);
			}
		}
		placeAt(fromPiece, to);
		return true;
	}
	
	public boolean undo() {
		// Mirrors apply from the to end. For POOL_EXCHANGE the piece is popped from the recorded
		// type's pool and put back on the square, while the moved piece returns to its source.
		Piece toPiece = takeFrom(to);
		if (isExchange()) {
			Piece fromPiece = null;
			if (moveType == MoveType.BOARD_EXCHANGE) {
				fromPiece = takeFrom(from);
			} else {
				PiecePool pool = activity.getPiecePools().get(pieceType);
				fromPiece = pool.popPiece();
				activity.refreshPieceCount(pieceType);
			}
			placeAt(fromPiece, to);
		}
		placeAt(toPiece, from);
		return true;
	}
	
	/**
	 * @return pieceType#from#to#clearsSelection#moveType
	 */
	public String serialize() {
		StringBuilder sb = new StringBuilder();
		if (pieceType != null) {
			sb.append(pieceType.name());
		}
		// Square and pool descriptions must not contain '#', or parseMove splits them wrongly.
		sb.append("#").append(from.describe()).append("#").append(to.describe()).append("#").append(clearsSelection).append("#").append(moveType.name());
		return sb.toString();
	}
}
