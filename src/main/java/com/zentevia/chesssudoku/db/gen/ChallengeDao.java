package com.zentevia.chesssudoku.db.gen;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

/**
 * DAO for table CHALLENGE.
 */
public class ChallengeDao extends AbstractDao {

    /**
     * Properties of entity Challenge.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column index and must match the offsets used by the DAO; the last
         * is the column name in SQL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Number = new Property(2, Integer.class, "number", false, "NUMBER");
        /**
         * Primitive types mark the NOT NULL columns, and boxed types the nullable ones.
         */
        public final static Property DifficultyNumber = new Property(3, int.class, "difficultyNumber", false, "DIFFICULTY_NUMBER");
        /**
         * Booleans map to INTEGER columns holding 1 or 0.
         */
        public final static Property DynamicAttacks = new Property(4, boolean.class, "dynamicAttacks", false, "DYNAMIC_ATTACKS");
        public final static Property ChessPosition = new Property(5, String.class, "chessPosition", false, "CHESS_POSITION");
        public final static Property UserProgress = new Property(6, String.class, "userProgress", false, "USER_PROGRESS");
        public final static Property Locked = new Property(7, boolean.class, "locked", false, "LOCKED");
        /**
         * Dates map to INTEGER columns holding epoch milliseconds.
         */
        public final static Property DateSaved = new Property(8, Date.class, "dateSaved", false, "DATE_SAVED");
        public final static Property DateSolved = new Property(9, Date.class, "dateSolved", false, "DATE_SOLVED");
        public final static Property DateCreated = new Property(10, Date.class, "dateCreated", false, "DATE_CREATED");
    }

    /**
     * Table name used in the CREATE TABLE statement below; the column order there must match the
     * offsets read in readEntity and the binding indexes in bindValues.
     */
    public static final String TABLENAME = "CHALLENGE";

    public ChallengeDao(DaoConfig config, ChallengeDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns 3, 4, 5, 7 and 10 are NOT NULL, so bindValues always binds them, while nullable
        // columns are left unbound when null and stay NULL after clearBindings.
        db.execSQL("CREATE TABLE " + constraint + "'CHALLENGE' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'NUMBER' INTEGER," + // 2: number
                "'DIFFICULTY_NUMBER' INTEGER NOT NULL ," + // 3: difficultyNumber
                "'DYNAMIC_ATTACKS' INTEGER NOT NULL ," + // 4: dynamicAttacks
                "'CHESS_POSITION' TEXT NOT NULL ," + // 5: chessPosition
                "'USER_PROGRESS' TEXT," + // 6: userProgress
                "'LOCKED' INTEGER NOT NULL ," + // 7: locked
                "'DATE_SAVED' INTEGER," + // 8: dateSaved
                "'DATE_SOLVED' INTEGER," + // 9: dateSolved
                "'DATE_CREATED' INTEGER NOT NULL );"); // 10: dateCreated
    }
    public Long readLongKey(Cursor cursor, int offset) {
        // The key sits at column offset + 0; a NULL id is returned as null rather than 0, since
        // getLong would read NULL as 0.
        return cursor.isNull(offset + 0) ? null :cursor.getLong(offset + 0);
    }
    
    /** Returns the id of the given challenge, or null if there is no challenge. */
    public Long keyOf(Challenge entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }    
    
    /** Stores the row id of an inserted challenge as its id. */
    protected Long assignKey(Challenge entity, long rowId) {
        // The entity is changed in place so the caller's object carries the new row id after an
        // insert.
        entity.setId(rowId);
        return rowId;
    }

    /** Returns the key of the given entity. */
    @Override
    public Object getKey(Object entity) {
        return keyOf((Challenge) entity);
    }

    /** Assigns the row id of an inserted entity as its key. */
    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return assignKey((Challenge) entity, rowId);
    }

    /**
     * Properly binds the values of a given {@link Challenge} entity to an
     * {@link SQLiteStatement}.
     */
    protected void bindValues(SQLiteStatement stmt, Challenge entity) {
        // Clearing first is needed because the statement is reused: a null field skips its bind,
        // and without this it would keep the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Binding indexes are 1-based, so index n holds column n - 1 of the table; an unbound
            // id lets SQLite pick the row id.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Integer number = entity.getNumber();
        if (number != null) {
            stmt.bindLong(3, number);
        }
        stmt.bindLong(4, entity.getDifficultyNumber());
        // Booleans are stored as 1 or 0 in an INTEGER column; readEntity reads any non-zero value
        // as true.
        stmt.bindLong(5, (entity.isDynamicAttacks()) ? 1l : 0);
        // No null check here: the column is NOT NULL, so a null chess position fails the
        // statement.
        stmt.bindString(6, entity.getChessPosition());

        String userProgress = entity.getUserProgress();
        if (userProgress != null) {
            stmt.bindString(7, userProgress);
        }
        stmt.bindLong(8, (entity.isLocked()) ? 1l : 0);

        java.util.Date dateSaved = entity.getDateSaved();
        if (dateSaved != null) {
            // Dates are stored as epoch milliseconds, for example 1000 for one second after the
            // epoch.
            stmt.bindLong(9, dateSaved.getTime());
        }

        java.util.Date dateSolved = entity.getDateSolved();
        if (dateSolved != null) {
            stmt.bindLong(10, dateSolved.getTime());
        }
        // dateCreated is required; a null value throws a NullPointerException here.
        stmt.bindLong(11, entity.getDateCreated().getTime());
    }

    /**
     * Properly binds the values of a given {@link Challenge} entity to an
     * {@link SQLiteStatement}.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (Challenge) entity);
    }


    /** Challenges can be updated. */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Reads a challenge from the cursor, starting at the given column offset. */
    public Challenge readEntity(Cursor cursor, int offset) {
        // Argument order must match the Challenge constructor, and offset + n must match column n
        // of CREATE TABLE.
        Challenge entity = new Challenge(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // number
            cursor.getInt(offset + 3), // difficultyNumber
            cursor.getShort(offset + 4) != 0, // dynamicAttacks
            cursor.getString(offset + 5), // chessPosition
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userProgress
            cursor.getShort(offset + 7) != 0, // locked
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // dateSaved
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // dateSolved
            new java.util.Date(cursor.getLong(offset + 10)) // dateCreated
        );
        return entity;
    }
     
    /** Reads the key from the cursor. */
    @Override
    public Object readKey(Cursor cursor, int offset) {
        return readLongKey(cursor, offset);
    }

    /** Only AbstractDao.refresh calls this, and nothing here refreshes a challenge. */
    @Override
    protected void readEntity(Cursor cursor, Object entity, int offset) {
        throw new UnsupportedOperationException("refresh is not used");
    }
   
}
