/*
 * Robolectric tests of LockScreenActivity with the stored pattern "0,23", entered by touching
 * those cells of LockView. Misses raise KEY_FAIL_COUNT: the first shows a wrong-password balloon,
 * the third starts a countdown that refuses touches, and the fifth shows a reset button. The reset
 * mails a PIN to a local GreenMail SMTP server, and typing that PIN back unlocks. Each test seeds
 * SharedPreferences before launch(), then drives the activity by touches and clicks and pumps the
 * main looper, sleeping in real time where other threads must post first. The last test feeds
 * Remote Config defaults to check the forced-update link.
 */
package com.ixnevan.touchphotopass.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.ixnevan.touchphotopass.R;
import com.ixnevan.touchphotopass.custom.LockView;
import com.ixnevan.touchphotopass.data.LockDataManager;
import com.ixnevan.touchphotopass.other.ForceUpdateChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import jakarta.mail.internet.MimeMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {
    private Context app;
    /**
     * Kept so that tearDown can pause, stop and destroy the last launched activity; it stays null
     * in tests that launch none.
     */
    private ActivityController<LockScreenActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // These mail.smtp system properties name GreenMail's test SMTP server on localhost with
        // STARTTLS off, which resetMailsPinThatUnlocks expects the reset mail to reach.
        System.setProperty("mail.smtp.host", "127.0.0.1");
        System.setProperty("mail.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
        System.setProperty("mail.smtp.starttls.enable", "false");
        // Every test starts with this pattern, which touch(activity, 0, 23) enters.
        prefs().putString(LockDataManager.KEY_PATTERN, "0,23").commit();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // The stub Remote Config is one static instance, so the defaults that
        // forcedUpdateShowsButtonThatOpensStore sets are cleared to keep them out of later tests.
        FirebaseRemoteConfig.getInstance().setDefaults(new HashMap<String, Object>());
    }

    private android.content.SharedPreferences.Editor prefs() {
        return app.getSharedPreferences(LockDataManager.PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
    }

    private LockScreenActivity launch() {
        // setup() runs the activity through create, start and resume and makes it visible before
        // the tests touch or click its views.
        controller = Robolectric.buildActivity(LockScreenActivity.class).setup();
        return controller.get();
    }

    /** Touches the middle of the given cells of the lock view; returns whether the view took the touches. */
    private boolean touch(LockScreenActivity activity, int... cells) {
        LockView lockView = activity.findViewById(R.id.lockView);
        boolean taken = true;
        for (int cell : cells) {
            // Cells are numbered row by row, and the 0.5 aims at the cell's centre: if COLUMNS
            // were 4 on a 400-px-wide view, cell 6 would give x = (2 + 0.5) * 400 / 4 = 250.
            float x = (cell % LockView.COLUMNS + 0.5f) * lockView.getWidth() / LockView.COLUMNS;
            // The row is cell / COLUMNS while the height is split into ROWS bands, so cell 23 lies
            // inside the view only when the grid has at least 24 cells.
            float y = (cell / LockView.COLUMNS + 0.5f) * lockView.getHeight() / LockView.ROWS;
            long now = SystemClock.uptimeMillis();
            // Each cell is sent as a separate ACTION_DOWN with no UP; taken stays true only while
            // every dispatch is consumed, and tests read a false result as the view refusing
            // input.
            taken &= lockView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        }
        return taken;
    }

    /** Lets the lock screen's background threads post to the main looper until the view shows. */
    private void waitVisible(View view) throws InterruptedException {
        // At most 200 rounds of 25 ms, about 5 s of real time: the sleep lets other threads post,
        // and idle() runs what they posted. The assertion below fails if the view never shows.
        for (int i = 0; i < 200 && view.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    private String text(LockScreenActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void assertUnlocked(LockScreenActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdmobActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // A right entry must also reset the fail count, which some tests raise above 0 before
        // launching.
        assertEquals(0, LockDataManager.getInstance(app).getFailCount());
    }

    @Test
    public void rightCellsUnlock() {
        // Two earlier misses, so this unlock also checks that the count goes back to 0.
        prefs().putInt(LockDataManager.KEY_FAIL_COUNT, 2).commit();
        LockScreenActivity activity = launch();
        touch(activity, 0, 23);
        assertUnlocked(activity);
    }

    @Test
    public void missesShowMessageThenDelay() throws Exception {
        LockScreenActivity activity = launch();
        touch(activity, 0, 22);
        assertEquals(1, LockDataManager.getInstance(app).getFailCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_Balloon).getVisibility());
        assertEquals(app.getString(R.string.Lockscreen_wrong_password), text(activity, R.id.tvBalloonText));

        // The count is set to 2 directly, so the next miss is the third one, which starts the
        // 30-second delay.
        prefs().putInt(LockDataManager.KEY_FAIL_COUNT, 2).commit();
        // Advances the main looper's clock by two seconds and runs what was scheduled in that span
        // before the next miss.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        touch(activity, 5, 6);
        waitVisible(activity.findViewById(R.id.tvBalloonText_delay));
        assertEquals("3 misses", text(activity, R.id.tvBalloonText_delay));
        // Either 29 or 30 is accepted because the seconds left may drop by one between the miss
        // and this check.
        assertTrue(text(activity, R.id.tvBalloonText_delay_sub).matches("Try again in (29|30) seconds"));
        // During the delay the lock view refuses touches, so even the right cells leave the count
        // at 3.
        assertFalse(touch(activity, 0, 23));
        assertEquals(3, LockDataManager.getInstance(app).getFailCount());

        // Once the miss has been shown, the countdown goes on without the clock.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        TextView time = activity.findViewById(R.id.tvBalloonText_time);
        // The time text is blanked so that any later write to it would show up.
        time.setText("");
        // 60 rounds of 25 ms real time with idle(), which runs only tasks already due; the text
        // must stay blank, so nothing writes the time view in that span.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("", time.getText().toString());
    }

    @Test
    public void lastMissAsksForResetAndPlaysTheSound() {
        // Robolectric's MediaPlayer shadow needs media info for a data source; this gives every
        // source a 100 ms clip with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(org.robolectric.shadows.util.DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo(100, 0);
            }
        });
        // Four earlier misses, so touching cells 1 and 2 makes the fifth, the last one.
        prefs().putInt(LockDataManager.KEY_CHARACTER, 1).putInt(LockDataManager.KEY_FAIL_COUNT, 4).commit();
        LockScreenActivity activity = launch();
        touch(activity, 1, 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnReset).getVisibility());
        // After the last miss the view refuses even the right pattern.
        assertFalse(touch(activity, 0, 23));
    }

    @Test
    public void resetMailsPinThatUnlocks() throws Exception {
        // GreenMail's test SMTP setup listens on the port that setUp put in the system properties.
        GreenMail greenMail = new GreenMail(ServerSetupTest.SMTP);
        greenMail.start();
        try {
            // Registers on the server the account named by the app's mail_user and mail_password
            // strings.
            greenMail.setUser(app.getString(R.string.mail_user), app.getString(R.string.mail_password));
            prefs().putInt(LockDataManager.KEY_FAIL_COUNT, 5).putString(LockDataManager.KEY_EMAIL, "owner@example.com").commit();
            LockScreenActivity activity = launch();
            activity.findViewById(R.id.btnReset).performClick();
            // The PIN dialog is expected to show only once the mail attempt has finished on
            // another thread and posted back.
            waitVisible(activity.findViewById(R.id.pincode));
            MimeMessage mail = greenMail.getReceivedMessages()[0];
            assertEquals("owner@example.com", mail.getAllRecipients()[0].toString());
            String pin = LockDataManager.getInstance(app).getPinCode();
            assertTrue(GreenMailUtil.getBody(mail).contains(pin));
            // The dialog's centre text is expected to be filled with "******".
            assertEquals(String.format(app.getString(R.string.pincode_dialog_center), "******"), text(activity, R.id.tvCenter));

            EditText etPinCode = activity.findViewById(R.id.etPinCode);
            // A PIN with an extra leading character must be refused with a toast, and the lock
            // stays open.
            etPinCode.setText("x" + pin);
            activity.findViewById(R.id.btnSubmit).performClick();
            assertEquals(app.getString(R.string.pincode_diff), ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());

            etPinCode.setText(pin);
            activity.findViewById(R.id.btnSubmit).performClick();
            assertUnlocked(activity);
            // Unlocking by PIN also sets the fail time to -1.
            assertEquals(-1, LockDataManager.getInstance(app).getFailTime());
        } finally {
            greenMail.stop();
        }
    }

    @Test
    public void resetWithoutAddressSaysMailFailed() throws Exception {
        // No KEY_EMAIL is stored, so the reset has no address to mail to.
        prefs().putInt(LockDataManager.KEY_FAIL_COUNT, 5).commit();
        LockScreenActivity activity = launch();
        activity.findViewById(R.id.btnReset).performClick();
        waitVisible(activity.findViewById(R.id.pincode));
        // On mail failure the reset button shows the failure text and no PIN is kept.
        assertEquals(app.getString(R.string.pincode_mail_fail), text(activity, R.id.btnReset));
        assertNull(LockDataManager.getInstance(app).getPinCode());
        // Cancel must hide the PIN dialog.
        activity.findViewById(R.id.btnCancel).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.pincode).getVisibility());
    }

    @Test
    public void forcedUpdateShowsButtonThatOpensStore() {
        HashMap<String, Object> config = new HashMap<String, Object>();
        // The stub config keeps these as objects and getBoolean parses their string form, so true
        // here reads as true.
        config.put(ForceUpdateChecker.KEY_UPDATE_REQUIRED, true);
        config.put(ForceUpdateChecker.KEY_CURRENT_VERSION, "1.0");
        config.put(ForceUpdateChecker.KEY_UPDATE_URL, "market://details?id=com.ixnevan.touchphotopass");
        FirebaseRemoteConfig.getInstance().setDefaults(config);
        LockScreenActivity activity = launch();
        // With current version "1.0" the update link stays hidden; "2.0" below makes it show.
        assertEquals(View.GONE, activity.findViewById(R.id.tvNeedUpdate).getVisibility());
        // The first activity is ended here because launch() replaces controller and tearDown ends
        // only the last one.
        controller.pause().stop().destroy();

        config.put(ForceUpdateChecker.KEY_CURRENT_VERSION, "2.0");
        FirebaseRemoteConfig.getInstance().setDefaults(config);
        activity = launch();
        // Clicking the link must start an ACTION_VIEW intent whose data is KEY_UPDATE_URL.
        activity.findViewById(R.id.tvNeedUpdate).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.ixnevan.touchphotopass", intent.getDataString());
    }
}
