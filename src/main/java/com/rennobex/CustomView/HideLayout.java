package com.rennobex.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Layout type held by the news feed; nothing is called on it beyond a plain LinearLayout.
 */
public class HideLayout extends LinearLayout {

    public HideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
