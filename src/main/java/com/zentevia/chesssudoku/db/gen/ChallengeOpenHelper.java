package com.zentevia.chesssudoku.db.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Represents the database helper class.
 */
public abstract class ChallengeOpenHelper extends SQLiteOpenHelper {

    /**
     * Represents the constructors for this class.
     *
     * @param context
     *            The context.
     * @param name
     *            The name of the database.
     * @param factory
     *            The DB's cursor factory.
     */
    public ChallengeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        // The version passed here is ChallengeDaoMaster.SCHEMA_VERSION; raising it makes
        // SQLiteOpenHelper call onUpgrade, which this abstract class leaves to subclasses.
        super(context, name, factory, ChallengeDaoMaster.SCHEMA_VERSION);
    }

    /**
     * Called when the database is created for the first time. This is where the
     * creation of tables and the initial population of the tables should happen
     *
     * @param db
     *            The database.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("greenDAO", "Creating tables for schema version " + ChallengeDaoMaster.SCHEMA_VERSION);
        // false is passed because onCreate runs only on a new database, where the table cannot
        // exist yet.
        ChallengeDaoMaster.createAllTables(db, false);
    }

}
