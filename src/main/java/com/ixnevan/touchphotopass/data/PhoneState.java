package com.ixnevan.touchphotopass.data;

/**
 * Whether the screen is on, as the lock screen's host last heard it.
 */
public class PhoneState {
    private static PhoneState instance;
    private boolean screenOn = true;

    public static PhoneState getInstance() {
        if (instance == null) {
            instance = new PhoneState();
        }
        return instance;
    }

    public boolean isScreenOn() {
        return screenOn;
    }

    public void setScreenOn(boolean screenOn) {
        this.screenOn = screenOn;
    }
}
