/*
 * Feeds a ViewPager from two parallel lists: getItem and getPageTitle read the same position from
 * fragments and titles, and getCount takes the page count from fragments alone.
 */
package com.privilor.gym_manager.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 标签页适配器：标题和页面按下标一一对应，两个列表的顺序必须一致。
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private List<Fragment> fragments;

    /**
     * The lists are kept by reference, not copied, so later changes by the caller show up here.
     * titles must be at least as long as fragments.
     */
    public MyFragmentPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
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
