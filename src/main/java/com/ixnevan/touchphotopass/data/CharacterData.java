package com.ixnevan.touchphotopass.data;

/**
 * A lock screen character: its pictures, its balloon (picture, text and the guide percents that place it),
 * the kind of its pictures (extension 11 or 22) and what it shows on a miss.
 */
public class CharacterData {
    private int[] images;
    private int balloonImageId;
    private int balloonTextId;
    private float balloonLeft, balloonRight, balloonTop;
    private int extension;
    private CharacterFailData failData;

    public CharacterData(int[] images, int balloonImageId, int balloonTextId, float balloonLeft, float balloonRight,
                         float balloonTop, int extension, CharacterFailData failData) {
        this.images = images;
        this.balloonImageId = balloonImageId;
        this.balloonTextId = balloonTextId;
        this.balloonLeft = balloonLeft;
        this.balloonRight = balloonRight;
        this.balloonTop = balloonTop;
        this.extension = extension;
        this.failData = failData;
    }

    /** Picture number n, counted from 1. */
    public int getImageId(int n) {
        return images[n - 1];
    }

    public int getBalloonImageId() {
        return balloonImageId;
    }

    public int getBalloonTextId() {
        return balloonTextId;
    }

    public float getBalloonLeft() {
        return balloonLeft;
    }

    public float getBalloonRight() {
        return balloonRight;
    }

    public float getBalloonTop() {
        return balloonTop;
    }

    public int getExtension() {
        return extension;
    }

    public CharacterFailData getFailData() {
        return failData;
    }
}
