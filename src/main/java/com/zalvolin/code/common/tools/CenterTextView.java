/*
 * Draws a compound drawable and its text as one block centered in the view, instead of leaving the
 * drawable pinned to an edge. onLayout stores the four compound drawables in a shared array and
 * aligns the content to the edge of the first side that has a drawable. onDraw then shifts the
 * canvas by half the unused space. A layout pass must come before drawing, because onDraw reads
 * the array that onLayout fills.
 */
package com.zalvolin.code.common.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class CenterTextView extends AppCompatTextView {
	/**
	 * Holds left, top, right and bottom, in that order, as getCompoundDrawables returns them; it
	 * is null until the first onLayout.
	 */
	public Drawable[] compoundDrawables;

    public CenterTextView(Context context) {
        super(context);
    }

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int drawablePadding = getCompoundDrawablePadding();
        // Only one side is used, checked as left, right, top, bottom. Example: width 300, drawable
        // 40, padding 10 and text 100 give a body of 150, so the block at START moves 75 right and
        // spans 75 to 225.
        if (compoundDrawables[0] != null) {
            int drawableWidth = compoundDrawables[0].getIntrinsicWidth();
            float bodyWidth;
            if (TextUtils.isEmpty(getText())) {
                // With no text, the padding is not counted.
                bodyWidth = drawableWidth;
            } else {
                float textWidth = getPaint().measureText(getText().toString());
                bodyWidth = drawablePadding + (textWidth + drawableWidth);
            }
            float left = (getWidth() - bodyWidth) / 2;
            canvas.translate(left, 0);
        } else if (compoundDrawables[2] != null) {
            int drawableWidth = compoundDrawables[2].getIntrinsicWidth();
            float bodyWidth;
            if (TextUtils.isEmpty(getText())) {
                bodyWidth = drawableWidth;
            } else {
                float textWidth = getPaint().measureText(getText().toString());
                bodyWidth = drawablePadding + (textWidth + drawableWidth);
            }
            // END gravity puts the block against the right edge, so the same half-gap becomes a
            // move to the left: -75 with the numbers above.
            float left = (bodyWidth - getWidth()) / 2;
            canvas.translate(left, 0);
        } else if (compoundDrawables[1] != null) {
            int drawableHeight = compoundDrawables[1].getIntrinsicHeight();
            float bodyHeight;
            if (TextUtils.isEmpty(getText())) {
                bodyHeight = drawableHeight;
            } else {
                Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
                // Uses one line's height from ascent to descent, rounded up.
                float textHeight = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
                bodyHeight = drawablePadding + (textHeight + drawableHeight);
            }
            // Example: height 200, drawable 48, padding 8 and text height 24 give a body of 80 and
            // a shift of 60 downward.
            float top = (getHeight() - bodyHeight) / 2;
            canvas.translate(0, top);
        } else if (compoundDrawables[3] != null) {
            int drawableHeight = compoundDrawables[3].getIntrinsicHeight();
            float bodyHeight;
            if (TextUtils.isEmpty(getText())) {
                bodyHeight = drawableHeight;
            } else {
                Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
                float textHeight = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
                bodyHeight = drawablePadding + (textHeight + drawableHeight);
            }
            float top = (bodyHeight - getHeight()) / 2;
            canvas.translate(0, top);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        compoundDrawables = getCompoundDrawables();
        // A left or right drawable takes priority over top or bottom. With no drawable, the
        // gravity is left unchanged.
        if (compoundDrawables[0] != null || compoundDrawables[2] != null) {
            setGravity((compoundDrawables[0] != null ? Gravity.START : Gravity.END) | Gravity.CENTER_VERTICAL);
        } else if (compoundDrawables[1] != null || compoundDrawables[3] != null) {
            setGravity((compoundDrawables[1] != null ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL);
        }
        super.onLayout(changed, left, top, right, bottom);
    }
}
