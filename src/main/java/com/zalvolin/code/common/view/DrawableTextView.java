package com.zalvolin.code.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zalvolin.code.ai21.R;

/**
 * Text view whose compound drawables take sizes from XML attributes rather than their intrinsic
 * sizes.
 */
public class DrawableTextView extends AppCompatTextView {
	/**
     * Drawable height of the left.
     */
    public int leftHeight;
    /**
     * Drawable height of the right.
     */
    public int rightHeight;
    /**
     * Drawable width of the right.
     */
    public int rightWidth;
    /**
     * Drawable width of the left.
     */
    public int leftWidth;
    /**
     * Drawable height of the top.
     */
    public int topHeight;
    /**
     * Drawable width of the top.
     */
    public int topWidth;
    /**
     * Drawable width of the bottom.
     */
    public int bottomWidth;
    /**
     * Drawable height of the bottom.
     */
    public int bottomHeight;
    /**
     * Drawable for the left.
     */
    public Drawable leftDrawable;
    /**
     * Drawable for the right.
     */
    public Drawable rightDrawable;
    /**
     * Drawable for the top.
     */
    public Drawable topDrawable;
    /**
     * Drawable for the bottom.
     */
    public Drawable bottomDrawable;

    /**
     * Context.
     */
    public Context context;

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(context, attrs);
    }

    /**
     * Each width/height pair is read only when that side's drawable is set.
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
        leftDrawable = typedArray.getDrawable(R.styleable.DrawableTextView_dtv_left_drawable);
        rightDrawable = typedArray.getDrawable(R.styleable.DrawableTextView_dtv_right_drawable);
        topDrawable = typedArray.getDrawable(R.styleable.DrawableTextView_dtv_top_drawable);
        bottomDrawable = typedArray.getDrawable(R.styleable.DrawableTextView_dtv_bottom_drawable);
        if (leftDrawable != null) {
            // Missing size attributes default to 20dp converted to pixels.
            leftWidth = typedArray.getDimensionPixelOffset(R.styleable.DrawableTextView_dtv_left_width,
                    dpToPx(context, 20));
            leftHeight = typedArray.getDimensionPixelOffset(R.styleable.DrawableTextView_dtv_left_height,
                    dpToPx(context, 20));
        }
        if (rightDrawable != null) {
            rightWidth = typedArray.getDimensionPixelOffset(R.styleable.DrawableTextView_dtv_right_width,
                    dpToPx(context, 20));
            rightHeight = typedArray.getDimensionPixelOffset(R.styleable.DrawableTextView_dtv_right_height,
                    dpToPx(context, 20));
        }
        if (topDrawable != null) {
            topWidth = typedArray.getDimensionPixelOffset(R.styleable.DrawableTextView_dtv_top_width,
                    dpToPx(context, 20));
            topHeight = typedArray.getDimensionPixelOffset(R.styleable.DrawableTextView_dtv_top_height,
                    dpToPx(context, 20));
        }
        if (bottomDrawable != null) {
            bottomWidth = typedArray.getDimensionPixelOffset(R.styleable.DrawableTextView_dtv_bottom_width,
                    dpToPx(context, 20));
            bottomHeight = typedArray.getDimensionPixelOffset(R.styleable.DrawableTextView_dtv_bottom_height,
                    dpToPx(context, 20));
        }
    }

    /**
     * Adding 0.5 before the int cast rounds to nearest. Example: 20dp at density 2.75 is 55.0,
     * giving 55, and at density 1.33 it is 26.6, giving 27.
     */
    public int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // setCompoundDrawables draws each drawable at its current bounds, so these must be set
        // before they are applied. Sizes stay 0 for a side that had no drawable at inflation.
        if (leftDrawable != null)
            leftDrawable.setBounds(0, 0, leftWidth, leftHeight);
        if (rightDrawable != null)
            rightDrawable.setBounds(0, 0, rightWidth, rightHeight);
        if (topDrawable != null)
            topDrawable.setBounds(0, 0, topWidth, topHeight);
        if (bottomDrawable != null)
            bottomDrawable.setBounds(0, 0, bottomWidth, bottomHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Applies the stored drawables after the text is drawn, so a change made by a setter takes
        // effect through this path.
        setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
    }

    /**
     * set left drawable.
     *
     * @param res resource.
     */
    public void setDrawableLeft(int res) {
        // Only the drawable is replaced. Its bounds come from the stored size at the next measure,
        // which is 0 by 0 if this side had no drawable in XML.
        this.leftDrawable = context.getResources().getDrawable(res);
        invalidate();
    }

    /**
     * set left drawable.
     *
     * @param drawable drawable.
     */
    public void setDrawableLeft(Drawable drawable) {
        this.leftDrawable = drawable;
        invalidate();
    }

    /**
     * set right drawable.
     *
     * @param res resource.
     */
    public void setDrawableRight(int res) {
        this.rightDrawable = context.getResources().getDrawable(res);
        invalidate();
    }

    /**
     * set right drawable.
     *
     * @param drawable drawable.
     */
    public void setDrawableRight(Drawable drawable) {
        this.rightDrawable = drawable;
        invalidate();
    }

    /**
     * set top drawable.
     *
     * @param res resource.
     */
    public void setDrawableTop(int res) {
        this.topDrawable = context.getResources().getDrawable(res);
        invalidate();
    }

    /**
     * set top drawable.
     *
     * @param drawable drawable.
     */
    public void setDrawableTop(Drawable drawable) {
        this.topDrawable = drawable;
        invalidate();
    }

    /**
     * set bottom drawable.
     *
     * @param res resource.
     */
    public void setDrawableBottom(int res) {
        this.bottomDrawable = context.getResources().getDrawable(res);
        invalidate();
    }

    /**
     * set bottom drawable.
     *
     * @param drawable drawable.
     */
    public void setDrawableBottom(Drawable drawable) {
        this.bottomDrawable = drawable;
        invalidate();
    }
}
