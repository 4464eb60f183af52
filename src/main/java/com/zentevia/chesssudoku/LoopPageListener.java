/*
 * Makes a ViewPager loop. onPageSelected records the selected page and onPageScrollStateChanged
 * records the scroll state. When it reports idle and the previous state was not settling, a pager sitting on its first or
 * last page is sent to the opposite end.
 */
package com.zentevia.chesssudoku;

import android.support.v4.view.ViewPager;

/**
 * Page change listener that lets the ViewPager wrap around from its first page to its last page and vice versa.
 */
public class LoopPageListener implements ViewPager.OnPageChangeListener
{

    private boolean isSettling()
    {
        return scrollState == ViewPager.SCROLL_STATE_SETTLING;
    }

    private void wrapAround()
    {
        // With five pages, position 0 goes to 4 and position 4 goes to 0; middle pages stay where
        // they are.
        int itemCount = pager.getAdapter().getCount();
        if (selectedPosition == 0)
        {
            // move to last item:
            pager.setCurrentItem(itemCount - 1, false);
        }
        else
        if (selectedPosition == itemCount - 1)
        {
            // move to first item:
        	pager.setCurrentItem(0, false);
        }
    }

    private void wrapIfNeeded()
    {
        if (!isSettling())
        {
            wrapAround();
        }
    }
    
    private void handleScrollState(int state)
    {
        if (state == ViewPager.SCROLL_STATE_IDLE)
        {
            wrapIfNeeded();
        }
    }

    @Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // nothing
    }

    @Override
	public void onPageSelected(int position)
    {
        selectedPosition = position;
    }

    @Override
	public void onPageScrollStateChanged(int state)
    {
        handleScrollState(state);
        // Stored only after handling, so isSettling sees the previous state: a fling that settles
        // onto page 0 (settling, then idle) does not wrap, while a drag at an edge that goes
        // straight to idle does.
        scrollState = state;
    }

    public LoopPageListener(ViewPager pager)
    {
        this.pager = pager;
    }
    
    
    /**
     * ViewPager whose pages wrap around.
     */
    public ViewPager pager;
    
    /**
     * Current scroll state.
     * settling = 2
     */
    public int scrollState;
    
    /**
     * Position of the page that we are currently on.
     */
    public int selectedPosition;
    
}
