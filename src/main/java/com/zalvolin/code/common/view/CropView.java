/*
 * Holds a crop frame in view coordinates over a FIT_CENTER image and keeps it inside the picture's
 * on-screen rectangle from shown(). A new drawable or a size change posts resetFrame, which fits
 * the frame round the whole picture again. Touches move edges or the whole frame, and onDraw dims
 * what lies outside it. crop() maps the frame back to bitmap pixels and calls the callback at
 * once. Rotated bitmaps never replace original, which resetImage restores.
 */
package com.zalvolin.code.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a photo with a crop frame over it. Dragging near an edge or a corner of the frame moves that edge, dragging
 * inside it moves the frame; the photo can be turned and put back as it came. crop() hands over the part of the
 * photo inside the frame.
 */
public class CropView extends AppCompatImageView {
    public enum Rotation {
        /** A quarter turn anticlockwise. */
        ROTATE_M90D
    }

    public interface CropCallback {
        void onCropComplete(Bitmap bitmap);
    }

    /**
     * Smallest frame side, in view pixels and not scaled by density.
     */
    private static final float MIN_SIZE = 48;
    private final RectF frame = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * How close to an edge a touch-down must land to grab it: 24 dp, so 72 px at density 3.
     */
    private final float slop;
    private Drawable original;
    private boolean turning;
    /**
     * Edges held by the current drag, chosen at ACTION_DOWN: two of them make a corner, and none
     * moves the whole frame.
     */
    private boolean left, top, right, bottom;
    private float lastX, lastY;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        slop = 24 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // rotateImage sets turning around its own setImageBitmap call, so only drawables set from
        // outside become the one to reset to.
        if (!turning) {
            original = drawable;
        }
        super.setImageDrawable(drawable);
        // Posted so the frame is measured from the image matrix after the view has handled the new
        // drawable; any frame the user set is lost.
        post(this::resetFrame);
    }

    public void rotateImage(Rotation rotation) {
        Bitmap photo = photo();
        if (photo == null) {
            return;
        }
        Matrix turn = new Matrix();
        // A negative angle turns anticlockwise, so a W by H photo becomes H by W, and repeated
        // turns add up.
        turn.postRotate(-90);
        turning = true;
        setImageBitmap(Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), turn, true));
        turning = false;
    }

    /** The photo as it came, unturned, with the frame round all of it. */
    public void resetImage() {
        setImageDrawable(original);
    }

    public void crop(CropCallback callback) {
        Bitmap photo = photo();
        if (photo == null) {
            return;
        }
        RectF part = new RectF(frame);
        Matrix toPhoto = new Matrix();
        // Padding is removed first because the image matrix, inverted here, works inside the
        // padding.
        getImageMatrix().invert(toPhoto);
        part.offset(-getPaddingLeft(), -getPaddingTop());
        // Goes from intrinsic units to bitmap pixels. Example: a 1000 by 500 photo at scale 0.5 in
        // a 500 by 500 view sits at y 125 to 375, so the frame (0,125,250,375) maps to
        // (0,0,500,500).
        toPhoto.postScale(photo.getWidth() / (float) getDrawable().getIntrinsicWidth(),
                photo.getHeight() / (float) getDrawable().getIntrinsicHeight());
        toPhoto.mapRect(part);
        // The cut is kept inside the bitmap and at least 1 by 1, since createBitmap takes no empty
        // or out-of-range cut.
        int x = Math.max(0, Math.round(part.left));
        int y = Math.max(0, Math.round(part.top));
        int w = Math.max(1, Math.min(photo.getWidth() - x, Math.round(part.width())));
        int h = Math.max(1, Math.min(photo.getHeight() - y, Math.round(part.height())));
        callback.onCropComplete(Bitmap.createBitmap(photo, x, y, w, h));
    }

    /** The shown picture as a bitmap, at its own size. */
    private Bitmap photo() {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Other drawables are drawn into a new bitmap of their intrinsic size; without such a size
        // there is no photo, and crop and rotateImage do nothing.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The picture's place in the view. */
    private RectF shown() {
        Drawable drawable = getDrawable();
        RectF rect = new RectF(0, 0, drawable == null ? 0 : drawable.getIntrinsicWidth(), drawable == null ? 0 : drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }

    private void resetFrame() {
        frame.set(shown());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(this::resetFrame);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The tests are independent: a frame narrower than twice the slop can hold both
                // left and right, and both then move by dx.
                left = Math.abs(x - frame.left) < slop;
                right = Math.abs(x - frame.right) < slop;
                top = Math.abs(y - frame.top) < slop;
                bottom = Math.abs(y - frame.bottom) < slop;
                break;
            case MotionEvent.ACTION_MOVE:
                RectF bounds = shown();
                float dx = x - lastX, dy = y - lastY;
                if (left || right || top || bottom) {
                    // Example: left 100, right 300, picture left 50 and dx -80 give left 50.
                    if (left) frame.left = clamp(frame.left + dx, bounds.left, frame.right - MIN_SIZE);
                    if (right) frame.right = clamp(frame.right + dx, frame.left + MIN_SIZE, bounds.right);
                    if (top) frame.top = clamp(frame.top + dy, bounds.top, frame.bottom - MIN_SIZE);
                    if (bottom) frame.bottom = clamp(frame.bottom + dy, frame.top + MIN_SIZE, bounds.bottom);
                } else {
                    // The shift keeps every side inside the picture: with the frame's left at 60
                    // and the picture's left at 50, dx -30 becomes -10.
                    frame.offset(clamp(dx, bounds.left - frame.left, bounds.right - frame.right),
                            clamp(dy, bounds.top - frame.top, bounds.bottom - frame.bottom));
                }
                invalidate();
                break;
        }
        // Also updated on ACTION_DOWN, so the first move measures from the touch-down point.
        lastX = x;
        lastY = y;
        return true;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path outside = new Path();
        // An even-odd fill over the view and the frame paints only the ring between them, which
        // leaves the frame's inside clear.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(frame, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawPath(outside, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
        canvas.drawRect(frame, paint);
    }
}
