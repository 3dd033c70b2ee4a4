/*
 * Text view that draws its own background as a GradientDrawable built from five fields: corner
 * radius, fill color, stroke color, stroke width and shape. The constructor reads these from
 * layout attributes and the setters change them at run time. Each path ends in applyBackground,
 * which replaces the view's background with a new drawable.
 */
package com.obdatix.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.obdatix.common.R;

public class StyleTextView extends AppCompatTextView {

    private float radius;
    private int solidColor;
    private int strokeColor;
    private float strokeWidth;

    private int shape;//0矩形，1圆形，2线形，3环形

    public StyleTextView(Context context) {
        this(context, null);
    }

    public StyleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StyleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With no attributes, as when the view is created in code, every field stays zero, so the
        // background is a plain rectangle with no fill, corners or stroke.
        if (attrs != null) {
            //获取自定义属性和默认值
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StyleTextView);
            radius = typedArray.getDimension(R.styleable.StyleTextView_bg_radius, 0);
            solidColor = typedArray.getColor(R.styleable.StyleTextView_bg_solid, 0);
            strokeColor = typedArray.getColor(R.styleable.StyleTextView_bg_stroke_color, 0);
            radius = typedArray.getDimension(R.styleable.StyleTextView_bg_radius, 0);
            strokeWidth = typedArray.getDimension(R.styleable.StyleTextView_bg_stroke_width, 0);
            shape = typedArray.getInt(R.styleable.StyleTextView_bg_shape, 0);
            // Hands the array back to the framework, so every read must come before this.
            typedArray.recycle();
        }
        applyBackground();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        applyBackground();
    }

    public void setSolidColor(int solidColor) {
        this.solidColor = solidColor;
        applyBackground();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        applyBackground();
    }

    public int getmSolidColor() {
        return solidColor;
    }

    /**
     * Sets three background values and the text color with a single rebuild; a strokeW of zero or
     * less removes the stroke.
     */
    public void setStrokeAndSolid(int strokeW, int solidColors, int strokeColor, int textColor) {
        this.strokeWidth = strokeW;
        this.solidColor = solidColors;
        this.strokeColor = strokeColor;
        setTextColor(textColor);
        applyBackground();
    }

    /**
     * Zero counts as unset: a solidColor of 0 skips setColor, so the drawable gets no fill.
     */
    private void applyBackground() {
        GradientDrawable background = new GradientDrawable();
        if (radius != 0) {
            background.setCornerRadius(radius);
        }
        if (solidColor != 0) {
            background.setColor(solidColor);
        }
        if (strokeWidth > 0) {
            // Width is truncated to whole pixels, e.g. 2.7 gives 2.
            background.setStroke((int) strokeWidth, strokeColor);
        }
        // Values other than 0 to 3 set no shape, leaving the drawable's default rectangle.
        switch (shape) {
            case 0:
                background.setShape(GradientDrawable.RECTANGLE);
                break;
            case 1:
                background.setShape(GradientDrawable.OVAL);
                break;
            case 2:
                background.setShape(GradientDrawable.LINE);
                break;
            case 3:
                background.setShape(GradientDrawable.RING);
                break;
        }
        setBackground(background);
    }
}
