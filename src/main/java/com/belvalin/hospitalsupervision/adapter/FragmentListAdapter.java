/*
 * Pages through a fixed list of fragments, one per position, in list order.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public FragmentListAdapter(FragmentManager fm, List<Fragment> fragements) {
        super(fm);
        this.fragments = fragements;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * FragmentPagerAdapter calls this only when its FragmentManager does not yet hold a fragment
     * for the position.
     */
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
