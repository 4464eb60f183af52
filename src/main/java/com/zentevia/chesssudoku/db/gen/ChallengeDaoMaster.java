package com.zentevia.chesssudoku.db.gen;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import android.database.sqlite.SQLiteDatabase;

public class ChallengeDaoMaster extends AbstractDaoMaster {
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
        // ChallengeDao extends the raw AbstractDao, so its class is passed raw.
        registerDaoClass((Class) ChallengeDao.class);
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
        return new ChallengeDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public ChallengeDaoSession newSession() {
        return createSession();
    }

    @Override
    public ChallengeDaoSession newSession(IdentityScopeType type) {
        return new ChallengeDaoSession(db, type, daoConfigMap);
    }

}
