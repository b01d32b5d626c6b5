/*
 * Every setter stores its value and calls invalidate, so the next onDraw repaints from the fields;
 * onDraw reuses the shared paint and rect on each pass, drawing the inner fill, then the grey
 * remainder, then the coloured part, then the label on top.
 */
package com.rennobex.CustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the starting degree by progress out of 100, with the percentage
 * written in the middle. Custom_Progress and Custom_Progress2 are the same view under the names
 * their layouts use.
 */
public class DonutProgress extends View {

    private int progress = 0;
    private int startingDegree = 0;
    private float finishedStrokeWidth = 10f, unfinishedStrokeWidth = 10f;
    private int finishedStrokeColor = Color.rgb(66, 145, 241), unfinishedStrokeColor = Color.rgb(204, 204, 204);
    private int innerBackgroundColor = Color.TRANSPARENT;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        // Clamped so the arc sweep stays within 0 to 360 degrees: 150 is stored as 100, and -5 as
        // 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setStartingDegree(int startingDegree) {
        this.startingDegree = startingDegree;
        invalidate();
    }

    public void setFinishedStrokeWidth(float width) {
        finishedStrokeWidth = width;
        invalidate();
    }

    public void setUnfinishedStrokeWidth(float width) {
        unfinishedStrokeWidth = width;
        invalidate();
    }

    public void setDefault_stroke_width(float width) {
        finishedStrokeWidth = width;
        unfinishedStrokeWidth = width;
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        finishedStrokeColor = color;
        invalidate();
    }

    public void setUnfinishedStrokeColor(int color) {
        unfinishedStrokeColor = color;
        invalidate();
    }

    public void setInnerBackgroundColor(int color) {
        innerBackgroundColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the wider stroke is inset on every side so neither ring is clipped at the edges:
        // widths 10 and 16 on a 100 px view give a box from 8 to 92.
        float inset = Math.max(finishedStrokeWidth, unfinishedStrokeWidth) / 2;
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(innerBackgroundColor);
        canvas.drawOval(rect, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(unfinishedStrokeWidth);
        paint.setColor(unfinishedStrokeColor);
        // The remainder starts where the finished arc ends: at progress 25 it starts 90 degrees
        // past startingDegree and sweeps 270, so the two arcs never overlap.
        canvas.drawArc(rect, startingDegree + progress * 3.6f, 360 - progress * 3.6f, false, paint);
        paint.setStrokeWidth(finishedStrokeWidth);
        paint.setColor(finishedStrokeColor);
        // Canvas angles run clockwise from three o'clock, so startingDegree 0 starts the fill at
        // the right and 270 starts it at the top.
        canvas.drawArc(rect, startingDegree, progress * 3.6f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(finishedStrokeColor);
        paint.setTextSize(getHeight() / 5f);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so subtracting ascent and descent before halving puts the middle of
        // the glyphs at the middle of the view.
        canvas.drawText(progress + "%", getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
    }
}
