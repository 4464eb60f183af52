/*
 * Stores the game's chess sudoku challenges in an SQLite database through greenDAO and hands out
 * one shared helper for reading and writing them. When the database is first created, onCreate
 * builds the DAO objects and inserts the built-in boards for four difficulties. It then runs
 * onUpgrade from version 0, which calls migrate to carry solved flags and a solved-puzzle count
 * over from an older SharedPreferences store. The lookup, query, save and delete methods all go
 * through the one ChallengeDao held in the fields, so that DAO must be set up before any of them
 * run.
 */
package com.zentevia.chesssudoku.db;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zentevia.chesssudoku.ChessSudoku;
import com.zentevia.chesssudoku.levellist.Difficulty;
import com.zentevia.chesssudoku.db.gen.Challenge;
import com.zentevia.chesssudoku.db.gen.ChallengeDao;
import com.zentevia.chesssudoku.db.gen.ChallengeDaoMaster;
import com.zentevia.chesssudoku.db.gen.ChallengeDaoSession;
import com.zentevia.chesssudoku.db.gen.ChallengeOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds its one instance in a static field; the constructor is private, so getInstance is the only
 * way to get a helper.
 */
public class ChallengeDatabaseHelper extends ChallengeOpenHelper
{
	/**
	 * Singleton instance
	 */
	private static ChallengeDatabaseHelper instance;
	/**
	 * Set either in the constructor or in onCreate, both times from the database in hand, with
	 * daoMaster first because the session and DAO come from it.
	 */
	private ChallengeDaoMaster daoMaster;
	private ChallengeDao challengeDao;
	private ChallengeDaoSession daoSession;
	private SQLiteDatabase database;

	/**
	 * True only when every flag is true; an empty array also gives true, so an empty stored string
	 * counts as all solved.
	 */
	private static boolean allSolved(Boolean[] progress)
	{
		for (int j = 0; j < progress.length; j++)
			if (!progress[j])
				return false;
		return true;
	}

	/**
	 * Turns a stored string into one flag per character, true only for '1'; for example "1101"
	 * gives true, true, false, true. A missing key gives twelve false flags, matching the twelve
	 * levels migrate reads per difficulty.
	 */
	private static Boolean[] readProgress(SharedPreferences prefs, String key)
	{
		String value = prefs.getString(key, null);
		Boolean[] progressArr;
		if (value != null)
		{
			progressArr = new Boolean[value.length()];
			for (int i = 0; i < value.length(); i++)
				progressArr[i] = value.charAt(i) == '1';
		} else {
			progressArr = new Boolean[12];
			Arrays.fill(progressArr, Boolean.FALSE);
		}
		return progressArr;
	}

	/**
	 * When opening the writable database runs onCreate, onCreate has already built the DAO objects
	 * on that database, and the null check keeps them rather than building a second set.
	 */
	private ChallengeDatabaseHelper()
	{
		super(ChessSudoku.getInstance(), "chesssudoku.db", null);
		this.database = getWritableDatabase();
		if (this.challengeDao == null)
		{
			this.daoMaster = new ChallengeDaoMaster(this.database);
			this.daoSession = daoMaster.createSession();
			this.challengeDao = daoSession.getChallengeDao();
		}
	}

