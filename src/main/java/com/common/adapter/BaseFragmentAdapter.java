package com.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager adapter over a fixed list of fragments, with the tab titles keyed by position.
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private SparseArray<String> titles;

    public BaseFragmentAdapter(FragmentManager fm, List<Fragment> fragments, SparseArray<String> titles) {
        super(fm);
        this.fragments = fragments == null ? new ArrayList<Fragment>() : fragments;
        this.titles = titles == null ? new SparseArray<String>() : titles;
    }

    /**
     * Replaces the pages. The old fragments are removed from the manager first, otherwise the
     * pager would find them again under their position tags and show them instead of the new ones.
     */
    public void setFragments(FragmentManager fm, List<Fragment> fragments, SparseArray<String> titles) {
        if (!this.fragments.isEmpty()) {
            FragmentTransaction transaction = fm.beginTransaction();
            for (Fragment fragment : this.fragments) {
                if (fragment != null && fragment.isAdded()
                        && (fragments == null || !fragments.contains(fragment))) {
                    transaction.remove(fragment);
                }
            }
            transaction.commitNowAllowingStateLoss();
        }
        this.fragments = fragments == null ? new ArrayList<Fragment>() : fragments;
        this.titles = titles == null ? new SparseArray<String>() : titles;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
