package com.zentevia.chesssudoku.db.gen;

import a.a.a.a.d;
import a.a.a.b_2;

import android.database.sqlite.SQLiteDatabase;

public class ChallengeDaoMaster extends b_2 {
    /** Current version of the schema. */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // This schema has only the CHALLENGE table; ifNotExists adds IF NOT EXISTS to the
        // statement.
        ChallengeDao.createTable(db, ifNotExists);
    }

    /**
     * Registers the DAO classes of this schema.
     */
    {
        // The instance initializer runs before the constructor body, so ChallengeDao is registered
        // on every instance.
        a(ChallengeDao.class);
    }

    /**
     * Creates a new ChallengeDaoMaster object.
     *
     * @param db
     *            The database.
     */
    public ChallengeDaoMaster(SQLiteDatabase db) {
        // The same SCHEMA_VERSION is passed to ChallengeOpenHelper, so both use one version
        // number.
        super(db, SCHEMA_VERSION);
    }

    /** Creates the session associated with the current database. */
    public ChallengeDaoSession createSession() {
        return new ChallengeDaoSession(a_3, d.Session, c);
    }

}
