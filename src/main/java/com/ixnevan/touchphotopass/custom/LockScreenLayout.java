/*
 * A pattern lock screen view that shows a character with a speech balloon, a live clock, a
 * countdown after wrong patterns, a PIN recovery panel, interstitial ads and an update button.
 * Inflation runs init(), which wires views and listeners and starts an ad load, then
 * settingInitUI() picks a mode from the stored fail count and fail end time. A wrong pattern goes
 * through processFailPattern(), which may store a new end time and start the countdown thread.
 * State such as fail count, fail time, PINs and the ad-driven limited count lives in
 * LockDataManager and is shared by the UI thread and the two timer threads. A listener must be set
 * through setOnFinishListener before the user can unlock or exit.
 */
package com.ixnevan.touchphotopass.custom;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.ixnevan.touchphotopass.R;
import com.ixnevan.touchphotopass.activity.GalleryActivity;
import com.ixnevan.touchphotopass.data.CharacterData;
import com.ixnevan.touchphotopass.data.CharacterFailData;
import com.ixnevan.touchphotopass.data.ConstantDatas;
import com.ixnevan.touchphotopass.data.LockDataManager;
import com.ixnevan.touchphotopass.data.PhoneState;
import com.ixnevan.touchphotopass.other.DateManager;
import com.ixnevan.touchphotopass.other.ForceUpdateChecker;
import com.ixnevan.touchphotopass.other.GMailSender;
import com.ixnevan.touchphotopass.other.Utils;
import com.ssomai.android.scalablelayout.ScalableLayout;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides being a layout, it implements ForceUpdateChecker's listener, so the checker started at
 * the end of init() reports back through onUpdateNeeded.
 */
public class LockScreenLayout extends ConstraintLayout implements ForceUpdateChecker.OnUpdateNeededListener {
    private OnfinishListener onFinishListener;
    /**
     * Each thread is null while stopped, and the start methods only create a thread when theirs is
     * null; the stop methods null them after interrupting.
     */
    private Thread updateTimeThread, sleepTimeThread;

    private InterstitialAd mInterstitialAd;
    /**
     * Starts false so the first failed ad load is ignored; after that, a no-fill failure changes
     * the limited count.
     */
    private boolean isADLoading;
    /**
     * Set on a wrong pattern while its delay is zero, and cleared two seconds later by the
     * animation path in imageAnimFailUI().
     */
    private boolean isFail;
    /**
     * When true, settingInitUI() redraws the character and balloon; the shake animation path sets
     * it false, and the GIF fail path sets it back to true.
     */
    private boolean isNewCharacter;

    /**
     * Keys accepted by setText(); they are compile-time constants, which lets them be used as
     * switch labels.
     */
    public final String TEXT_BIG = "TEXT_BIG";
    public final String TEXT_NORMAL = "TEXT_NORMAL";
    public final String TEXT_DOUBLE = "TEXT_DOUBLE";

    /**
     * Maps balloon positions to their TextViews so Utils.settingBalloon can look them up by key.
     */
    private JSONObject balloonTextViews;

    private LockView lockView;

    private ImageView ivCharacter, ivCharacterTemp, ivCharacterWhite;
    private TextView tvBalloonTextTop, tvBalloonTextBottom, tvBalloonText, tvBalloonTextBig;
    private TextView tvBalloonText_time, tvBalloonText_date, tvBalloonText_delay, tvBalloonText_delay_sub;
    private ImageView ivBalloon;
    private Context con;
    private Guideline glBalloonLeft, glBalloonRight, glBalloonTop;
    private Button btnReset,btnUpdate;
    private ConstraintLayout pincodeRoot;
    private TextView tvPincode, tvExpire;
    private EditText etPincode;
    private Button btnSubmit, btnCancel;
    private ProgressBar progressBar;
    private TextView tvRunCount;
    private LinearLayout tvNeedRewardCount;
    private GMailSender gMailSender;
    private MediaPlayer mediaPlayer;
    private ScalableLayout scalable_balloon, scalable_time;

    /**
     * Only stores the context and builds the mail sender; view lookups wait for onFinishInflate,
     * because child views do not exist yet at this point.
     */
    public LockScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        con = context;
        isFail = false;
        isNewCharacter = true;
        gMailSender = new GMailSender(context);

