package com.zentevia.chesssudoku.db.gen;

import android.content.Context;
import android.content.SharedPreferences;

import com.zentevia.chesssudoku.ChessSudoku;
import com.zentevia.chesssudoku.board.Chessboard;
import com.zentevia.chesssudoku.board.pieces.Piece;
import com.zentevia.chesssudoku.board.pieces.PieceType;
import com.zentevia.chesssudoku.db.ChallengeDatabaseHelper;
import com.zentevia.chesssudoku.levellist.Difficulty;

import java.text.DateFormat;
import java.util.List;

/**
 * Entity mapped to table CHALLENGE.
 *
 * Contains the methods definitions that are used by the entity class. It
 * contains all the data of a Challenge, such as: name, state, board position
 * and user progress, etc.
 */
public class Challenge {

    /** The challenge id. */
    private Long id;

    /** The challenge name. */
    private String name;

    /** The challenge number. */
    private Integer number;

    /** The difficulty number. */
    private int difficultyNumber;

    /** If this challenge uses dynamic attacks. */
    private boolean dynamicAttacks;

    /** The chess position. */
    private String chessPosition;

    /** The user progress. */
    private String userProgress;

    /** If this challenge is locked. */
    private boolean locked;

    /** The date when this challenge was saved. */
    private java.util.Date dateSaved;

    /** The date when this challenge was solved. */
    private java.util.Date dateSolved;

    /** The date when this challenge was created (this one never changes). */
    private java.util.Date dateCreated;

    /** Constructor for Challenge. */
    public Challenge() {}

    /**
     * Initializes a new instance of the Challenge class.
     *
     * @param id
     *            The challenge id.
     * @param name
     *            The challenge name.
     * @param number
     *            The challenge number.
     * @param difficultyNumber
     *            The difficulty number.
     * @param dynamicAttacks
     *            If this challenge uses dynamic attacks.
     * @param chessPosition
     *            The chess position.
     * @param userProgress
     *            The user progress.
     * @param locked
     *            If this challenge is locked.
     * @param dateSaved
     *            The date when this challenge was saved.
     * @param dateSolved
     *            The date when this challenge was solved.
     * @param dateCreated
     *            The date when this challenge was created (this one never
     *            changes).
     */
    public Challenge(Long id, String name, Integer number, int difficultyNumber, boolean dynamicAttacks,
        String chessPosition, String userProgress, boolean locked, java.util.Date dateSaved,
        java.util.Date dateSolved, java.util.Date dateCreated) {
        this.id = id;
        this.name = name;
        this.number = number;
        this.difficultyNumber = difficultyNumber;
        this.dynamicAttacks = dynamicAttacks;
        this.chessPosition = chessPosition;
        this.userProgress = userProgress;
        this.locked = locked;
        this.dateSaved = dateSaved;
        this.dateSolved = dateSolved;
        this.dateCreated = dateCreated;
    }

    /**
     * Returns the amount of puzzles solved from a given difficulty.
     *
     * @param difficulty
     *            The difficulty.
     * @return The amount of puzzles solved.
     */
    public static int getSolvedCount(Difficulty difficulty) {
        // All solved counters share this preferences file, one key per difficulty from
        // getSolvedKey.
        SharedPreferences sharedPreferences = ChessSudoku.getInstance().getSharedPreferences("PREF_FILE_CHALLENGES_DATA",
            Context.MODE_PRIVATE);
        // A difficulty with no stored value counts as 0 solved.
        return sharedPreferences.getInt(Challenge.getSolvedKey(difficulty), 0);
    }

