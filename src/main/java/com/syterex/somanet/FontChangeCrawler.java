package com.syterex.somanet;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Puts the app's font (assets/fonts/app.ttf) on every TextView below a view group.
 */
public class FontChangeCrawler {
    private static final String FONT = "fonts/app.ttf";
    private final Typeface typeface;

    public FontChangeCrawler(AssetManager assets) {
        typeface = Typeface.createFromAsset(assets, FONT);
    }

    public void replaceFonts(ViewGroup viewTree) {
        for (int i = 0; i < viewTree.getChildCount(); i++) {
            View child = viewTree.getChildAt(i);
            if (child instanceof ViewGroup) {
                replaceFonts((ViewGroup) child);
            } else if (child instanceof TextView) {
                TextView text = (TextView) child;
                // The view's own style (bold, italic) stays on the app's font.
                text.setTypeface(typeface, text.getTypeface() == null ? Typeface.NORMAL : text.getTypeface().getStyle());
            }
        }
    }
}
