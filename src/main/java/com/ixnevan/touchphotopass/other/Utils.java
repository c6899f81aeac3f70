package com.ixnevan.touchphotopass.other;

import android.content.Context;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevan.touchphotopass.data.CharacterData;

import org.json.JSONObject;

public class Utils {
    /** Shows picture n of the character. Bundled characters don't expire, so expireView is hidden. */
    public static void settingCharacterToImageView(Context context, CharacterData data, ImageView imageView,
                                                   TextView expireView, int n) {
        imageView.setImageResource(data.getImageId(n));
        expireView.setVisibility(View.GONE);
    }

    public static void settingFailCharacterToImageView(Context context, CharacterData data, ImageView imageView) {
        imageView.setImageResource(data.getFailData().getImageId());
    }

    /**
     * Puts the character's balloon text in "normal", or its two lines (split on \n) in "top" and "bottom", and
     * places the balloon with the "left", "right" and "top" guides when they are given.
     */
    public static void settingBalloon(Context context, CharacterData data, JSONObject textViews, ImageView balloon,
                                      JSONObject guides) {
        balloon.setImageResource(data.getBalloonImageId());
        String[] lines = context.getString(data.getBalloonTextId()).split("\n");
        TextView normal = (TextView) textViews.opt("normal");
        TextView top = (TextView) textViews.opt("top");
        TextView bottom = (TextView) textViews.opt("bottom");
        normal.setVisibility(lines.length == 1 ? View.VISIBLE : View.GONE);
        top.setVisibility(lines.length == 1 ? View.GONE : View.VISIBLE);
        bottom.setVisibility(lines.length == 1 ? View.GONE : View.VISIBLE);
        if (lines.length == 1) {
            normal.setText(lines[0]);
        } else {
            top.setText(lines[0]);
            bottom.setText(lines[1]);
        }
        if (guides != null) {
            ((Guideline) guides.opt("left")).setGuidelinePercent(data.getBalloonLeft());
            ((Guideline) guides.opt("right")).setGuidelinePercent(data.getBalloonRight());
            ((Guideline) guides.opt("top")).setGuidelinePercent(data.getBalloonTop());
        }
    }

    public static String getUserLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }
}
