package com.rennobex.CustomView;

import android.content.Context;
import android.util.AttributeSet;

/** Donut progress whose colours and ring width are set from code (quiz history rows). */
public class Custom_Progress2 extends Custom_Progress {

    public Custom_Progress2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInnerBackgroundColor(int color) {
        innerColor = color;
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        finishedColor = color;
        invalidate();
    }

    public void setUnfinishedStrokeColor(int color) {
        unfinishedColor = color;
        invalidate();
    }

    public void setDefault_stroke_width(float width) {
        finishedStrokeWidth = width;
        unfinishedStrokeWidth = width;
        invalidate();
    }
}
