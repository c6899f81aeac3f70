/*
 * Shows the intro pages in a ViewPager bound through data binding, with an arrow button that steps
 * forward one page per tap. A page-change listener hides the arrow on the last page and shows it
 * again on any other page.
 */
package com.ixnevan.touchphotopass.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixnevan.touchphotopass.R;
import com.ixnevan.touchphotopass.data.LockDataManager;
import com.ixnevan.touchphotopass.databinding.ActivityIntroBinding;
import com.ixnevan.touchphotopass.other.IntroPagerAdapter;

public class IntroActivity extends FragmentActivity {

    private ActivityIntroBinding binding;
    private IntroPagerAdapter introPagerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding gives typed access to vpIntro and btnArrow, which init uses, so init must run
        // after this line.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_intro);
        init();
    }

    private void init() {
        // The intro flag is stored as true as soon as the screen is built, before the user has
        // seen any page.
        LockDataManager.getInstance(this).putIntro(true);
        introPagerAdapter = new IntroPagerAdapter(getSupportFragmentManager(), this);
        binding.vpIntro.setAdapter(introPagerAdapter);
        binding.btnArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = binding.vpIntro.getCurrentItem();
                // Pre-increment passes the next index, so from page 0 a tap moves to page 1.
                binding.vpIntro.setCurrentItem(++currentItem);// 페이지 이동
            }
        });

        binding.vpIntro.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: with 3 pages, selecting position 2 hides the arrow, and going back to
                // position 1 shows it again.
                if(position + 1 == introPagerAdapter.getCount()){
                    binding.btnArrow.setVisibility(View.GONE);
                } else {
                    binding.btnArrow.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
