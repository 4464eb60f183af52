/*
 * Adds a create-challenge row in front of the challenge rows: position 0 is that row, and every
 * later position maps to the challenge one place earlier. The create row uses its own layout and
 * view type and shows a summary of the saved GameSettings. All other rows go to the inherited
 * challenge row drawing.
 */
package com.zentevia.chesssudoku.challengelist;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentevia.chesssudoku.R;
import com.zentevia.chesssudoku.settings.GameSettings;

import java.util.List;
import java.util.Map;

/**
 * An adapter that shows a "create challenge" entry followed by the challenge items.
 */
public class CreateChallengeAdapter extends ChallengeDataAdapter {

	public CreateChallengeAdapter(Context context, List challengeIds, Map stateIcons) {
		super(context, challengeIds, stateIcons);
	}

	@Override
	public ChallengeItem getChallengeItem(int position) {
		if (position == 0) {
			// An empty placeholder, because position 0 is drawn by getView here and never reads
			// these fields.
			return new ChallengeItem(null, null, null);
		}

		// Shifts past the create row, e.g. list position 3 shows the challenge at ID index 2.
		return super.getChallengeItem(position - 1);
	}

	@Override
	public int getCount() {
		// One extra row for the create entry.
		return super.getCount() + 1;
	}

	@Override
	public Object getItem(int position) {
		return getChallengeItem(position);
	}

	@Override
	public int getItemViewType(int position) {
		// Separate view types keep the ListView from handing a create-row view to a challenge row,
		// which would break the holder cast in getView.
		if (position == 0) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position > 0) {
			return super.getView(position, convertView, parent);
		}

		CreateChallengeViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.create_challenge_list_item, parent, false);
			holder = new CreateChallengeViewHolder();
			holder.boardSize = (TextView) convertView.findViewById(R.id.tvDescription_boardsize);
			holder.numberPieces = (TextView) convertView.findViewById(R.id.tvDescription_number_pieces);
			holder.onlyUniqueSolutions = (TextView) convertView.findViewById(R.id.tvDescription_only_unique_solutions);
			holder.dynamicAttacks = (TextView) convertView.findViewById(R.id.tvDescription_dynamic_attacks);
			convertView.setTag(holder);
		} else {
			holder = (CreateChallengeViewHolder) convertView.getTag();
		}

		Resources r = getContext().getResources();

		// Settings are reloaded each time the row is drawn, so it shows the latest saved values.
		GameSettings s = GameSettings.load(context);

		// Equal width and height show one number, otherwise both are shown.
		if (s.getBoardWidth() == s.getBoardHeight()) {
			holder.boardSize.setText(r.getString(R.string.challenge_create_description_board_size_single, s.getBoardWidth()));
		} else {
			holder.boardSize.setText(r.getString(R.string.challenge_create_description_board_size_range, s.getBoardWidth(), s.getBoardHeight()));
		}

		if (s.getMinPieces() == s.getMaxPieces()) {
			holder.numberPieces.setText(r.getString(R.string.challenge_create_description_piece_allocation_single, s.getMinPieces()));
		} else {
			holder.numberPieces.setText(r.getString(R.string.challenge_create_description_piece_allocation_range, s.getMinPieces(), s.getMaxPieces()));
		}

		// Booleans are shown as the localized yes or no string.
		holder.onlyUniqueSolutions.setText(r.getString(R.string.challenge_create_description_only_unique_solutions, (s.isOnlyUniqueSolutions() ? r.getString(R.string.yes) : r.getString(R.string.no))));

		holder.dynamicAttacks.setText(r.getString(R.string.challenge_create_description_dynamic_attacks, (s.isDynamicAttacks() ? r.getString(R.string.yes) : r.getString(R.string.no))));

		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the two values that getItemViewType returns.
		return 2;
	}

}
