/*
 * Shows one challenge as a GridView board with a button for each piece pool, and lets the player
 * move pieces between pools and squares. Loading runs off the UI thread: onResume starts the
 * subclass's load service once, and its broadcast is received by ChallengeLoadReceiver only while
 * the activity is resumed. Each valid move or undo is applied to the board, recorded in a bounded
 * MoveHistory and written to the database as progress. When the activity is recreated, the
 * challenge is reloaded from the database by id, and the selected cell and serialized move history
 * come back from the bundle.
 */
package com.zentevia.chesssudoku.game;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zentevia.chesssudoku.R;
import com.zentevia.chesssudoku.board.Chessboard;
import com.zentevia.chesssudoku.board.Square;
import com.zentevia.chesssudoku.board.pieces.Piece;
import com.zentevia.chesssudoku.board.pieces.PieceType;
import com.zentevia.chesssudoku.db.ChallengeDatabaseHelper;
import com.zentevia.chesssudoku.db.gen.Challenge;
import com.zentevia.chesssudoku.dialogs.YesNoDialog;
import com.zentevia.chesssudoku.dialogs.YesNoListener;
import com.zentevia.chesssudoku.game.move.Move;
import com.zentevia.chesssudoku.game.move.MoveHistory;
import com.zentevia.chesssudoku.game.move.MoveSource;
import com.zentevia.chesssudoku.game.ui.BoardAdapter;
import com.zentevia.chesssudoku.instructions.InstructionsActivity;

import java.util.HashMap;
import java.util.Map;

public abstract class GameActivity extends android.support.v7.app.AppCompatActivity implements YesNoListener {

    static final private int WIN_TOAST_DURATION = Toast.LENGTH_SHORT;
    private final String selectedPiecePosKey = "SELECTED_PIECE_POS";
    private final String restoreActivityKey = "RESTORE_ACTIVITY";
    private final String lastMovesKey = "LAST_MOVES";
    /**
     * Joins serialized moves into one bundle string and splits them again on restore.
     */
    private final String moveSeparator = "-";
    /**
     * The undo history keeps at most this many moves.
     */
    private final int historyLimit = 10;

    Chessboard board;
    /**
     * Maps each PieceType to its PiecePool, built from the board by extractPieces.
     */
    Map<PieceType, PiecePool> piecePools;

    protected ProgressBar progressBar;
    protected GridView boardView;
    protected BoardAdapter boardAdapter;
    protected Challenge challenge;

    private BroadcastReceiver challengeReceiver;
    private MoveHistory moveHistory;
    private Map buttonsByType;

    private boolean solveEnabled;
    private MenuItem solveItem;
    private MenuItem undoItem;

    /**
     * Either a piece on the board, whose position is non-null, or the top piece of a pool, whose
     * position is null.
     */
    Piece selectedCell;
    /**
     * False until the first load request, so later resumes do not generate or load the challenge
     * again.
     */
    protected boolean restoring = false;

    /**
     * Clears the old highlight, on a square or a pool button. Choosing the already selected piece
     * deselects it, and passing null only clears the selection.
     */
    void selectCell(Piece piece) {
        if(selectedCell != null) {
            if(selectedCell.getPosition() != null) { // a board piece is currently selected
                selectedCell.getPosition().setMarked(false);
            }
            else { // a pool piece is currently selected
                findPieceButton(selectedCell.type()).setSelected(false);
            }
        }

        if(selectedCell != null && selectedCell.equals(piece)) { // the selected piece was chosen again, so deselect it
            selectedCell = null;
        }
        else { // select the new cell
            selectedCell = piece;
            if(selectedCell != null) { // provided we have a new piece to select
                if(selectedCell.getPosition() != null) { // a board piece was selected
                    selectedCell.getPosition().setMarked(true);
                }
                else { // a pool piece was selected
                    findPieceButton(selectedCell.type()).setSelected(true);
                }
            }
        }
    }

