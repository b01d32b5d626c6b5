package com.rennobex.CustomView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The donut progress view under the name the layouts give it.
 */
public class Custom_Progress extends DonutProgress {

    public Custom_Progress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
