/*
 * A stack of moves limited by capacity. Trimming from the bottom happens before pushing, so the
 * stack can reach capacity+1, e.g. capacity 3 grows to 4 and stays at 4. push delegates to
 * addMove, so every push is trimmed.
 */
package com.zentevia.chesssudoku.game.move;

import java.util.Stack;

public class MoveHistory extends Stack {
	
	private int capacity;
	
	public MoveHistory(int capacity) {
		this.capacity = capacity;
	}
	
	public Move addMove(Move move) {
		while (size() > capacity) {
			remove(0);
		}
		return (Move)super.push(move);
	}
	
	@Override
	public Object push(Object object) {
		return addMove((Move)object);
	}
}
