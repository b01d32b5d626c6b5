package com.rennobex.CustomView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The donut progress view under the name the layouts give it.
 */
public class Custom_Progress2 extends DonutProgress {

    public Custom_Progress2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
