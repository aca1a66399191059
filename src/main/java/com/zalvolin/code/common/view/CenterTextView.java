/*
 * Centers the text and its single compound drawable as one block, and can show or hide a pull-down
 * icon on the right. onLayout copies the compound drawables into the public array and aligns the
 * content to that drawable's edge. onDraw then moves the canvas by half the leftover width or
 * height before the normal text draw. setDrawableRightVisible replaces all four compound
 * drawables, and onLayout reads them again on the next layout pass. Drawing depends on onLayout
 * having filled the array first.
 */
package com.zalvolin.code.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.zalvolin.code.ai21.R;

public class CenterTextView extends AppCompatTextView {
	/**
	 * Holds left, top, right and bottom, in that order; it is null before the first onLayout.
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

    public void onDraw(Canvas canvas) {
        int padding = this.getCompoundDrawablePadding();
        float bodySize;
        int drawableSize;
        // The first non-null side in the order left, right, top, bottom decides the shift, and the
        // other sides are ignored. Example: width 320, drawable 32, padding 8 and text 120 give a
        // body of 160, so the block moves 80 right.
        if(this.compoundDrawables[0] != null) {
            drawableSize = this.compoundDrawables[0].getIntrinsicWidth();
            if(TextUtils.isEmpty(this.getText())) {
                // With empty text, only the drawable is measured and the padding is not added.
                bodySize = drawableSize;
            } else {
                float textWidth = this.getPaint().measureText(this.getText().toString());
                bodySize = padding + (textWidth + drawableSize);
            }

            canvas.translate((this.getWidth() - bodySize) / 2.0F, 0.0F);
        } else if(this.compoundDrawables[2] != null) {
            drawableSize = this.compoundDrawables[2].getIntrinsicWidth();
            if(TextUtils.isEmpty(this.getText())) {
                bodySize = drawableSize;
            } else {
                float textWidth = this.getPaint().measureText(this.getText().toString());
                bodySize = padding + (textWidth + drawableSize);
            }

            // The block starts at the right edge, so this value is negative: -80 with the numbers
            // above.
            canvas.translate((bodySize - this.getWidth()) / 2.0F, 0.0F);
        } else if(this.compoundDrawables[1] != null) {
            drawableSize = this.compoundDrawables[1].getIntrinsicHeight();
            if(TextUtils.isEmpty(this.getText())) {
                bodySize = drawableSize;
            } else {
                Paint.FontMetrics fontMetrics = this.getPaint().getFontMetrics();
                // Counts a single line of text, from ascent to descent, rounded up.
                float textHeight = (float)Math.ceil(fontMetrics.descent - fontMetrics.ascent);
                bodySize = padding + (textHeight + drawableSize);
            }

            canvas.translate(0.0F, (this.getHeight() - bodySize) / 2.0F);
        } else if(this.compoundDrawables[3] != null) {
            drawableSize = this.compoundDrawables[3].getIntrinsicHeight();
            if(TextUtils.isEmpty(this.getText())) {
                bodySize = drawableSize;
            } else {
                Paint.FontMetrics fontMetrics = this.getPaint().getFontMetrics();
                float textHeight = (float)Math.ceil(fontMetrics.descent - fontMetrics.ascent);
                bodySize = padding + (textHeight + drawableSize);
            }

            // BOTTOM gravity puts the block at the lower edge, so the shift is upward, the mirror
            // of the top case.
            canvas.translate(0.0F, (bodySize - this.getHeight()) / 2.0F);
        }

        super.onDraw(canvas);
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        this.compoundDrawables = this.getCompoundDrawables();
        if(this.compoundDrawables[0] != null || this.compoundDrawables[2] != null) {
            // The edge gravity is what makes the half-gap shift in onDraw come out centered.
            this.setGravity((this.compoundDrawables[0] != null?Gravity.START:Gravity.END) | Gravity.CENTER_VERTICAL);
        } else if(this.compoundDrawables[1] != null || this.compoundDrawables[3] != null) {
            // The vertical case is used only when neither the left nor the right drawable is set.
            this.setGravity((this.compoundDrawables[1] != null?Gravity.TOP:Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL);
        }

        super.onLayout(changed, left, top, right, bottom);
    }

    public void setDrawableRightVisible(boolean visible) {
        // Hiding the icon nulls the right drawable, so no side has a drawable. onLayout then
        // leaves this CENTER gravity in place, and onDraw does not move the canvas.
        Drawable drawable = this.getResources().getDrawable(R.drawable.main_icon_pulldown);
        if(!visible) {
            drawable = null;
        }

        // The next layout may replace it with END | CENTER_VERTICAL when a right drawable is
        // present.
        this.setGravity(Gravity.CENTER);
        // This also clears the left, top and bottom drawables, because only the right one is
        // passed.
        this.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }
}
