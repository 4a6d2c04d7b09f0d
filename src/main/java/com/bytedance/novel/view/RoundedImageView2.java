/*
 * Draws the image through a rounded-rectangle clip the size of the whole view whenever the radius
 * is positive. The path and rect are reused fields, so onDraw rebuilds them on each draw without
 * allocating.
 */
package com.bytedance.novel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView clipped to rounded corners of {@link #getRadius()} px. */
public class RoundedImageView2 extends ImageView {
    private float radius;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundedImageView2(Context context) {
        this(context, null);
    }

    public RoundedImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    /**
     * Forwards to the float setter, so int callers also trigger invalidate().
     */
    public void setRadius(int radius) {
        setRadius((float) radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Zero or negative radius draws the image unclipped.
        if (radius <= 0) {
            super.onDraw(canvas);
            return;
        }
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // save and restore keep the clip from reaching anything drawn on this canvas afterwards.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