    /**
     * Invalid moves change nothing. The win check runs only when checkForWin is true, so
     * returning a piece to its pool, which passes false, never triggers a win. Progress is saved
     * after every valid move.
     */
    void applyMove(Move move, boolean checkForWin) {
        if(move.isValid()) {
            selectCell(null);
            move.apply();
            moveHistory.addMove(move);
            enableUndo();
            boardAdapter.notifyDataSetChanged();

            // A win needs both the flag and a solved board. The win branch shows the toast,
            // enables Solve and marks the challenge solved.
            if(checkForWin && ChallengeFactory.isSolved(board)) {
                showWinToast();
                enableSolve();
                challenge.markSolved();
            }

            challenge.saveProgress(board.toString());
            ChallengeDatabaseHelper.getInstance().saveChallenge(challenge);
        }
    }

    /**
     * Looks up buttons lazily and caches them by type. Types without a button, such as those
     * reaching the default case, return null and are not cached.
     */
    private Button findPieceButton(PieceType type) {
        Button button;
        if(buttonsByType.containsKey(type)) {
            button = (Button) buttonsByType.get(type);
        }
        else {
            int id;
            switch(type) {
                case KING:
                    id = R.id.chessboard_button_king;
                    break;
                case QUEEN:
                    id = R.id.chessboard_button_queen;
                    break;
                case ROOK:
                    id = R.id.chessboard_button_rook;
                    break;
                case BISHOP:
                    id = R.id.chessboard_button_bishop;
                    break;
                case KNIGHT:
                    id = R.id.chessboard_button_knight;
                    break;
                default:
                    return null;
            }
            button = (Button) findViewById(id);
            buttonsByType.put(type, button);
        }
        return button;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    static void removeLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // API 16 renamed this method, so the older name is used below it.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            v.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        }
        else {
            v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void addBoardLayoutListener() {
        boardView.getViewTreeObserver().addOnGlobalLayoutListener(new BoardLayoutListener(this));
    }

    private void setBoardListeners() {
        boardView.setOnItemLongClickListener(new ItemLongClickListener(this));
        boardView.setOnItemClickListener(new ItemClickListener(this));
    }

    private void showWinToast() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.win_toast_layout, (ViewGroup) findViewById(R.id.winToast));

        Toast toast = new Toast(this);
        toast.setView(layout);
        toast.setDuration(WIN_TOAST_DURATION);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Alpha 255 shows the icon fully and 130 dims it. solveEnabled is remembered because the menu
     * item may not exist yet when this runs.
     */
    private void enableSolve() {
        solveEnabled = true;
        if(solveItem != null) {
            solveItem.setEnabled(true);
            solveItem.getIcon().setAlpha(255);
        }
    }

    private void enableUndo() {
        if(undoItem != null) {
            undoItem.setEnabled(true);
            undoItem.getIcon().setAlpha(255);
        }
    }

    protected void disableSolve() {
        solveEnabled = false;
        if(solveItem != null) {
            solveItem.setEnabled(false);
            solveItem.getIcon().setAlpha(130);
        }
    }

    protected void disableUndo() {
        if(undoItem != null) {
            undoItem.setEnabled(false);
            undoItem.getIcon().setAlpha(130);
        }
    }

    /**
     * Shows the pool's remaining size on its button, or 0 when the type has no pool. Null types
     * and types without a button are ignored.
     */
    public void refreshPieceCount(PieceType type) {
        if(type == null) {return; }
        Button button = findPieceButton(type);
        if(button == null) { return; }
        PiecePool pool = piecePools.get(type);
        button.setText(String.valueOf(pool == null ? 0 : pool.size()));
    }

    protected abstract void advanceChallenge();

    protected int getMenuResId() {
        return R.menu.game_activity_actions;
    }
    protected abstract Intent createLoadIntent();
    protected abstract void reloadChallenge();

    /**
     * Rebuilds all per-challenge state: selection, a fresh history, the board and the pools. A
     * null challenge is rejected, leaving the progress view showing.
     */
    protected void loadChallenge(Challenge challenge) {
        Log.d("Game Activity", "LOAD CALLED");

        if(challenge == null) {
            Log.d("Game Activity", "LOAD REJECTED, Challenge is null");
            return;
        }

        this.challenge = challenge;
        this.selectedCell = null;
        this.moveHistory = new MoveHistory(historyLimit);
        this.disableUndo();
        this.board = challenge.toBoard();
        this.piecePools = board.extractPieces(true, false);

        if(challenge.isSaved()) {
            // replay the saved progress onto the board, taking each piece from its pool
            int size = board.getRowCount();
            // Saved progress has one character per square in row-major order. For example, on size
            // 6, index 14 is row 2, column 2. Popping each placed piece from its pool keeps the
            // pool counts consistent with the board. The row count is used as the width as well.
            for(int i = 0; i < size * size; i++) {
                Piece piece = PieceType.fromChar(challenge.getUserProgress().charAt(i));
                if(piece != null && piece.type() != PieceType.UNKNOWN) {
                    board.getSquare(i / size, i % size).swapPiece(piece);
                    piece.isThreatened();
                    piecePools.get(piece.type()).pop();
                }
            }
        }

        // The Solve item acts as the advance control, so it is enabled only for a solved
        // challenge.
        if(!challenge.isSolved()) {
            disableSolve();
        }
        else {
            enableSolve();
        }

        for(PieceType type : PieceType.values()) {
            refreshPieceCount(type);
        }

        boardView.setNumColumns(board.getColumnCount());
        boardAdapter = new BoardAdapter(this, board, challenge.isDynamicAttacks());
        boardView.setAdapter(boardAdapter);
        addBoardLayoutListener();

        progressBar.setVisibility(View.GONE);
        boardView.setVisibility(View.VISIBLE);

        if(challenge.isSolved()) {
            solveEnabled = true;
        }
    }

    /**
     * Decodes a cell key. A leading piece letter means that pool, and otherwise the key is a
     * row-major square index. For example, "7" on size 5 is row 1, column 2. A null or empty key
     * returns null.
     */
    public MoveSource parseCell(String key) {
        MoveSource result = null;
        if(key != null && key.length() > 0) {
            PieceType type = PieceType.fromLetter(key.charAt(0));
            if(type != null) { // is a piece pool
                result = piecePools.get(type);
            }
            else { // is a position on the board
                int position = Integer.parseInt(key);
                int size = board.getColumnCount();
                result = board.getSquare(position / size, position % size);
            }
        }
        return result;
    }

    @Override
    public void onNo() {

    }

    /**
     * Confirms discarding: clears progress and history, saves, then reloads the challenge from its
     * original layout.
     */
    @Override
    public void onYes() {
        challenge.clearSaved();
        moveHistory.clear();
        ChallengeDatabaseHelper.getInstance().saveChallenge(challenge);
        loadChallenge(challenge);
    }

    public Map<PieceType, PiecePool> getPiecePools() {
        return piecePools;
    }

    /**
     * The button tag holds a PieceType name. If a board piece of the same type is selected, it
     * moves back into this pool. Otherwise the pool's top piece is selected, unless the pool is
     * empty.
     */
    public void choosePiecePool(View view) {
        if(view == null || piecePools == null) { return; }

        if(view instanceof Button) {
            String refPiece = (String) ((Button) view).getTag();
            if(refPiece == null) return;

            PieceType type = PieceType.valueOf(refPiece);
            PiecePool pool = piecePools.get(type);

            if(selectedCell != null && selectedCell.getPosition() != null && selectedCell.type() == type) {
                Square from = selectedCell.getPosition();
                applyMove(new Move(this, from, pool, true), false);
            }
            else {
                if(pool == null || !pool.hasPieces()) { return; }
                selectCell(pool.peekPiece());
                boardAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * On recreation, restoring is set so onResume does not start a new load. The challenge is read
     * directly from the database, and the saved moves are only re-added to the history, not
     * reapplied, because the board already reflects the saved progress.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        buttonsByType = new HashMap();

        boardView = (GridView) findViewById(R.id.chessboard_gridview);
        progressBar = (ProgressBar) findViewById(R.id.chessboard_progress);
        setBoardListeners();

        challengeReceiver = new ChallengeLoadReceiver(this);

        if(savedInstanceState != null) {
            restoring = true;
            if(savedInstanceState.containsKey("CHALLENGE_ID")) {
                long challengeId = savedInstanceState.getLong("CHALLENGE_ID");
                Challenge challenge = ChallengeDatabaseHelper.getInstance().findChallengeById(challengeId);
                Log.d("Game Activity", "onCreate: Found challenge to RESTORE: " + challenge.getNumber());
                loadChallenge(challenge);

                if(savedInstanceState.containsKey(selectedPiecePosKey)) {
                    String position = savedInstanceState.getString(selectedPiecePosKey);
                    MoveSource source = parseCell(position);
                    selectCell(source.peekPiece());
                }

                if(savedInstanceState.containsKey(lastMovesKey)) {
                    String last = savedInstanceState.getString(lastMovesKey);
                    String[] moves = last.split(moveSeparator);
                    for(int i = 0; i < moves.length; i++) {
                        moveHistory.addMove(Move.parseMove(moves[i], this));
                    }
                }
            }
        }
    }

    /**
     * Menu items are new each time, so the remembered Solve state and the history state are
     * applied again.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(getMenuResId(), menu);
        solveItem = menu.findItem(R.id.solve);
        undoItem = menu.findItem(R.id.undo);
        if (!solveEnabled) {
            disableSolve();
        }
        else {
            enableSolve();
        }
        if(moveHistory == null || moveHistory.isEmpty()) {
            disableUndo();
        }
        else {
            enableUndo();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        int id = item.getItemId();

        if(id == R.id.solve) {
            advanceChallenge();
            result = true;
        }
        else if(id == R.id.undo) {
            // Undoes the newest move, redraws and saves progress. Undo is disabled once the
            // history is empty.
            if (moveHistory != null && !moveHistory.isEmpty()) {
                selectCell(null);
                Move last = (Move) moveHistory.pop();
                last.undo();
                boardAdapter.notifyDataSetChanged();
                if(moveHistory.isEmpty()) {
                    disableUndo();
                }
                challenge.saveProgress(board.toString());
                ChallengeDatabaseHelper.getInstance().saveChallenge(challenge);
            }
            result = true;
        }
        else if(id == R.id.discard) {
            YesNoDialog dialog = new YesNoDialog();
            Bundle args = new Bundle();
            args.putInt("TITLE", R.string.game_discard);
            args.putInt("MSG", R.string.game_discard_confirm_message);
            args.putInt("ICON", R.drawable.ic_action_discard);
            // The activity implements YesNoListener, and a confirmed discard is handled in onYes.
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), "Discard_Progress_Dialog_Tag");
            result = true;
        }
        else if (id == R.id.menu_help) {
            startActivity(new Intent(this, InstructionsActivity.class));
            result = true;
        }
        else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * The receiver is registered only between onResume and onPause. A load finishing while paused
     * is not received, and reloadChallenge covers that case.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(challengeReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(challengeReceiver, new IntentFilter("com.zentevia.chesssudoku.game.ChallengeLoadService.BROADCAST"));
        // The first resume starts the subclass's load once. A later resume with no challenge yet
        // asks the subclass to reload instead.
        if(!restoring) {
            restoring = true;
            Log.d("Game Activity", "CREATE or LOAD a new challenge");
            startService(createLoadIntent());
        }
        else if(restoring && challenge == null) {
            reloadChallenge();
        }
    }

    /**
     * Saves the challenge id, the selected cell as its pool or square description, and the move
     * history oldest first. The history itself stays, since the same activity may return.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("Game Activity", "ROTATING");
        outState.putBoolean(restoreActivityKey, true);

        if(challenge != null) {
            outState.putLong("CHALLENGE_ID", challenge.getId());

            if (selectedCell != null) {
                String position = (selectedCell.getPosition() == null) ?
                                piecePools.get(selectedCell.type()).describe() :
                                selectedCell.getPosition().describe();
                outState.putString(selectedPiecePosKey, position);
            }

            if(moveHistory != null && !moveHistory.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                for(int i = 0; i < moveHistory.size(); i++) {
                    builder.append(((Move) moveHistory.get(i)).serialize());
                    if(i < moveHistory.size() - 1) builder.append(moveSeparator);
                }
                outState.putString(lastMovesKey, builder.toString());
            }
        }
    }
}
