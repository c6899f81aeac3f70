/*
 * Robolectric tests of the use count that LockDataManager stores. Each unlock case stores a count,
 * sets the background flag and starts AdmobActivity, then checks the new count, the open gallery's
 * counter text and which activity starts next. With no loaded interstitial one use is spent (2
 * becomes 1), or HelpActivity opens when none are left. With an interstitial loaded a use is added
 * instead (2 becomes 3) and the ad is used up. The last test checks HelpActivity's reward text and
 * that it closes.
 */
package com.ixnevan.touchphotopass.activity;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.ixnevan.touchphotopass.R;
import com.ixnevan.touchphotopass.data.LockDataManager;
import com.ixnevan.touchphotopass.manager.AdmobManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CountOfUsesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Shared step for the unlock cases: whatever the count, AdmobActivity is expected to finish at
     * once and clear the background flag set here.
     */
    private AdmobActivity unlockWithCount(int count) {
        LockDataManager.getInstance(app).putLimitedCount(count);
        LockDataManager.getInstance(app).setIsSetBackground(true);
        AdmobActivity activity = Robolectric.setupActivity(AdmobActivity.class);
        assertTrue(activity.isFinishing());
        assertFalse(LockDataManager.getInstance(app).getIsSetBackground());
        return activity;
    }

    @Test
    public void withoutAdOneUseIsSpentOnTheOpenGallery() {
        LockDataManager.getInstance(app).putLimitedCount(2);
        // The gallery is opened before the unlock so the test can check that its counter text
        // follows a count change made while it stays open.
        GalleryActivity gallery = Robolectric.setupActivity(GalleryActivity.class);
        assertEquals("2", ((TextView) gallery.findViewById(R.id.tvCount)).getText().toString());
        AdmobActivity activity = unlockWithCount(2);
        assertEquals(1, LockDataManager.getInstance(app).getLimitedCount());
        assertEquals("1", ((TextView) gallery.findViewById(R.id.tvCount)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutAdAndNoUsesLeftHelpOpens() {
        AdmobActivity activity = unlockWithCount(0);
        assertEquals(0, LockDataManager.getInstance(app).getLimitedCount());
        assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withAdAUseIsAddedAndTheAdShown() {
        // setFill(true) makes the stub's next load succeed, and that load reports its result
        // through a post to the main looper.
        InterstitialAd.setFill(true);
        AdmobManager.getInstance().init(app);
        // Idling runs the posted load result, so an interstitial is loaded before the unlock
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdmobManager.getInstance().isInterstitialAd());
        // Turned off before the unlock so any later load fails, leaving only the ad loaded above
        // to be shown.
        InterstitialAd.setFill(false);
        unlockWithCount(2);
        assertEquals(3, LockDataManager.getInstance(app).getLimitedCount());
        // Showing the stub ad clears its loaded state, so this expects the unlock to have shown
        // it.
        assertFalse(AdmobManager.getInstance().isInterstitialAd());
    }

    @Test
    public void helpTellsTheRewardAndCloses() {
        HelpActivity activity = Robolectric.setupActivity(HelpActivity.class);
        // The help text is expected to be the reward string filled with the number 10.
        assertEquals(String.format(app.getString(R.string.gallery_reward_info), 10),
                ((TextView) activity.findViewById(R.id.textViewInfo2)).getText().toString());
        // The layout root has no id to look it up by, so it is taken as the content frame's first
        // child; its second child is the control that closes the screen.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
    }
}
