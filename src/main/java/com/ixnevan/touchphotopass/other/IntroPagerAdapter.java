/*
 * Pages through the intro. The adapter reads the string array once and makes one fragment per
 * entry. Each fragment gets its text through its arguments bundle and shows it through the
 * data-bound intro page layout.
 */
package com.ixnevan.touchphotopass.other;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevan.touchphotopass.R;
import com.ixnevan.touchphotopass.databinding.FragmentIntroBinding;

/**
 * The intro pages, one fragment showing each text of R.array.intro_pages.
 */
public class IntroPagerAdapter extends FragmentPagerAdapter {
    private String[] pages;

    public IntroPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        // Read once at construction, so the page count and texts stay fixed for the adapter's
        // life.
        pages = context.getResources().getStringArray(R.array.intro_pages);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // Passing the text as an argument lets the framework rebuild the fragment with its text
        // after recreation.
        args.putString(IntroFragment.ARG_TEXT, pages[position]);
        IntroFragment fragment = new IntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        // Also sets the valid range for getItem's position, 0 to length minus 1.
        return pages.length;
    }

    public static class IntroFragment extends Fragment {
        static final String ARG_TEXT = "text";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FragmentIntroBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_intro, container, false);
            // Relies on getItem having set the arguments; a fragment built any other way would
            // have none.
            binding.tvIntro.setText(getArguments().getString(ARG_TEXT));
            return binding.getRoot();
        }
    }
}
