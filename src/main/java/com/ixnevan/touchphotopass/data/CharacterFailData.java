package com.ixnevan.touchphotopass.data;

/**
 * What a character shows on a miss: its picture, the kind of the picture (extension 11 or 22) and its type
 * (type 3 plays the fail sound, when it has one).
 */
public class CharacterFailData {
    private int type;
    private int imageId;
    private int failSoundId;
    private int extension;

    public CharacterFailData(int type, int imageId, int failSoundId, int extension) {
        this.type = type;
        this.imageId = imageId;
        this.failSoundId = failSoundId;
        this.extension = extension;
    }

    public int getType() {
        return type;
    }

    public int getImageId() {
        return imageId;
    }

    public int getFailSoundId() {
        return failSoundId;
    }

    public int getExtension() {
        return extension;
    }
}
