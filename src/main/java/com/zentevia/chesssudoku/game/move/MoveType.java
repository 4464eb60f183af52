/*
 * Result of Move.classify: apply rejects INVALID moves, and the two exchange kinds swap pieces
 * between both ends.
 */
package com.zentevia.chesssudoku.game.move;

public enum MoveType {
	INVALID,
	SQUARE_CHANGE,
	BOARD_TO_POOL,
	POOL_TO_BOARD,
	BOARD_EXCHANGE,
	POOL_EXCHANGE
}
