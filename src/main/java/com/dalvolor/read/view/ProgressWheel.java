/*
 * A view that draws a grey rim circle, a progress arc over it and a centred label. The setters
 * store their value and invalidate, so onDraw repaints with it. Stroke width and text size come
 * from the display density read once in the constructor.
 */
package com.dalvolor.read.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度：灰色底圈 + 进度弧（0-360 度）+ 中间文字
 */
public class ProgressWheel extends View {

    private int progress = 0;
    private String text = "";

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBounds = new RectF();
    /**
     * The stroke width in pixels; onDraw also uses half of it to inset the circle.
     */
    private final float barWidth;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 3dp, which is 6px at density 2.
        barWidth = 3 * density;

        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(barWidth);
        rimPaint.setColor(0xFFDDDDDD);

        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);
        barPaint.setColor(0xFF3FB4EF);

        textPaint.setColor(0xFF666666);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param progress 0-360
     */
    public void setProgress(int progress) {
        // The value goes to drawArc as sweep degrees without clamping, so 180 draws half the
        // circle.
        this.progress = progress;
        invalidate();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = barWidth / 2;
        // A stroke straddles its path, so insetting by half the width keeps the outer edge inside
        // the view. A view that is not square draws an oval.
        circleBounds.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(circleBounds, 0, 360, false, rimPaint);
        // The sweep starts at -90 degrees, the top, and runs clockwise.
        canvas.drawArc(circleBounds, -90, progress, false, barPaint);
        // 文字垂直居中
        float textY = circleBounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        // ascent is negative and descent positive, so with ascent -20 and descent 5 the baseline
        // sits 7.5px below the centre, which centres the glyph box.
        canvas.drawText(text, circleBounds.centerX(), textY, textPaint);
    }
}