    /**
     * Sets the solved amount of puzzles for a given difficulty to a specified
     * amount.
     *
     * @param difficulty
     *            The difficulty.
     * @param amount
     *            The amount of puzzles solved.
     */
    public static void setSolvedCount(Difficulty difficulty, int amount) {
        SharedPreferences sharedPreferences = ChessSudoku.getInstance().getSharedPreferences("PREF_FILE_CHALLENGES_DATA",
            Context.MODE_PRIVATE);

        String key = Challenge.getSolvedKey(difficulty);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, amount);
        // commit writes synchronously, so the count is stored before this method returns.
        editor.commit();
    }

    /**
     * Gets the solved key.
     *
     * @param difficulty
     *            The difficulty.
     * @return The key for the given difficulty.
     */
    private static String getSolvedKey(Difficulty difficulty) {
        switch (difficulty) {
            case EASY:
                return "EASY_CHALLENGES_SOLVED";

            case MODERATE:
                return "MODERATE_CHALLENGES_SOLVED";

            case HARD:
                return "HARD_CHALLENGES_SOLVED";

            case EXTRA_HARD:
                return "EXTRA_HARD_CHALLENGES_SOLVED";

            case CUSTOM:
            default:
                // Any difficulty without its own case shares the CUSTOM counter.
                return "CUSTOM_CHALLENGES_SOLVED";
        }
    }

    /**
     * Returns the challenge id.
     *
     * @return The challenge id.
     *
     */
    public Long getId() {
        return id;
    }

    /**
     * Sets the challenge number.
     *
     * @param number
     *            The new challenge number.
     */
    public void setNumber(Integer number) {
        this.number = number;
    }

    /**
     * Sets the challenge id.
     *
     * @param id
     *            The new challenge id.
     *
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Sets the challenge name.
     *
     * @param name
     *            The new name.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets a value indicating whether this challenge is locked or not.
     *
     * @param locked
     *            A value indicating whether this challenge is locked or not.
     *
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Returns the challenge name.
     *
     * @return The challenge name.
     */
    public String getName() {
        return name;
    }

    /**
     * Saves the progress from a given user.
     *
     * @param userProgress
     *            The user progress.
     */
    public void saveProgress(String userProgress) {
        // Saving stamps the time, so isSaved turns true even when userProgress is null.
        this.dateSaved = new java.util.Date();
        this.userProgress = userProgress;
    }

    /**
     * Returns the challenge number.
     *
     * @return The challenge number.
     */
    public Integer getNumber() {
        return number;
    }

    /**
     * Returns the difficulty number.
     *
     * @return The difficulty number.
     */
    public int getDifficultyNumber() {
        return difficultyNumber;
    }

    /**
     * Returns the indicator of using dynamic attacks for the attacks.
     *
     * @return The indicator of using dynamic attacks.
     */
    public boolean isDynamicAttacks() {
        return dynamicAttacks;
    }

    /**
     * Returns the chess position.
     *
     * @return The chess position.
     */
    public String getChessPosition() {
        return chessPosition;
    }

    /**
     * Returns the saved user progress.
     *
     * @return The saved user progress.
     */
    public String getUserProgress() {
        return userProgress;
    }

    /**
     * Returns a value indicating whether this challenge is locked or not.
     *
     * @return A value indicating whether this challenge is locked or not.
     */
    public boolean isLocked() {
        return locked;
    }

    /**
     * Returns the date this challenge was saved in.
     *
     * @return The date this challenge was saved in.
     */
    public java.util.Date getDateSaved() {
        return dateSaved;
    }

    /**
     * Returns the date this challenge was solved in.
     *
     * @return The date this challenge was solved in.
     */
    public java.util.Date getDateSolved() {
        return dateSolved;
    }

    /**
     * Returns the date this challenge was created in.
     *
     * @return The date this challenge was created in.
     */
    public java.util.Date getDateCreated() {
        return dateCreated;
    }

    /**
     * Does a complete analysis of the characters of this challenge and translate
     * it to a Chessboard object.
     *
     * @return The chessboard representing this challenge.
     */
    public Chessboard toBoard() {
        // Gets the chess string.
        String chess = this.chessPosition;

        // Sets the dimension.
        int dimension = (int) Math.round(Math.sqrt(chess.length()));

        // Initializes the chessboard.
        Chessboard chessboard = new Chessboard(dimension, dimension);

        // Analyzes each character to determine a piece type.
        int length = chess.length();
        for (int i = 0; i < length; i++) {
            // Characters are read row by row; with dimension 8, index 10 is row 1, column 2.
            int row = i / dimension;
            int col = i % dimension;

            // Gets the piece from the current character.
            char currentChar = chess.charAt(i);
            // A character that is not a piece gives null and leaves its square empty.
            Piece piece = PieceType.fromChar(currentChar);

            // If the current character is a piece, places it in the square at
            // the [row, col] position.
            if (piece != null)
                chessboard.getSquare(row, col).pushPiece(piece);
        }

        // Resets the chessboard pieces.
        chessboard.resetPieces();

        // Returns the chessboard with the pieces set.
        return chessboard;
    }

    /**
     * Returns the difficulty analyzed with {@link #difficultyNumber}.
     *
     * @return The difficulty of this challenge.
     */
    public Difficulty getDifficulty() {
        // difficultyNumber is the ordinal of Difficulty; a value outside its range throws
        // ArrayIndexOutOfBoundsException, and changing the enum order changes the difficulty
        // stored challenges map to.
        return Difficulty.values()[this.difficultyNumber];
    }

    /**
     * Returns a value indicating whether this challenge has been saved or not.
     *
     * @return A value indicating whether this challenge has been saved or not.
     */
    public boolean isSaved() {
        // Saved state depends only on dateSaved, so clearSaved resets both fields together.
        return dateSaved != null;
    }

    /** Clears the date and user progress all at once. */
    public void clearSaved() {
        this.dateSaved = null;
        this.userProgress = null;
    }

    /**
     * Returns a value indicating whether this challenge has been solved or not.
     *
     * @return A value indicating whether this challenge has been solved or not.
     */
    public boolean isSolved() {
        return dateSolved != null;
    }

    /** Marks the current challenge as solved. */
    public void markSolved() {
        // If it's already solved, just return.
        if (this.isSolved())
            return;

        // Finds the current date and gets the current difficulty.
        this.dateSolved = new java.util.Date();
        Difficulty difficulty = getDifficulty();

        // Gets the difficulty string and opens the shared preferences.
        String key = Challenge.getSolvedKey(difficulty);
        SharedPreferences sharedPreferences = ChessSudoku.getInstance().getSharedPreferences("PREF_FILE_CHALLENGES_DATA",
            Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Increments the current value.
        int oldValue = sharedPreferences.getInt(key, 0);
        int newValue = oldValue + 1;

        // Unlocks the extra hard challenges once 20 hard challenges are solved.
        if (difficulty == Difficulty.HARD && newValue == 20) {
            ChallengeDatabaseHelper challengeDatabaseHelper = ChallengeDatabaseHelper.getInstance();
            // Every extra hard challenge is unlocked and saved one by one.
            List<Challenge> lockedChallenges = challengeDatabaseHelper.queryChallenges(Difficulty.EXTRA_HARD, null);
            for (Challenge challenge : lockedChallenges) {
                challenge.setLocked(false);
                challengeDatabaseHelper.saveChallenge(challenge);
            }
        }

        // Places the new value and saves the changes.
        editor.putInt(key, newValue);
        // The counter is written after the unlock, so it holds the incremented value either way.
        editor.commit();
    }

    /**
     * Returns a string representing the entire object.
     *
     * @return A string representing the entire object.
     */
    @Override
    public String toString() {
        DateFormat df = DateFormat.getDateTimeInstance();
        StringBuilder builder = new StringBuilder();
        builder.append("Challenge [");
        builder.append("{name: ").append(this.name).append("}, ");
        // getDifficulty throws for an out-of-range difficultyNumber, so toString can throw too.
        builder.append("{difficulty: ").append(getDifficulty().name()).append("}, ");
        builder.append("{chessPosition: ").append(this.chessPosition).append("}, ");
        builder.append("{userProgress: ").append(this.userProgress).append("}, ");
        builder.append("{dateSaved: ").append(this.isSaved() ? df.format(this.dateSaved) : "null").append("}, ");
        builder.append("{dateSolved: ").append(this.isSolved() ? df.format(this.dateSolved) : "null").append("}");
        builder.append("]");
        return builder.toString();
    }

}
