/*
 * Hosts two fragments in a ViewPager and keeps a two-button RadioGroup in step with it in both
 * directions. Checking a button moves the pager, and swiping to a page checks the matching button.
 */
package com.branolio.importfile.activitys;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.branolio.importfile.R;
import com.branolio.importfile.common.BaseActivity;
import com.branolio.importfile.fragments.HomeFragment;
import com.branolio.importfile.fragments.MineFragment;

/**
 * The launcher: the home and mine pages in a ViewPager, switched by two tabs.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Built once here and returned by getItem, so the adapter hands out these same two
        // instances.
        final Fragment[] pages = {HomeFragment.newInstance(), MineFragment.newInstance()};
        final ViewPager vp_main = findViewById(R.id.vp_main);
        final RadioGroup rg_main = findViewById(R.id.rg_main);
        vp_main.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        // Any checked id other than rb_home means page 1. The two listeners call each other, but
        // the round trip stops: setting the current page again or re-checking the checked button
        // fires no further change.
        rg_main.setOnCheckedChangeListener((group, checkedId) -> vp_main.setCurrentItem(checkedId == R.id.rb_home ? 0 : 1));
        vp_main.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                rg_main.check(position == 0 ? R.id.rb_home : R.id.rb_mine);
            }
        });
    }
}