	/**
	 * Moves version 0 data to version 1. It marks old solved levels in the rows already inserted,
	 * unlocks every Extra Hard challenge numbered 1 to 12 when every Hard flag was set, and
	 * records the rest of the old solved total under CUSTOM. It returns version plus one.
	 */
	private int migrate(SQLiteDatabase db, int version)
	{
		SharedPreferences gameProgressPrefs = ChessSudoku.getInstance().getSharedPreferences("Chess_Sudoku_game_progress", Context.MODE_PRIVATE);
		// Read before the legacy progress below clears the whole file.
		int oldStyleCounterPreference = gameProgressPrefs.getInt("Chess_sudoku_solved_puzzles", 0);
		//Check for legacy user progress system
		if (gameProgressPrefs.contains("Level_Selection_user_progress_easy")
				|| gameProgressPrefs.contains("Level_Selection_user_progress_moderate")
				|| gameProgressPrefs.contains("Level_Selection_user_progress_hard")
				|| gameProgressPrefs.contains("Level_Selection_user_progress_extra_hard")) {

			Log.i("DatabaseHelper", "Found old user progress. Migrating user progress to db version 1...");

			ArrayList<Boolean[]> pastProgress = new ArrayList<>();
			pastProgress.add(readProgress(gameProgressPrefs, "Level_Selection_user_progress_easy"));
			pastProgress.add(readProgress(gameProgressPrefs, "Level_Selection_user_progress_moderate"));
			pastProgress.add(readProgress(gameProgressPrefs, "Level_Selection_user_progress_hard"));
			pastProgress.add(readProgress(gameProgressPrefs, "Level_Selection_user_progress_extra_hard"));

			// Extra Hard unlocking depends only on the Hard flags, which sit at index 2 in the
			// order added above.
			boolean hardCompleted = allSolved(pastProgress.get(2));

			// Loads every row of every difficulty, ordered by difficulty number.
			final List<Challenge> challenges = queryChallenges(null, ChallengeDao.Properties.DifficultyNumber);
			for (Challenge challenge : challenges) {
				int number = challenge.getNumber();
				// Old progress covers at most twelve levels per difficulty, so challenges numbered
				// outside 1..12, or beyond a shorter stored string, keep their inserted state.
				if(number < 1 || number > 12){
					continue;
				}
				boolean solved = false;

				// Picks the flag array for the challenge's difficulty; CUSTOM or any other
				// difficulty has no case and stays unsolved. For example, MODERATE number 3 reads
				// index 2 of the second array, and stays unsolved if that string had only two
				// characters.
				switch (challenge.getDifficulty()) {
					case EASY:
						solved = number <= pastProgress.get(0).length && pastProgress.get(0)[(number - 1)];
						break;
					case MODERATE:
						solved = number <= pastProgress.get(1).length && pastProgress.get(1)[(number - 1)];
						break;
					case HARD:
						solved = number <= pastProgress.get(2).length && pastProgress.get(2)[(number - 1)];
						break;
					case EXTRA_HARD:
						solved = number <= pastProgress.get(3).length && pastProgress.get(3)[(number - 1)];
						break;
				}

				// Extra Hard rows are saved here even when unsolved, because unlocking alone
				// changes the row; other rows are saved only when a solve is migrated.
				if (challenge.getDifficulty() == Difficulty.EXTRA_HARD && hardCompleted) {
					challenge.setLocked(false);

					if (solved) {
						Log.i("DatabaseHelper", "Migrating challenge " + challenge.getName() + "(" + challenge.getDifficulty().name() + ")");

						challenge.markSolved();
					}
					saveChallenge(challenge);

				} else if (solved) {
					Log.i("DatabaseHelper", "Migrating challenge " + challenge.getName() + "(" + challenge.getDifficulty().name() + ")");

					challenge.markSolved();
					saveChallenge(challenge);
				}
			}

			// Clears the whole preferences file, which removes the legacy keys together with every
			// other entry stored there.
			gameProgressPrefs.edit().clear().commit();
		}else{
			Log.i("DatabaseHelper", "No old user progress to migrate to database version 1");
		}

		//Check for old user solved puzzle count system
		Log.i("DatabaseHelper", "Found " + oldStyleCounterPreference + " total solved challenges.");
		// Runs whether or not legacy progress was found, so the old counter is removed in every
		// case; the value read at the top of the method is what the code below uses.
		gameProgressPrefs.edit().clear().commit();

		// Sums only the four built-in difficulties; CUSTOM is left out because it is set from this
		// sum just below.
		int challengesFoundInDb = (Challenge.getSolvedCount(Difficulty.EASY) +
				Challenge.getSolvedCount(Difficulty.MODERATE) +
				Challenge.getSolvedCount(Difficulty.HARD) +
				Challenge.getSolvedCount(Difficulty.EXTRA_HARD));

		// This is the part of the old total not already accounted for by migrated solves. For
		// example, an old count of 30 with 10 found in the database gives 20, which is stored
		// under CUSTOM; a count below the migrated solves stores 0.
		int legacyChallengesFound = oldStyleCounterPreference-challengesFoundInDb;

		Challenge.setSolvedCount(Difficulty.CUSTOM, Math.max(0, legacyChallengesFound));

		Log.i("DatabaseHelper", "[DONE] Migration to database version 1");
		// onUpgrade ignores this return value.
		return version + 1;

	}

