package com.rennobex.CustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Donut progress: a ring whose finished arc covers the percentage, starting at the starting
 * degree, with the percentage written in the middle.
 */
public class Custom_Progress extends View {
    protected int progress = 0;
    protected int startingDegree = 0;
    protected float finishedStrokeWidth = 10, unfinishedStrokeWidth = 10;
    protected int finishedColor = Color.rgb(66, 145, 241), unfinishedColor = Color.rgb(204, 204, 204), innerColor = Color.TRANSPARENT;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Custom_Progress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setStartingDegree(int startingDegree) {
        this.startingDegree = startingDegree;
        invalidate();
    }

    public void setFinishedStrokeWidth(int width) {
        finishedStrokeWidth = width;
        invalidate();
    }

    public void setUnfinishedStrokeWidth(int width) {
        unfinishedStrokeWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = Math.max(finishedStrokeWidth, unfinishedStrokeWidth) / 2;
        RectF ring = new RectF(half, half, getWidth() - half, getHeight() - half);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(innerColor);
        canvas.drawOval(ring, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(unfinishedStrokeWidth);
        paint.setColor(unfinishedColor);
        canvas.drawOval(ring, paint);
        paint.setStrokeWidth(finishedStrokeWidth);
        paint.setColor(finishedColor);
        canvas.drawArc(ring, startingDegree, progress * 360f / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getHeight() / 4f);
        canvas.drawText(progress + "%", getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2, paint);
    }
}
