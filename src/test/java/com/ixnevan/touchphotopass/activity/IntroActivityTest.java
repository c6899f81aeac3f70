/*
 * Checks IntroActivity's pager. Opening the activity must store the intro flag as true. Each arrow
 * click moves the pager one page on, and the text of page 1 from intro_pages must be on one of the
 * pager's children. The arrow is gone after a second click and shows again once the pager is set
 * back to page 1.
 */
package com.ixnevan.touchphotopass.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ixnevan.touchphotopass.R;
import com.ixnevan.touchphotopass.data.LockDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {
    @Test
    public void arrowMovesThroughPagesAndHidesOnTheLast() {
        Context app = RuntimeEnvironment.getApplication();
        IntroActivity activity = Robolectric.setupActivity(IntroActivity.class);
        assertTrue(app.getSharedPreferences(LockDataManager.PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getBoolean(LockDataManager.KEY_INTRO, false));
        ViewPager vpIntro = activity.findViewById(R.id.vpIntro);
        View btnArrow = activity.findViewById(R.id.btnArrow);
        String[] pages = app.getResources().getStringArray(R.array.intro_pages);

        btnArrow.performClick();
        assertEquals(1, vpIntro.getCurrentItem());
        // ViewPager keeps neighbouring pages as children in an order not tied to their page index,
        // so every child is searched for the page's text.
        boolean shown = false;
        for (int i = 0; i < vpIntro.getChildCount(); i++) {
            shown |= pages[1].equals(((TextView) vpIntro.getChildAt(i)).getText().toString());
        }
        assertTrue(shown);

        btnArrow.performClick();
        assertEquals(View.GONE, btnArrow.getVisibility());
        vpIntro.setCurrentItem(1);
        assertEquals(View.VISIBLE, btnArrow.getVisibility());
    }
}