        isADLoading = false;

    }

    /**
     * Children are available only after inflation, so init() must run here before any UI method
     * touches a view field.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
        if (isFail) {
            processFailPattern();
        } else {
            settingInitUI();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Order matters: views are looked up before any listener or settingInitUI() uses them, and the
     * ad object exists before startAd() is called.
     */
    private void init() {
        MobileAds.initialize(con, con.getString(R.string.ad_app_id));
        mInterstitialAd = new InterstitialAd(con);
        mInterstitialAd.setAdUnitId(con.getString(R.string.ad_inter_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("zz", "LockScreenLayout-광고 로딩!");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The first failure only sets the flag; a later ERROR_CODE_NO_FILL takes one point
                // off via ad_point_calc() and refreshes the gallery count display.
                if (!isADLoading) {
                    isADLoading = true;
                    return;
                } else {
                    if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                        ad_point_calc();
                        GalleryActivity.dispCount(getContext());
                    }
                }
            }

            @Override
            public void onAdOpened() {
                // Each opened ad adds one to the stored limited count.
                int count = LockDataManager.getInstance(con).getLimitedCount();
                count += 1;
                LockDataManager.getInstance(con).putLimitedCount(count);
                Log.d("zz", "LockScreenLayout: onAdOpened()-GalleryActivity.dispCount");
                GalleryActivity.dispCount(getContext());
            }

            @Override
            public void onAdLeftApplication() {
                int count = LockDataManager.getInstance(con).getLimitedCount();
                // Leaving the app from an ad adds the configured click amount instead of one.
                count += LockDataManager.getInstance(con).getInterClickAmount();
                LockDataManager.getInstance(con).putLimitedCount(count);
            }

            @Override
            public void onAdClosed() {
                // Reloading on close keeps an ad ready for the next showInterstitial() call.
                startAd();
            }
        });
        startAd();

        scalable_balloon = findViewById(R.id.tv_Balloon);
        scalable_time = findViewById(R.id.tv_time);

        tvBalloonText_time = findViewById(R.id.tvBalloonText_time);
        tvBalloonText_date = findViewById(R.id.tvBalloonText_date);
        tvBalloonText_delay = findViewById(R.id.tvBalloonText_delay);
        tvBalloonText_delay_sub = findViewById(R.id.tvBalloonText_delay_sub);



        // The clock fields get their first value here, so the screen is not blank before the
        // update thread's first tick.
        String[] dateTime = DateManager.getInstance(con).get();
        tvBalloonText_time.setText(dateTime[0]);
        tvBalloonText_date.setText(dateTime[1]);

        tvBalloonText = findViewById(R.id.tvBalloonText);
        tvBalloonTextTop = findViewById(R.id.tvBalloonTextTop);
        tvBalloonTextBottom = findViewById(R.id.tvBalloonTextBottom);
        ivBalloon = findViewById(R.id.ivBalloon);
        lockView = findViewById(R.id.lockView);
        ivCharacter = findViewById(R.id.ivCharacter);
        ivCharacterTemp = findViewById(R.id.ivCharacterTemp);
        ivCharacterWhite = findViewById(R.id.ivCharacterWhite);
        glBalloonLeft = findViewById(R.id.glBalloonLeft);
        glBalloonTop = findViewById(R.id.glBalloonTop);
        glBalloonRight = findViewById(R.id.glBalloonRight);
        btnReset = findViewById(R.id.btnReset);
        pincodeRoot = findViewById(R.id.pincode);
        tvPincode = pincodeRoot.findViewById(R.id.tvCenter);
        etPincode = pincodeRoot.findViewById(R.id.etPinCode);
        btnSubmit = pincodeRoot.findViewById(R.id.btnSubmit);
        btnCancel = pincodeRoot.findViewById(R.id.btnCancel);
        progressBar = findViewById(R.id.progress);
        tvRunCount = findViewById(R.id.tvCntDisp);
        tvNeedRewardCount = findViewById(R.id.tvNeedReward);
        btnUpdate = findViewById(R.id.tvNeedUpdate);
        etPincode.setBackgroundResource(R.drawable.edittext_border);
        etPincode.setInputType(InputType.TYPE_CLASS_NUMBER);

        tvExpire = findViewById(R.id.expireText);

        balloonTextViews = new JSONObject();
        try {
            balloonTextViews.put("top", tvBalloonTextTop);
            balloonTextViews.put("bottom", tvBalloonTextBottom);
            balloonTextViews.put("normal", tvBalloonText);
            balloonTextViews.put("big", tvBalloonTextBig);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The PIN panel stays hidden until the reset mail flow finishes, and the progress bar only
        // shows during that flow.
        pincodeRoot.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        lockView.setOnPatternListener(new LockView.OnPatternListener() {
            @Override
            public void onPatternResult(boolean isPattern) {
                // Both timers stop before the result is handled, so a success leaves no thread
                // posting to a screen that is closing.
                stopUpdateDate();
                stopSleepTime();

                if (isPattern) {
                    // The listener runs before the fail count resets; a null listener throws here,
                    // so it must be set before the user draws a pattern.
                    onFinishListener.onFinish();
                    LockDataManager.getInstance(con).putFailCount(0);
                } else {
                    processFailPattern();
                }
            }
        });

        findViewById(R.id.btnExit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onFinishListener.onFinish();
                // Unlike a pattern result, exit only stops the clock thread and leaves any running
                // countdown thread alone.
                stopUpdateDate();
            }
        });

        btnReset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled during sending so repeated taps cannot start several mail
                // threads at once.
                progressBar.setVisibility(VISIBLE);
                btnReset.setEnabled(false);
                // Sending mail is network work, which Android does not allow on the main thread,
                // so it runs on its own thread and posts UI changes back through a main-looper
                // Handler.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            String pinCode = gMailSender.sendMail();
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.GONE);
                                    btnReset.setEnabled(true);
                                    pincodeRoot.setVisibility(VISIBLE);
                                    // The mailed code is shown masked, for example 123456 becomes
                                    // ******, so the panel confirms the length without revealing
                                    // digits.
                                    tvPincode.setText(String.format(con.getString(R.string.pincode_dialog_center), maskPinCode(pinCode)));
                                }
                            });
                        } catch (Exception ex) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.GONE);
                                    btnReset.setEnabled(true);
                                    // On failure the panel still opens, so a user who knows the
                                    // stored passcode can type it; the reset button text changes
                                    // to the failure message.
                                    pincodeRoot.setVisibility(VISIBLE);
                                    btnReset.setText(R.string.pincode_mail_fail);
                                }
                            });
                            ex.printStackTrace();
                        }
                    }
                }.start();
            }
        });

        etPincode.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down Enter event is consumed, after hiding the keyboard; every
                // other key goes to the EditText as usual.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) con.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etPincode.getWindowToken(), 0);   // 키보드를 내리는 소스
                    return true;
                }
                return false;
            }
        });

        btnSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String editPincode = etPincode.getText().toString();
                String sendMailPincode = LockDataManager.getInstance(con).getPinCode();
                String initSetPincode = LockDataManager.getInstance(con).getPassCode();
                // Either the mailed PIN or the stored passcode unlocks; a mismatch only shows a
                // toast and keeps the panel open.
                if (editPincode.equals(sendMailPincode) || editPincode.equals(initSetPincode)) {
                    // Setting fail time to -1 also makes a running countdown thread see a negative
                    // end time and stop itself on its next tick.
                    LockDataManager.getInstance(con).putFailTime(-1);
                    LockDataManager.getInstance(con).putFailCount(0);
                    onFinishListener.onFinish();
                } else {
                    Toast.makeText(con, R.string.pincode_diff, Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                pincodeRoot.setVisibility(GONE);
            }
        });

        //업데이트 버튼 체크 시작
        ForceUpdateChecker.with(con).onUpdateNeeded(this).check();
    }

    /**
     * The regex dot matches any single character except line terminators, so each character
     * becomes an asterisk; null passes through unchanged.
     */
    private String maskPinCode(String pinCode) {
        if (pinCode == null) {
            return null;
        }
        return pinCode.replaceAll(".", "*");
    }

    /**
     * Takes one point off the stored limited count unless ads are removed, and never goes below
     * zero; for example 3 becomes 2, while 0 stays 0. The stored and returned value are the same.
     */
    public int ad_point_calc(){
        int count = LockDataManager.getInstance(con).getLimitedCount();
        if (count > 0) {
            if (!LockDataManager.getInstance(con).getRemoveAds()) {
                count--;
            }
        }
        LockDataManager.getInstance(con).putLimitedCount(count);
        return count;
    }

    public void setOnFinishListener(OnfinishListener finishListener) {
        onFinishListener = finishListener;
    }

    //실패시 실패 횟수 저장
    private int failProcess() {
        // Reads, increments and stores the count in one pass, returning the new value; the first
        // failure returns 1.
        int failCount = LockDataManager.getInstance(con).getFailCount();
        failCount++;
        LockDataManager.getInstance(con).putFailCount(failCount);
        return failCount;
    }

    /**
     * Picks one of three modes from the stored fail count: reset required when its FAIL_SECOND
     * entry is -1, countdown while the stored end time is still ahead, or the live clock with
     * touch enabled otherwise.
     */
    public void settingInitUI() {
        int failCount = LockDataManager.getInstance(con).getFailCount();
        // The lookup assumes FAIL_SECOND has an entry for every fail count the code can reach.
        int second = ConstantDatas.FAIL_SECOND.get(failCount);
        long endTime = LockDataManager.getInstance(con).getFailTime();
        long curTime = Calendar.getInstance().getTimeInMillis();
        ivCharacterTemp.setVisibility(VISIBLE);
        ivCharacter.setVisibility(VISIBLE);

        tvRunCount.setVisibility(VISIBLE);

        int dispAmount = LockDataManager.getInstance(con).getLimitedCount();

        // The counter display is capped, so for example 12000 shows as 9999 while the stored value
        // stays unchanged.
        if (dispAmount < 9999)
            tvRunCount.setText(Integer.toString(dispAmount));
        else
            tvRunCount.setText("9999");

        // The reward hint only shows at exactly zero; the reset-mode branch below hides it again.
        if (dispAmount == 0)
            tvNeedRewardCount.setVisibility(VISIBLE);

        // Timer threads only start while the screen is on; otherwise the mode is still set but no
        // thread runs.
        boolean bScreenOn = PhoneState.getInstance().isScreenOn();

        if (second == -1) {
            btnReset.setVisibility(VISIBLE);
            tvNeedRewardCount.setVisibility(View.GONE);
            lockView.setEnableTouch(false);
            hideTextViewPhoto();
        } else if (curTime < endTime) {
            if (bScreenOn)
                startSleepTime();
            lockView.setEnableTouch(false);
        } else {
            if (bScreenOn)
                startUpdateDate();
            lockView.setEnableTouch(true);
        }

        // The one-time flag stored in LockDataManager means the character, balloon and fail image
        // are drawn only when the flag is still false, and the call sets it true first.
        if (!LockDataManager.getInstance(con).getIsSetBackground()) {
            LockDataManager.getInstance(con).setIsSetBackground(true);
            CharacterData characterData = LockDataManager.getInstance(con).getCharacterData();
            if (isNewCharacter) {
                try {
                    JSONObject balloonLayouts = new JSONObject();
                    balloonLayouts.put("left", glBalloonLeft);
                    balloonLayouts.put("right", glBalloonRight);
                    balloonLayouts.put("top", glBalloonTop);

                    Utils.settingCharacterToImageView(con, characterData, ivCharacter, tvExpire, 1);
                    Utils.settingBalloon(con, characterData, balloonTextViews, ivBalloon, balloonLayouts);
                } catch (JSONException e) {
                    Utils.settingCharacterToImageView(con, characterData, ivCharacter, tvExpire, 1);
                    Utils.settingBalloon(con, characterData, balloonTextViews, ivBalloon, null);
                    e.printStackTrace();
                }
            }
            // The fail image is drawn into the hidden temporary view so the animation path can
            // swap it in without loading it again.
            Utils.settingFailCharacterToImageView(con, characterData, ivCharacterTemp);
        }
    }

    /**
     * Fail count drives the response: -1 from FAIL_SECOND means reset mode with the mail button, a
     * positive value stores an end time that many seconds ahead and starts the countdown, and zero
     * shows a wrong-password message only on the first such failure.
     */
    private void processFailPattern() {
        CharacterData characterData = LockDataManager.getInstance(con).getCharacterData();
        int failCount = failProcess();
        int second = ConstantDatas.FAIL_SECOND.get(failCount);
        lockView.setEnableTouch(false);
        if (second == -1) {

            stopUpdateDate();
            // The first message formats in the new fail count, for example 5 after the fifth wrong
            // pattern.
            tvBalloonText_delay.setText(String.format(con.getString(R.string.lock_pattern_fail_reset_1), failCount));
            tvBalloonText_delay_sub.setText(String.format(con.getString(R.string.lock_pattern_fail_reset_2)));
            //Reset 버튼 동작
            btnReset.setVisibility(VISIBLE);
            tvNeedRewardCount.setVisibility(GONE);
            lockView.setEnableTouch(false);
            hideTextViewPhoto();
        } else if (second > 0) {
            // For example with second = 30, the stored end time becomes now plus 30 seconds, which
            // the countdown thread and settingInitUI() both compare against.
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.SECOND, second);
            LockDataManager.getInstance(con).putFailTime(cal.getTimeInMillis());
            //시간 보여줌
            startSleepTime();
        } else if (!isFail) {
            //처음에 틀렸을경우
            isFail = true;
            // Showing the balloon instead of the clock gives room for the wrong-password text.
            setDateTimeVisible(false);
            if (ConstantDatas.FAIL_SECOND.get(failCount) == 0) {
                tvBalloonText.setText(con.getString(R.string.Lockscreen_wrong_password));
            }
        }

        // 이미지 처리
        imageFailUI(characterData.getFailData());

        //소리재생
        playFailSound(characterData.getFailData());
    }

    /**
     * Plays only when the fail data type is 3 and a sound id other than -1 is set; the id gates
     * playback and the clip is the fixed xylophone resource.
     */
    private void playFailSound(CharacterFailData data) {
        if (data.getType() == 3) {
            if (data.getFailSoundId() != -1) {
                // Releasing the previous player first keeps repeated failures from holding several
                // native players.
                if (mediaPlayer != null)
                    mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(con, R.raw.xylophone);
                mediaPlayer.start();
            }
        }
    }

    private void imageFailUI(CharacterFailData data) {
        // Fail data with extension 11 takes the GIF path; every other value takes the shake
        // animation path.
        if (data.getExtension() == 11) {
            gifImageFailUI(data);
        } else {
            imageAnimFailUI();
        }
    }

    /**
     * This path does not schedule the delayed restore, so touch and isFail stay as
     * processFailPattern left them.
     */
    private void gifImageFailUI(CharacterFailData data) {
        isNewCharacter = true;
    }

    private void imageAnimFailUI() {
        // After two seconds touch returns, isFail clears and the mode is rechosen; the clock only
        // restarts when no countdown runs and reset mode is not showing. The Handler is bound to
        // the calling thread's looper, the UI thread here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                lockView.setEnableTouch(true);
                isFail = false;
                settingInitUI();
                if (sleepTimeThread == null && btnReset.getVisibility() != VISIBLE)
                    startUpdateDate();
            }
        }, 2000);
        // For character data with extension 22 the temporary fail image replaces the main image
        // before shaking; otherwise the main image shakes in place.
        if (LockDataManager.getInstance(con).getCharacterData().getExtension() == 22) {
            ivCharacter.setVisibility(GONE);
            ivCharacterTemp.setVisibility(VISIBLE);

            dispShake(22);
        } else {
            dispShake(11);
        }
        isNewCharacter = false;
    }

    /**
     * TEXT_DOUBLE reads text[0] and text[1], so it needs at least two entries; the other two types
     * read only text[0]. An unknown type changes nothing.
     */
    private void setText(String textType, String[] text) {
        switch (textType) {
            case TEXT_BIG:
                tvBalloonText.setVisibility(GONE);
                tvBalloonTextTop.setVisibility(GONE);
                tvBalloonTextBottom.setVisibility(GONE);
                tvBalloonTextBig.setVisibility(VISIBLE);
                tvBalloonTextBig.setText(text[0]);
                break;
            case TEXT_NORMAL:
                tvBalloonText.setVisibility(VISIBLE);
                tvBalloonTextTop.setVisibility(GONE);
                tvBalloonTextBottom.setVisibility(GONE);
                tvBalloonTextBig.setVisibility(GONE);
                tvBalloonText.setText(text[0]);
                break;
            case TEXT_DOUBLE:
                tvBalloonText.setVisibility(GONE);
                tvBalloonTextTop.setVisibility(VISIBLE);
                tvBalloonTextBottom.setVisibility(VISIBLE);
                tvBalloonTextBig.setVisibility(GONE);
                tvBalloonTextTop.setText(text[0]);
                tvBalloonTextBottom.setText(text[1]);
                break;

        }
    }

    /**
     * The clock is made visible even when a thread already runs; only the first call creates the
     * thread, after stopping any countdown.
     */
    public void startUpdateDate() {
        setDateTimeVisible(true);
        if (updateTimeThread == null) {
            stopSleepTime();
            updateTimeThread = new Thread() {
                @Override
                public void run() {
                    try {
                        // Posting a message and then sleeping gives one refresh per second; an
                        // interrupt during sleep throws, which ends the loop through the catch.
                        while (true) {
                            Message msg = mUpdateTimeHandler.obtainMessage();
                            mUpdateTimeHandler.sendMessage(msg);
                            Thread.sleep(1000);
                            if (isInterrupted())
                                break;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            updateTimeThread.start();
        }
    }

    /**
     * Nulling the field lets the next startUpdateDate() create a fresh thread, since a finished
     * Java thread cannot be restarted.
     */
    public void stopUpdateDate() {
        if (updateTimeThread != null) {
            updateTimeThread.interrupt();
            updateTimeThread = null;
        }
    }

    /**
     * Touch is disabled and the clock stops before the thread starts, so only the countdown drives
     * the balloon.
     */
    public void startSleepTime() {
        if (sleepTimeThread == null) {
            lockView.setEnableTouch(false);
            stopUpdateDate();
            sleepTimeThread = new Thread() {
                @Override
                public void run() {
                    try {
                        // Each pass reads the end time again, so a change stored elsewhere, such
                        // as -1 after a correct PIN, takes effect within a second.
                        while (!isInterrupted()) {

                            long endTime = LockDataManager.getInstance(con).getFailTime();

                            // A negative end time means no delay is set, so the thread asks the UI
                            // thread to stop it.
                            if (endTime < 0) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        stopSleepTime();
                                    }
                                });
                            } else {

                                long curTime = Calendar.getInstance().getTimeInMillis();
                                // Once time is up, the countdown views hide and the clock views
                                // come back before the stop call rechooses the mode.
                                if (curTime > endTime) {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            tvBalloonText_delay.setVisibility(View.GONE);
                                            tvBalloonText_delay_sub.setVisibility(View.GONE);
                                            tvBalloonText_time.setVisibility(View.VISIBLE);
                                            tvBalloonText_date.setVisibility(View.VISIBLE);
                                            stopSleepTime();
                                        }
                                    });
                                } else {
                                    int failCount = LockDataManager.getInstance(con).getFailCount();
                                    // Integer division truncates, for example 29500 ms left shows
                                    // as 29 seconds.
                                    int second = (int) ((endTime - curTime) / 1000);
                                    // Values are computed on the timer thread and captured in
                                    // effectively final locals, and only the view changes run on
                                    // the main looper.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (tvBalloonText_delay.getVisibility() == View.GONE) {
                                                tvBalloonText_delay.setVisibility(VISIBLE);
                                            }
                                            if (tvBalloonText_delay_sub.getVisibility() == View.GONE) {
                                                tvBalloonText_delay_sub.setVisibility(VISIBLE);
                                            }
                                            tvBalloonText_delay.setText(String.format(con.getString(R.string.lock_pattern_fail_sleep_1), failCount));
                                            tvBalloonText_delay_sub.setText(String.format(con.getString(R.string.lock_pattern_fail_sleep_2), second));
                                            hideTextViewPhoto();
                                        }
                                    });
                                }
                            }
                            Thread.sleep(1000);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            sleepTimeThread.start();
        }
    }

    /**
     * Nulling the field before settingInitUI() matters: if the delay is still running,
     * settingInitUI() calls startSleepTime(), which only starts a new thread when the field is
     * null.
     */
    public void stopSleepTime() {
        if (sleepTimeThread != null) {
            sleepTimeThread.interrupt();
            sleepTimeThread = null;
            settingInitUI();
        }
    }

    /**
     * Hours are dropped first, for example 3725 seconds becomes 125, so 2 min 5 sec; zero minutes
     * or zero seconds leave that part out, and Korean users get Korean units.
     */
    private String formatTime(long seconds) {
        seconds = seconds % 3600;
        int min = (int) (seconds / 60);
        int sec = (int) (seconds % 60);

        String result;
        if (Utils.getUserLanguage(con).equals(Locale.KOREAN.getLanguage())) {
            if (min == 0) {
                result = sec + "초";
            } else if (sec == 0) {
                result = min + "분";
            } else {
                result = min + "분 " + sec + "초";
            }
        } else {
            if (min == 0) {
                result = sec + " second";
            } else if (sec == 0) {
                result = min + " minute";
            } else {
                result = min + " minute " + sec + " second";
            }
        }

        return result;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, and each
     * message reposts to the main looper, so views only change on the UI thread.
     */
    final Handler mUpdateTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // DateManager supplies time at index 0 and date at index 1, the same layout
                    // init() uses.
                    String[] date = DateManager.getInstance(con).get();
                    tvBalloonText_time.setText(date[0]);
                    tvBalloonText_date.setText(date[1]);
                    setDateTimeVisible(true);
                }
            });
        }
    };

    /**
     * Extension 11 shakes the main character view; any other value shakes the temporary fail view.
     */
    private void dispShake(int extension) {
        Animation animation = AnimationUtils.loadAnimation(con, R.anim.shake_anim);
        if (extension == 11) {
            ivCharacter.startAnimation(animation);
        } else {
            ivCharacterTemp.startAnimation(animation);
        }
    }

    public interface OnfinishListener {
        void onFinish();
    }

    /**
     * INVISIBLE rather than GONE keeps both layouts' space reserved, so switching between clock
     * and balloon does not shift the rest of the screen.
     */
    private void setDateTimeVisible(boolean isShow) {
        if (isShow) {
            scalable_time.setVisibility(VISIBLE);
            scalable_balloon.setVisibility(INVISIBLE);
        } else {
            scalable_time.setVisibility(INVISIBLE);
            scalable_balloon.setVisibility(VISIBLE);
        }
    }

    /**
     * GONE hides time and date entirely, used while the countdown or reset messages take their
     * place.
     */
    private void hideTextViewPhoto() {
        tvBalloonText_time.setVisibility(View.GONE);
        tvBalloonText_date.setVisibility(View.GONE);
    }

    /**
     * Shows a ready ad, or, when none is loaded and the screen is on, requests one so a later call
     * can show it.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            Log.d("zz", "showInterstitial() - 광고 보기 요청");
            mInterstitialAd.show();
        } else if (PhoneState.getInstance().isScreenOn()) {
            Log.d("zz", "showInterstitial() - 광고 로딩 요청");
            startAd();
        }
    }

    private void startAd() {
        // Checking both loading and loaded avoids a second request while one is pending or an ad
        // is already waiting.
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            Log.d("zz", "startAd() - 충전 요청");
            mInterstitialAd.loadAd(adRequest);
        } else {
            Log.d("zz", "startAd() - 광고 있음");
        }
    }

    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onUpdateNeeded(final String updateUrl) {
        updateDialog(updateUrl);
    }

    /**
     * The context may not be an Activity, and starting an activity from such a context needs
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private void redirectStore(String updateUrl) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        con.startActivity(intent);
    }

    /**
     * Despite the name, no dialog appears: the update button becomes visible, and a tap opens the
     * given URL and hides the button again.
     */
    public void updateDialog(final String updateUrl) {
        btnUpdate.setVisibility(View.VISIBLE);
        btnUpdate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                redirectStore(updateUrl);
                btnUpdate.setVisibility(INVISIBLE);
            }
        });
    }

}
