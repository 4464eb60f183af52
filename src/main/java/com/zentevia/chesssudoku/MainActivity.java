/*
 * Main screen: a ViewPager holds one level-list tab per difficulty, and LoopPageListener lets
 * swiping past either end move to the other end. The options menu opens the help or the statistics
 * screen. The current page index is saved to the instance-state Bundle under CURRENT_PAGE and read
 * back when the activity is recreated, so the key must match in both places. The five fragments
 * are built in a fixed order, EASY through CUSTOM, and that order becomes the tab order the
 * adapter reports.
 */
package com.zentevia.chesssudoku;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.zentevia.chesssudoku.instructions.InstructionsActivity;
import com.zentevia.chesssudoku.levellist.Difficulty;
import com.zentevia.chesssudoku.levellist.LevelListFragment;
import com.zentevia.chesssudoku.settings.SettingsActivity;

/**
 * Launches different Activities according to the item in the Options Menu that the user selected.
 */
public class MainActivity extends AppCompatActivity
{    
    /**
     * The (View) signature is what a layout onClick attribute needs; the view argument is never
     * read.
     */
    public void goToSettings(View view)
    {
        startActivity(new Intent(this, SettingsActivity.class));
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_menu);
        
        // create adapter for view pager (difficulty level tabs):
        pagerAdapter = new DifficultyPagerAdapter(getSupportFragmentManager(), this,
        		new LevelListFragment[] {
        			LevelListFragment.newInstance(Difficulty.EASY),
        			LevelListFragment.newInstance(Difficulty.MODERATE),
        			LevelListFragment.newInstance(Difficulty.HARD),
        			LevelListFragment.newInstance(Difficulty.EXTRA_HARD),
        			LevelListFragment.newInstance(Difficulty.CUSTOM)
        		});

        // Set up ViewPager and backing adapter
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // LoopPageListener later reads the page count through viewPager.getAdapter(), so its
        // wrapping depends on this adapter being attached.
        viewPager.setAdapter(pagerAdapter);
        
        // add listener to viewpager for looping around:
        viewPager.setOnPageChangeListener(new LoopPageListener(viewPager));
        
        // restore current page saved in bundle (if any):
        if (savedInstanceState != null)
        {
        	// Runs only on recreation; a fresh start leaves the pager on its first page, the EASY
        	// tab.
        	viewPager.setCurrentItem(savedInstanceState.getInt("CURRENT_PAGE", 0));	// default should not be necessary but is anyways
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
    	this.getMenuInflater().inflate(R.menu.main_activity_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    /**
     * Handles the Options Menu (inflated from menu/main_activity_actions.xml).
     * Launches a different Activity according to which option the user selected.
     */
	@Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
		// Any item id that no case below matches is passed to the superclass, and its result is
		// returned unchanged.
		boolean consumed = false;	// whether this method consumed the item event
		
		// identify the menu item the user selected:
		switch (item.getItemId())
		{
			case R.id.menu_help:
				startActivity(new Intent(this, InstructionsActivity.class));
				consumed = true;
				break;
			case R.id.menu_stats:
				startActivity(new Intent(this, StatisticsActivity.class));
				consumed = true;
				break;
		}
		if (!consumed)
		{
			consumed = super.onOptionsItemSelected(item);
		}
		return consumed;
    }
    
	@Override
    protected void onSaveInstanceState(Bundle outState)
    {
    	super.onSaveInstanceState(outState);
    	
    	Log.d("MainActivity", "SAVING page position to restore");
        
        // save current page:
    	outState.putInt("CURRENT_PAGE", viewPager.getCurrentItem());
    }
    
    private FragmentPagerAdapter pagerAdapter;
    private ViewPager viewPager;
}
