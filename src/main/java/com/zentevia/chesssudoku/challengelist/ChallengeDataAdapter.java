/*
 * Supplies challenge rows for a list from a list of challenge IDs, looking each challenge up in
 * ChallengeDatabaseHelper only when the list asks for that position. getItem turns the record into
 * a ChallengeItem with a title, a state description and an icon from the stateIcons map. The
 * inherited getView then draws that item.
 */
package com.zentevia.chesssudoku.challengelist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;

import com.zentevia.chesssudoku.R;
import com.zentevia.chesssudoku.db.ChallengeDatabaseHelper;
import com.zentevia.chesssudoku.db.gen.Challenge;

import java.util.List;
import java.util.Map;

/**
 * An adapter that handles the display of challenge items.
 */
public class ChallengeDataAdapter extends ChallengeListAdapter {

	protected Context context;
	/**
	 * Row positions index this list, and each entry is cast to Long when it is looked up.
	 */
	private List challengeIds;
	/**
	 * Keyed by the strings "solved", "locked" and "unsolved", with Drawable values.
	 */
	protected Map stateIcons;

	public ChallengeDataAdapter(Context context, List challengeIds, Map stateIcons) {
		this(context, challengeIds, stateIcons, R.layout.challenge_list_item);
	}
	public ChallengeDataAdapter(Context context, List challengeIds, Map stateIcons, int challengeTextViewLayoutId) {
		super(context, R.layout.challenge_list_item);
		this.context = context;
		this.challengeIds = challengeIds;
		this.stateIcons = stateIcons;
	}

	public ChallengeItem getChallengeItem(int position) {
		Challenge challenge = ChallengeDatabaseHelper.getInstance().findChallengeById((Long) challengeIds.get(position));

		String description = null;
		// Solved wins over saved, so a challenge that is both shows its solve date.
		if (challenge.isSolved()) {
			description = context.getResources().getString(R.string.challenge_solved, DateUtils.formatDateTime(context, challenge.getDateSolved().getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_NUMERIC_DATE));
		} else if (challenge.isSaved()) {
			description = context.getResources().getString(R.string.challenge_saved, DateUtils.formatDateTime(context, challenge.getDateSaved().getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_NUMERIC_DATE));
		} else {
			description = context.getResources().getString(R.string.challenge_unsolved);
		}
		Drawable icon = null;
		// Icon state is chosen apart from the description, and locked affects only the icon.
		if (challenge.isSolved()) {
			icon = (Drawable)stateIcons.get("solved");
		} else if (challenge.isLocked()) {
			icon = (Drawable)stateIcons.get("locked");
		} else {
			icon = (Drawable)stateIcons.get("unsolved");
		}

		String title = null;
		if (challenge.getName() != null) {
			title = challenge.getName();
		} else {
			// A challenge with no name gets a generic title built from its number.
			title = context.getResources().getString(R.string.challenge, challenge.getNumber());
		}

		return new ChallengeItem(icon, title, description);
	}

	@Override
	public int getCount() {
		// Count and items come from the ID list, not from ArrayAdapter's own list, which stays
		// empty because no objects are passed to it.
		return challengeIds.size();
	}

	@Override
	public Object getItem(int position) {
		return getChallengeItem(position);
	}

}
