/*
 * Feeds a Chessboard to a grid view with one cell per square, in row-major order, so position p is
 * row p / columns and column p % columns. getView turns each Square into a square TextView sized
 * from the parent's inner width. The square's state picks the background colour, and the cell
 * shows either a piece image layered on top or a number as text. The board is read again on every
 * getView call, so cells show its state at the moment they are drawn.
 */
package com.zentevia.chesssudoku.game.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentevia.chesssudoku.R;
import com.zentevia.chesssudoku.board.Chessboard;
import com.zentevia.chesssudoku.board.Square;
import com.zentevia.chesssudoku.board.pieces.PieceType;

/**
 * Shows a board row by row, one square cell a square: a piece's image, a square still to fill, or
 * an empty square's number, which is the count still open with dynamic attacks and the count the
 * square started with without them. The marked square stands out.
 */
public class BoardAdapter extends BaseAdapter {

    private final Context context;
    private final Chessboard board;
    /**
     * Picks the number an empty cell shows: getAttacks() when true, getMaxAttacks() when false.
     */
    private final boolean dynamicAttacks;

    public BoardAdapter(Context context, Chessboard board, boolean dynamicAttacks) {
        this.context = context;
        this.board = board;
        this.dynamicAttacks = dynamicAttacks;
    }

    @Override
    public int getCount() {
        // One cell per square, e.g. 25 for a 5 × 5 board.
        return board.getRowCount() * board.getColumnCount();
    }

    @Override
    public Object getItem(int position) {
        // On a 5-column board, position 12 gives row 12 / 5 = 2 and column 12 % 5 = 2.
        return board.getSquare(position / board.getColumnCount(), position % board.getColumnCount());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Any type not named here, UNKNOWN included, gets the knight image.
     */
    private static int pieceImage(PieceType type) {
        switch (type) {
            case KING:
                return R.drawable.piece_king;
            case QUEEN:
                return R.drawable.piece_queen;
            case ROOK:
                return R.drawable.piece_rook;
            case BISHOP:
                return R.drawable.piece_bishop;
            default:
                return R.drawable.piece_knight;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (convertView instanceof TextView) ? (TextView) convertView : new TextView(context);
        // A width of 500 with 10 px padding on each side and 5 columns gives 480 / 5 = 96 px; the
        // remainder of the division is dropped.
        int side = (parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight()) / board.getColumnCount();
        cell.setLayoutParams(new AbsListView.LayoutParams(side, side));
        cell.setGravity(Gravity.CENTER);
        // Pixel units keep the text at half the cell, so a 96 px cell gets 48 px text.
        cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, side / 2f);

        Resources resources = context.getResources();
        Square square = (Square) getItem(position);
        // A marked square takes this colour even when it holds an unknown piece.
        int color = resources.getColor(square.isMarked() ? R.color.cell_marked
                : (square.hasUnknownPiece() ? R.color.cell_to_fill : R.color.cell_empty));
        // The inset lets the grid's own background show between the cells as lines.
        Drawable background = new InsetDrawable(new ColorDrawable(color), 1);
        if (square.hasPieces()) {
            cell.setText("");
            // The piece image is drawn over the inset colour, so the grid lines stay visible under
            // pieces too.
            cell.setBackgroundDrawable(new LayerDrawable(new Drawable[] {
                    background, resources.getDrawable(pieceImage(square.peekPiece().type())) }));
        } else {
            cell.setText(square.hasPiece() ? "" : String.valueOf(dynamicAttacks ? square.getAttacks() : square.getMaxAttacks()));
            cell.setTextColor(resources.getColor(R.color.cell_text));
            cell.setBackgroundDrawable(background);
        }
        return cell;
    }
}
