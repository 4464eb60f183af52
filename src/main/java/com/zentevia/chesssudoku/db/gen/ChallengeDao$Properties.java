package com.zentevia.chesssudoku.db.gen;

import a.a.a.g;

import java.util.Date;

/**
 * Properties of entity Challenge.<br/>
 * Can be used for referencing column names.
 */
public class ChallengeDao$Properties {
    /**
     * The first argument is the column index and must match the offsets used by the DAO; the last
     * is the column name in SQL.
     */
    public final static g Id = new g(0, Long.class, "id", true, "_id");
    public final static g Name = new g(1, String.class, "name", false, "NAME");
    public final static g Number = new g(2, Integer.class, "number", false, "NUMBER");
    /**
     * Primitive types mark the NOT NULL columns, and boxed types the nullable ones.
     */
    public final static g DifficultyNumber = new g(3, int.class, "difficultyNumber", false, "DIFFICULTY_NUMBER");
    /**
     * Booleans map to INTEGER columns holding 1 or 0.
     */
    public final static g DynamicAttacks = new g(4, boolean.class, "dynamicAttacks", false, "DYNAMIC_ATTACKS");
    public final static g ChessPosition = new g(5, String.class, "chessPosition", false, "CHESS_POSITION");
    public final static g UserProgress = new g(6, String.class, "userProgress", false, "USER_PROGRESS");
    public final static g Locked = new g(7, boolean.class, "locked", false, "LOCKED");
    /**
     * Dates map to INTEGER columns holding epoch milliseconds.
     */
    public final static g DateSaved = new g(8, Date.class, "dateSaved", false, "DATE_SAVED");
    public final static g DateSolved = new g(9, Date.class, "dateSolved", false, "DATE_SOLVED");
    public final static g DateCreated = new g(10, Date.class, "dateCreated", false, "DATE_CREATED");
}
