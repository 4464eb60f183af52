package com.zentevia.chesssudoku.db.gen;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

/**
 * Represents an open connection to a database.
 *
 * This class is managed by the DaoMaster and should NOT be instantiated
 * directly.
 */
public class ChallengeDaoSession extends AbstractDaoSession {

    /** The challenge dao configuration. */
    private final DaoConfig challengeDaoConfig;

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
    public ChallengeDaoSession(SQLiteDatabase db, IdentityScopeType type, Map daoConfigMap) {
        super(db);

        // Gets the DAO configurations.
        challengeDaoConfig = ((DaoConfig) daoConfigMap.get(ChallengeDao.class)).clone();
        challengeDaoConfig.initIdentityScope(type);

        // Creates the DAO's.
        challengeDao = new ChallengeDao(challengeDaoConfig, this);

        // Registers all the DAO's.
        registerDao(Challenge.class, challengeDao);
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
