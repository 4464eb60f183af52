package com.zentevia.chesssudoku.board;

/**
 * Callback that receives one square per visit call.
 */
public interface SquareListener {

    void visit(Square s);

}
