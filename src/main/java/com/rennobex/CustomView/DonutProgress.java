package com.rennobex.CustomView;

import android.content.Context;
import android.util.AttributeSet;

/** Donut progress of a past quiz attempt's result. */
public class DonutProgress extends Custom_Progress {

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
