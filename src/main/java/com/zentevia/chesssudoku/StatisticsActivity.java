/*
 * Shows how many challenges are solved per difficulty and in total. The counts come from
 * Challenge.getSolvedCount and are read once, when the screen is created; nothing refreshes them
 * while the activity stays open.
 */
package com.zentevia.chesssudoku;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.zentevia.chesssudoku.db.gen.Challenge;
import com.zentevia.chesssudoku.levellist.Difficulty;

public class StatisticsActivity extends AppCompatActivity
{
	private void updateStatistics()
	{
		TextView easyLevels = (TextView) findViewById(R.id.stats_easy_levels);
		TextView moderateLevels = (TextView) findViewById(R.id.stats_moderate_levels);
		TextView hardLevels = (TextView) findViewById(R.id.stats_hard_levels);
		TextView extraHardLevels = (TextView) findViewById(R.id.stats_extra_hard_levels);
		TextView customLevels = (TextView) findViewById(R.id.stats_custom_levels);
		TextView allLevels = (TextView) findViewById(R.id.stats_all_solved);
		
		// One count per difficulty; the total line is simply their sum, so 3, 5, 0, 1 and 2 solved
		// shows 11.
		int easy = Challenge.getSolvedCount(Difficulty.EASY);
		int moderate = Challenge.getSolvedCount(Difficulty.MODERATE);
		int hard = Challenge.getSolvedCount(Difficulty.HARD);
		int extraHard = Challenge.getSolvedCount(Difficulty.EXTRA_HARD);
		int custom = Challenge.getSolvedCount(Difficulty.CUSTOM);
		
		// number of levels per difficulty:
		easyLevels.setText(getResources().getString(R.string.stats_easy_levels, easy, 25));
		moderateLevels.setText(getResources().getString(R.string.stats_moderate_levels, moderate, 25));
		hardLevels.setText(getResources().getString(R.string.stats_hard_levels, hard, 25));
		extraHardLevels.setText(getResources().getString(R.string.stats_extra_hard_levels, extraHard, 25));
		
		// Only one format argument here: the custom string takes just the solved count, while each
		// default difficulty string above also receives a fixed 25 as its second argument.
		customLevels.setText(getResources().getString(R.string.stats_custom_levels, custom));
		
		// total number of levels solved:
		allLevels.setText(getResources().getString(R.string.stats_all_levels, easy + moderate + hard + extraHard + custom));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statistics);
		
		updateStatistics();
		
	}
}