	/**
	 * Creates the helper on the first call, which opens the database and may build and fill it;
	 * later calls return that same object.
	 */
	public static ChallengeDatabaseHelper getInstance()
	{
		if (instance == null)
			instance = new ChallengeDatabaseHelper();
		return instance;
	}

	/**
	 * Matches on the difficulty's ordinal, the same value insertChallenges stores, and on the
	 * 1-based number; unique() gives null when no row matches.
	 */
	public Challenge findChallenge(Difficulty difficulty, int number)
	{
		if(difficulty == null){
			return null;
		}
		return (Challenge) challengeDao
				.queryBuilder()
				.where(ChallengeDao.Properties.DifficultyNumber.eq(difficulty.ordinal()), ChallengeDao.Properties.Number.eq(number))
				.unique();
	}

	/**
	 * Looks up by the row id that saveChallenge returns for inserted or updated rows.
	 */
	public Challenge findChallengeById(Long id){
		return (Challenge) challengeDao
				.queryBuilder()
				.where(ChallengeDao.Properties.Id.eq(id)).unique();
	}

	public List<Challenge> insertChallenges(SQLiteDatabase db)
	{

		// Holds the built-in boards for each difficulty; array position i becomes challenge number
		// i + 1.
		HashMap<Difficulty, String[]> boardSets = new HashMap<>();

		boardSets.put(Difficulty.EASY, (new String[] {
				"000000nb0", "000000000000000000r000000000k0000000", "0000q000000rb000000000000", "00000000kb0000b0", "00000000000000b0000000q0r", "0rqb000000000000",
				"000000000000n000000n0k000", "0n00000000b0000q000000000", "0000000000000k000q000000k", "00b0b0000000q000", "00br0000000b0000", "00000000n000b00000bb00000",
				"k00000k00000kr00000000000", "bk0000000000000k", "00000000k0q0000000000000k", "0000r0n0000r00000000r00000000000000b0000000000000",
				"0q00000k0000k000000r00000", "q0000n0n00000000", "00000q0k0", "000k0000000k00b00000b000000000000000",
				"k000000k000000000000q000000000000n00", "000r00000000000b0qr000000", "0k000b000b000000000000000", "nb000000000000000000n00r0",
				"k000000000000000000rb000000000q00000" }));

		boardSets.put(Difficulty.MODERATE, 
				(new String[] { "k0n000k000000000",
						"00000000000b0000000nqq000",
						"b0000nr000000b00",
						"00000000r00000000000000k00000000000k0000000000n00",
						"0k00000000000k00000000000q00b0000000",
						"0k0q0000q0000000",
						"r00000000k00000k0000000000b000000000",
						"0000r00000000r00000000q0000n0000000k",
						"0000r00000000000000000b00000r000kk00",
						"0000000r0000nb0000k0000b0",
						"000r0r0000000n00q0k000000",
						"0000k00r000000000n00000qk000000000r0",
						"00n0000000n00000r00000q0k",
						"0b000b00000r00000000brr000r000000000",
						"0r0k00qq00k000000000000000kn00000000n000000000000",
						"0000q00n00000000000000000000r000r000000000n0000k0",
						"000r0000000q00000q000k000",
						"0000000r0000qn000k00000000000000q000",
						"q00000r00000000k0r0000n00",
						"00000n00000q000000000b00q000qb000000",
						"00000b00qq00k000000000r00",
						"b000000b0000k000kk0n00000000k0000000",
						"000q0000000000000000k0r00q00000n0000",
						"0b00bk00000000b0k00000k00000000000q0000000r000000",
						"00000r000000q00000000000000r00kb0000"}));

		boardSets.put(Difficulty.HARD,
				(new String[] {
						"0000000000q000000000r0000q000000b00000k0000000000000r00000000000",
						"r0k0n00kb0000000000n00000",
						"b000b0n000k000000000n0000",
						"00r000r00k00000n0000000000000000000000r000r000000000000000000bk0",
						"00000q000q00q0n00000r0q00",
						"0000nkb00r0r000k",
						"b0000nbq0",
						"0qr00000b00b0rn0",
						"b000000r0q0k0bq000nk0000000000000000",
						"0nkr00b0q00000nq00000q000",
						"bn00000000q000b000000000n0000000b0000r00000000b00",
						"00000b000qnq00n000q0000000knq00q0000",
						"kb0k0n0000000r000k0000rr000000n000000000000000000q000k0000k00000",
						"nq0000n000k000000000r00r0nb000n0r000",
						"00nn00000000b00000r0000q0000n00000000000b00000rk0",
						"0000000n00n0000000b000r000000r00000b00000000qq000",
						"000b0nr000r00r0n0000000000r000000000n00qn0000000000000n000000000",
						"0q0k0000b0nb000q00000000000b000n0nnn00000qkrq0kq0",
						"00000k00k0000000000000k0r00q0r00000k00q00r0000000",
						"k0000b0000kqn000",
						"0b0000r0000k0r0k000bqk000",
						"0k00n000000000000k0n0q0000n0b00nb000",
						"00000q000r000000n00000r000rk0n00000000q0qk00r0000",
						"000q00r0k0k00nb0qq000000000knqbq0000",
						"00nbn0000k00nb0k000n00k00k00b00b000kb00000000krn0"}));

		boardSets.put(Difficulty.EXTRA_HARD, 
				(new String[] {
						"00qq0r00q000k0b0k0000r000nrr00000000k000k0000000000000000000r000",
						"000r000q00b0000000000q0q0000b00000k00r0n000000b00",
						"0k00rq000q0k0b000000q0000000000b000k",
						"00000b000q00br0nk000000r0",
						"00b000000k0n0q00q0000000q000q0000r00",
						"0000b000000k00r000r0000k0q000q000r00b0rn000000b00",
						"000000000000000b000000000b0n0r0000qq0000000r00k000kr000q00n0r0k0",
						"000rr000n0q000k0b0n000000000q0k00k0000n0000n00000",
						"0qk0000rrk00q0bb0000n000000b00000000",
						"000k0000n00q000n0000kqk0000000n0000000n000000n0b0n00000000r000r0",
						"0000000r00000r0nb000000000rn0000000nkr00q00n0000r",
						"0000000000b00q0000k000000qk0n0000bn0n00n000000bb0q000000000q0000",
						"0k00knn000000q0k0000n00b0000b00000000nb00000000000000000n000b00b",
						"000nr000q0000000000r00000000bb0n0k000000000000q000000r000000b000",
						"00000000nb000qn0000000000000b000000bk000000k000000000rb000nq0000",
						"n0000q000000000000k000000000rb00k000000000bn0k00k0000rr00000000b",
						"0kb000k000nr0q0kn0000000bq0000000000n00q0n0n0000r",
						"00k0000r000b0qrnq0b00qk00",
						"000000kk0000q000kbk00qnn0",
						"r00n0n00n0000r000b0k0k00b00000q000000b0r0q00000n0",
						"nrb000qk00kb00bbnk00q0nk0",
						"0nnnkbrr0rbn0q0000kn000000b0k00n0k00k0brn0nrnqrnbkk00000qrk0n0rk",
						"brnq00qrn",
						"bk0bbn0br000b0nb0000bbqnr",
						"0rn00qqq0qqkrk00nqb0000nr00000bbknbk"}));


		ArrayList<Challenge> result = new ArrayList<>();
		Log.i("DatabaseHelper", "[start] inserting challenges");
		LinkedList<Challenge> toInsert = new LinkedList<>();
		// One timestamp is shared by every inserted row.
		Date date = new Date();
		// HashMap key order is not defined, so the difficulty groups can land in any order in the
		// result; within a group the array order is kept.
		for (Difficulty diff : boardSets.keySet())
		{
			Log.i("DatabaseHelper", "collecting challenges: " + diff.name());
			String[] challenges = boardSets.get(diff);
			// unlocked is true and locked is false for every difficulty except EXTRA_HARD, where
			// the two swap.
			boolean unlocked = true;
			boolean locked = false;

			// Lock all Extra Hard challenges by default
			if (diff == Difficulty.EXTRA_HARD)
			{
				unlocked = false;
				locked = true;
			}
			// Walking backwards while adding at the front leaves each group in array order, so
			// board 1 comes before board 25 within that group.
			for (int i = challenges.length - 1; i >= 0; i--)
			{
				Challenge c = new Challenge(null, null, i + 1, diff.ordinal(), unlocked, challenges[i], null, locked, null, null, date);
				toInsert.addFirst(c);
			}
		}
		// All rows go in through one insertInTx call, so they are written in a single transaction.
		this.challengeDao.insertInTx(toInsert);
		result.addAll(toInsert);
		Log.i("DatabaseHelper", "[end] inserting challenges");
		return result;
	}

