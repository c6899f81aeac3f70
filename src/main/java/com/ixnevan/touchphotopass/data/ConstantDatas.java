package com.ixnevan.touchphotopass.data;

import com.ixnevan.touchphotopass.R;

import java.util.Arrays;
import java.util.List;

public class ConstantDatas {
    /**
     * Indexed by the count of misses: 0 only shows a message, more than 0 locks the screen for that many
     * seconds, -1 asks for a reset.
     */
    public static final List<Integer> FAIL_SECOND = Arrays.asList(0, 0, 0, 30, 60, -1);

    public static final int DEFAULT_REWARD_AMOUNT = 10;
    public static final int DEFAULT_INTER_CLICK_AMOUNT = 5;

    public static final CharacterData[] CHARACTERS = {
            new CharacterData(new int[]{R.drawable.character_1}, R.drawable.balloon, R.string.character_1_balloon,
                    0.1f, 0.9f, 0.1f, 11,
                    new CharacterFailData(1, R.drawable.character_1_fail, -1, 22)),
            new CharacterData(new int[]{R.drawable.character_2}, R.drawable.balloon, R.string.character_2_balloon,
                    0.2f, 0.8f, 0.15f, 22,
                    new CharacterFailData(3, R.drawable.character_2_fail, R.raw.xylophone, 11))
    };
}
