/*
 * Tab for one built-in difficulty. loadList installs an empty levelIds list and a
 * ChallengeDataAdapter, then DefaultLoadTask fills in the IDs ordered by Number. A tap
 * opens the level in DefaultGameActivity with request code 0, and that result only refreshes the
 * adapter. A locked EXTRA_HARD level shows a message dialog instead of opening.
 */
package com.zentevia.chesssudoku.levellist;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zentevia.chesssudoku.ChessSudoku;
import com.zentevia.chesssudoku.R;
import com.zentevia.chesssudoku.db.ChallengeDatabaseHelper;
import com.zentevia.chesssudoku.dialogs.MessageDialog;
import com.zentevia.chesssudoku.game.DefaultGameActivity;
import com.zentevia.chesssudoku.challengelist.ChallengeDataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment containing the list of levels of one default difficulty.
 */
public class DefaultLevelListFragment extends LevelListFragment
{
	

	@Override
	protected void loadList(int topListItem)
	{
		// get reference to challenge database:
		database = ChallengeDatabaseHelper.getInstance();
		
		// create new data adapter:
		levelIds = new ArrayList();
		adapter = new ChallengeDataAdapter(ChessSudoku.getInstance(), levelIds, drawableMap);
		setListAdapter(adapter);
		
		// start background thread that loads all the data from the database:
		// in onPostExecute, the IDs are added to the list
		// and the selection set to topListItem
		new DefaultLoadTask(this, topListItem).execute(new String[0]);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
		case 0:		// started GameActivity
			adapter.notifyDataSetChanged();
			break;
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		final Resources r = getResources();
		// Runs after the base onCreate, which has already called loadList, so the locked drawable
		// is added to the shared map after the adapter was constructed with it.
		drawableMap.put("locked", r.getDrawable(R.drawable.locked));
	}

	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id)
	{
		// Rows map one-to-one to levelIds, unlike the custom tab, which has an extra first row.
		final Long levelId = (Long) levelIds.get(position);
		
		// The lock is checked only for EXTRA_HARD, so levels of other difficulties always open;
		// because of && short-circuiting, the database is queried only when the difficulty
		// matches.
		if ((this.getDifficulty() == Difficulty.EXTRA_HARD) && ChallengeDatabaseHelper.getInstance().findChallengeById(levelId).isLocked())
		{
			Bundle args = new Bundle();
			args.putInt("TITLE", R.string.extra_hard_challenge_locked_title);
			args.putInt("MSG", R.string.extra_hard_challenge_locked_message);
			args.putInt("ICON", R.drawable.ic_action_secure);
			MessageDialog msgDialog = new MessageDialog();
			msgDialog.setArguments(args);
			msgDialog.show(getActivity().getSupportFragmentManager(), "Locked_Dialog_Tag");
		}
		else
		{
			final ChessSudoku app = ChessSudoku.getInstance();
			final Intent intent = new Intent(app, DefaultGameActivity.class);
			intent.putExtra("CHALLENGE_ID", levelId);
			startActivityForResult(intent, 0);
		}
	}
	
	/**
	 * ID's of all levels of this difficulty.
	 */
	List levelIds;
	
	/**
	 * The database from which all levels in this tab will be read.
	 */
	ChallengeDatabaseHelper database;
}