	/**
	 * A null difficulty returns rows of every difficulty, and a null property leaves the order to
	 * the database.
	 */
	public List<Challenge> queryChallenges(Difficulty diff, Property orderProperty)
	{
		QueryBuilder queryBuilder = challengeDao.queryBuilder();
		if(diff!=null) {
			queryBuilder.where(ChallengeDao.Properties.DifficultyNumber.eq(diff.ordinal()));
		}
		if(orderProperty!=null){
			queryBuilder.orderAsc(orderProperty);
		}
		return queryBuilder.list();
	}

	/**
	 * Rows without an id were never stored, so a null challenge and an unsaved one are both
	 * ignored.
	 */
	public void deleteChallenge(Challenge challenge){
		if(challenge==null||challenge.getId()==null){
			return;
		}
		this.challengeDao.delete(challenge);
	}

	/**
	 * Inserts when the id is null and returns the new row id; otherwise updates the row with that
	 * id and returns it. A null challenge returns -1. For example, a challenge with id 7 is
	 * updated and 7 is returned.
	 */
	public long saveChallenge(Challenge challenge){
		if(challenge==null){
			return -1;
		}
		if(challenge.getId()==null){
			return this.challengeDao.insert(challenge);
		}else{
			this.challengeDao.update(challenge);
			return challenge.getId();
		}

	}

	/**
	 * Rebuilds the DAO objects on the database being created, because when this runs from the
	 * constructor's getWritableDatabase call the database field is not yet assigned. The boards
	 * are inserted before the version 0 migration, since migrate only marks rows that already
	 * exist and would otherwise find nothing.
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		super.onCreate(db);
		this.daoMaster = new ChallengeDaoMaster(db);
		this.daoSession = daoMaster.createSession();
		this.challengeDao = daoSession.getChallengeDao();
		insertChallenges(db);
		onUpgrade(db, 0, 1);
	}

	/**
	 * Only an old version of 0 is handled; any other old version leaves the data unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		switch (oldVersion)
		{
			case 0:
				migrate(db, oldVersion);
				break;
		}
	}
}
