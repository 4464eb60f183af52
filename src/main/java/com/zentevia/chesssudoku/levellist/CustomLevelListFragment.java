/*
 * Custom tab: row 0 is the fixed create-a-new-challenge entry and rows 1..n are custom challenges,
 * so each row maps to challengeIds index row - 1. loadList installs a fresh, empty ID list and a
 * CreateChallengeAdapter, then a CustomLoadTask fills in the IDs ordered by DateCreated.
 * Creating, renaming and deleting use request codes 1, 2 and 3. Their results come back to
 * onActivityResult, which reloads the list, refreshes it or removes one ID.
 */
package com.zentevia.chesssudoku.levellist;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zentevia.chesssudoku.ChessSudoku;
import com.zentevia.chesssudoku.R;
import com.zentevia.chesssudoku.db.ChallengeDatabaseHelper;
import com.zentevia.chesssudoku.dialogs.ChallengeDeleteDialog;
import com.zentevia.chesssudoku.dialogs.RenameChallengeDialog;
import com.zentevia.chesssudoku.game.CustomGameActivity;
import com.zentevia.chesssudoku.challengelist.CreateChallengeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment containing the list of custom challenges created by the user.
 *       1. Game
 *       2. Game
 *       3. Game
 *       etc.
 */
public class CustomLevelListFragment extends LevelListFragment
{
	
	@Override
	protected void loadList(int topListItem)
	{
		// get reference to challenge database:
		database = ChallengeDatabaseHelper.getInstance();
		
		// create new data adapter, omitting the options item:
		challengeIds = new ArrayList();
		// challengeIds is replaced on every call, so a reload after creating a challenge starts
		// from an empty list instead of appending duplicates; this same list object is what the
		// load task and onActivityResult modify later, each followed by notifyDataSetChanged.
		adapter = new CreateChallengeAdapter(getActivity(), challengeIds, drawableMap);
		setListAdapter(adapter);
		
		// start background thread that loads all the data from the database:
		// in onPostExecute, the IDs are added to the list
		// and the selection set to topListItem
		new CustomLoadTask(this, topListItem).execute(new String[0]);
	}

	/**
	 * resultCode is not read; the action depends on requestCode alone.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			// on returning from the creation of a new custom challenge:
			case 1:
				// if a new challenge was created, it needs to be added to the list:
				loadList(scrollPosition);
				break;
				
			// on editing the name of an existing custom challenge from the context menu:
			case 2:
				// new challenge name was saved in database -> need to refresh list in order to show new name:
				adapter.notifyDataSetChanged();
				break;
			
			// on deleting a custom challenge:
			case 3:
				// simply remove it from the list and update the adapter, no need to reload everything:
				long challengeId = data.getLongExtra("CHALLENGE_ID", -1);
				// -1 is the default given to getLongExtra, so it marks a result Intent without a
				// CHALLENGE_ID extra.
				if (challengeId == -1)
				{
					Log.e("CUSTOM_CHALLENGE_LIST", "Challenge ID could not be retrieved!");
				}
				else
				{
					// challengeId is a primitive long, so it is boxed to Long and remove(Object)
					// deletes that ID by value rather than treating it as an index; removing ID 7
					// from [3, 7, 9] leaves [3, 9].
					challengeIds.remove(challengeId);
					adapter.notifyDataSetChanged();
				}
				break;
		}
	}


	@Override
	public void onListItemClick(ListView l, View v, int position, long id)
	{
		final ChessSudoku app = ChessSudoku.getInstance();
		
		// Row 0 starts creation with request code 1 and no CHALLENGE_ID extra. Any other row opens
		// that challenge with request code 0, which has no case in onActivityResult.
		if (position == 0)
		{
			// clicked on "Create a new challenge":
			Intent intent = new Intent(app, CustomGameActivity.class);
			startActivityForResult(intent, 1);
		}
		else
		{
			// clicked on existing custom challenge:
			Intent intent = new Intent(app, CustomGameActivity.class);
			// Row positions are one ahead of challengeIds: row 3 opens challengeIds.get(2).
			intent.putExtra("CHALLENGE_ID", (Serializable) challengeIds.get(position - 1));
			startActivityForResult(intent, 0);
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// Both actions below index challengeIds with info.position - 1. That index is non-negative
		// because onCreateContextMenu inflates this menu only for positions above 0.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		switch (item.getItemId())
		{
			case R.id.custom_challengelist_rename:
				// launch the rename custom challenge dialog;
				// its result comes back to this fragment with request code 2
				RenameChallengeDialog renameChallengeDialog = new RenameChallengeDialog();
				Bundle renameChallengeDialogArgs = new Bundle();
				renameChallengeDialogArgs.putLong("CHALLENGE_ID", (Long) challengeIds.get(info.position - 1));	// minus 1: because pos 0 = label + "new challenge" image
				renameChallengeDialog.setArguments(renameChallengeDialogArgs);
				renameChallengeDialog.setTargetFragment(this, 2);
				renameChallengeDialog.show(getActivity().getSupportFragmentManager(), "Rename_Challenge_Dialog_Tag");
				return true;
				
			case R.id.custom_challengelist_delete:
				// launch the delete custom challenge dialog;
				// its result comes back to this fragment with request code 3
				ChallengeDeleteDialog challengeDeleteDialog = new ChallengeDeleteDialog();
				Bundle challengeDeleteDialogArgs = new Bundle();
				challengeDeleteDialogArgs.putLong("CHALLENGE_ID", (Long) challengeIds.get(info.position - 1));	// minus 1: because pos 0 = label + "new challenge" image
				challengeDeleteDialog.setArguments(challengeDeleteDialogArgs);
				challengeDeleteDialog.setTargetFragment(this, 3);
				challengeDeleteDialog.show(getActivity().getSupportFragmentManager(), "Delete_Challenge_Dialog_Tag");
				return true;
				
			default:
				return super.onContextItemSelected(item);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
	    // register the list for the context menu (rename/delete on long click):
	    registerForContextMenu(getListView());
	}
	
	@Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		
		final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		if (info.position > 0)	// first item in list: "Create a new Challenge" ---> no context menu
		{
	        getActivity().getMenuInflater().inflate(R.menu.custom_challengelist_options, menu);
		}
	}
	
	@Override
	public void onResume()
	{
		// Only notifies the adapter; challengeIds itself is not reloaded here.
		super.onResume();
		
		// refresh the list display:
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * ID's of all custom challenges.
	 */
	List challengeIds;
	
	/**
	 * The database from which all challenges in this tab will be read.
	 */
	ChallengeDatabaseHelper database;
}
