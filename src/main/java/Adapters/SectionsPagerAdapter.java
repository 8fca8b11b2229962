/*
 * Supplies the main view pager with four fixed pages, each a fragment built from AppData content,
 * mixer first, then songs list, then two sound-list pages. Page titles are generic numbered
 * labels.
 */
package Adapters;

import Data.AppData;

import Fragments.chakerFragment;
import Fragments.mixerFragment;
import Fragments.simpleSoundsFragment;
import Fragments.songsListFragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * A [FragmentStatePagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class SectionsPagerAdapter extends FragmentStatePagerAdapter {


    /**
     * The context is only needed for the songs-list data at position 1.
     */
    public SectionsPagerAdapter(FragmentManager fm, Context cxt) {
        super(fm);
        this.cxt = cxt;
    }
    public Context cxt;
    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        switch (position) {
            case 0:
                return mixerFragment.getInstance(AppData.getMixerItems());
            case 1:
                return songsListFragment.getInstance(AppData.getSimpleSongsList(cxt));
            case 2:
                return chakerFragment.getInstance(AppData.getChakers());
            case 3:
                return simpleSoundsFragment.getInstance(AppData.getSimpleSoundLists());
            // Only positions 0 to 3 exist, matching getCount.
            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {


        // Position 0 gives "Tab 1".
        return "Tab " + (position + 1);
    }

    @Override
    public int getCount() {
        // Show 4 total pages.
        return 4;
    }
}
