/*
 * Renders each list position as a challenge row. getView inflates or reuses the
 * challenge_list_item layout and fills it from the ChallengeItem that the subclass's getItem
 * returns.
 */
package com.zentevia.chesssudoku.challengelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentevia.chesssudoku.R;

/**
 * An adapter that handles the display of challenge items.
 */
public abstract class ChallengeListAdapter extends ArrayAdapter {

	public ChallengeListAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChallengeViewHolder holder;
		// A new view has its child views looked up once and stored in its tag, and a recycled view
		// reuses that holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.challenge_list_item, parent, false);
			holder = new ChallengeViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.ivIcon);
			holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.description = (TextView) convertView.findViewById(R.id.tvDescription);
			convertView.setTag(holder);
		} else {
			holder = (ChallengeViewHolder) convertView.getTag();
		}

		// Subclasses must return a ChallengeItem from getItem, or this cast fails.
		ChallengeItem challenge = (ChallengeItem) getItem(position);

		holder.icon.setImageDrawable(challenge.icon);
		holder.title.setText(challenge.title);
		holder.description.setText(challenge.description);

		return convertView;
	}
}
