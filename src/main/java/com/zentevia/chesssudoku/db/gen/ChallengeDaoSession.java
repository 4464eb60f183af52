package com.zentevia.chesssudoku.db.gen;

import a.a.a.a.d;
import a.a.a.b.a_2;
import a.a.a.c_2;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

/**
 * Represents an open connection to a database.
 *
 * This class is managed by the DaoMaster and should NOT be instantiated
 * directly.
 */
public class ChallengeDaoSession extends c_2 {

    /** The challenge dao configuration. */
    private final a_2 challengeDaoConfig;

    /** The challenge dao. */
    private final ChallengeDao challengeDao;

    /**
     * Represents constructors for this class.
     *
     * @param db
     *            The database to use in this session.
     * @param type
     *            The identity scope type.
     * @param daoConfigMap
     *            The map of all the dao configuration. NOTE: This must always
     *            contain all the daos for all tables!
     */
    public ChallengeDaoSession(SQLiteDatabase db, d type, Map daoConfigMap) {
        super(db);

        // Gets the DAO configurations.
        challengeDaoConfig = ((a_2) daoConfigMap.get(ChallengeDao.class)).a();
        challengeDaoConfig.a(type);

        // Creates the DAO's.
        challengeDao = new ChallengeDao(challengeDaoConfig, this);

        // Registers all the DAO's.
        a(Challenge.class, challengeDao);
    }

    /**
     * Returns the {@link ChallengeDao} stored in this session.
     *
     * @return The challenge dao.
     */
    public ChallengeDao getChallengeDao() {
        return challengeDao;
    }

}
