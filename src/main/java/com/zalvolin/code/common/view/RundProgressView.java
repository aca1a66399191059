/*
 * Draws a ring with a progress arc on top of it and, when showText is on, a centred percentage.
 * Colours, stroke width, text size and progress are read from the RingProgressView XML attributes
 * at construction, falling back to the field defaults. onMeasure stores the measured width, and
 * onDraw uses it as the side of a square, so height plays no part in the geometry. The progress
 * setters only store values; the ring changes on the next onDraw.
 */
package com.zalvolin.code.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.zalvolin.code.ai21.R;

import unnamed.AppConfig;

public class RundProgressView extends View {
    public int ringColor = Color.GREEN;//圆环的颜色
    public int progressColor = Color.RED;//当前进度的颜色
    public int strokeWidth = 10;//圆环的厚度
    public int textSize = 20;//文本的大小
    public int textColor = Color.BLUE;//文本的颜色
    public int progress = 0;//当前的进度
    public int maxProgress = 100;//最大进度
    public boolean showText = false;//是否显示圆心的文本
    public int width;//width是表示整个视图的大小
    public Context context;
    public Paint paint;

    public RundProgressView(Context context) {
        this(context,null);
    }

    public RundProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RundProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This must be set before the dpToPx calls below, which reach the display resources
        // through this field.
        this.context = context;
        //获取自定义的属性的方法
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.RingProgressView);
        ringColor = ta.getColor(R.styleable.RingProgressView_ring_ringColor,ringColor);
        progressColor = ta.getColor(R.styleable.RingProgressView_ring_progressColor,progressColor);
        // The dimension defaults are converted from dp here, which overrides the raw pixel values
        // in the field initialisers.
        strokeWidth = (int)ta.getDimension(R.styleable.RingProgressView_ring_strokeWidth,
                dpToPx(10));
        textSize = (int)ta.getDimension(R.styleable.RingProgressView_ring_textSize,dpToPx(20));
        textColor = ta.getColor(R.styleable.RingProgressView_ring_textColor,textColor);
        progress = ta.getInt(R.styleable.RingProgressView_ring_progress,progress);
        maxProgress = ta.getColor(R.styleable.RingProgressView_ring_maxProgress,maxProgress);
        ta.recycle();//防止内存泄露
        paint = new Paint();
        paint.setAntiAlias(true);//当前抗锯齿
        paint.setFilterBitmap(true);//对位图进行滤波处理，设置图片过滤
        paint.setDither(true);//设置图片抖动
    }

    //dp转换为px
    public final int dpToPx(int dp){
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, 10 dp at density 2.75 gives 27.5 + 0.5, which
        // casts to 28.
        return (int)(dp*density+0.5f);
    }

    //在显示视图时执行的绘制函数
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // SRC mode replaces every pixel with this colour instead of blending, so each frame starts
        // from the same background.
        canvas.drawColor(context.getResources().getColor(R.color.transparent70), PorterDuff.Mode.SRC);

        // width/2 is integer division done before the float conversion, so an odd width of 201
        // puts the centre at 100, not 100.5.
        float centerX = width/2;//表示圆心x轴的坐标
        float centerY = width / 2;//表示圆心纵轴
        // The stroke is drawn centred on the path, so taking half the stroke off the radius keeps
        // the ring inside the view. Width 200 and stroke 20 give radius 90.
        float radius = width / 2 - strokeWidth / 2;//表示圆环的半径
        if (AppConfig.isRingInset()) {
            radius -= 2;
        }
        paint.setStyle(Paint.Style.STROKE);//设置了画笔样式是空心
        paint.setStrokeWidth(strokeWidth);//设置了圆环的厚度
        paint.setColor(ringColor);
        canvas.drawCircle(centerX,centerY,radius,paint);//画出圆环
        // These bounds match the ring's radius, so the arc lies exactly over the ring. The inset
        // variant below shrinks each side by 2 to follow the smaller radius.
        RectF oval = new RectF(strokeWidth/2,strokeWidth/2,width-strokeWidth/2,
                width-strokeWidth/2);//定义一个矩形区域
        if (AppConfig.isRingInset()) {
            oval = new RectF(strokeWidth/2 + 2,strokeWidth/2 + 2,width-strokeWidth/2 - 2,
                    width-strokeWidth/2 - 2);//定义一个矩形区域
        }
        paint.setColor(progressColor);
        //表示绘制圆弧
        canvas.drawArc(oval,0,progress*360/maxProgress,false,paint);
        if(showText) {
            String text = (progress * 100 / maxProgress) + "%";
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            paint.setStrokeWidth(0);
            Rect bounds = new Rect();
            paint.getTextBounds(text,0,text.length(),bounds);
            // Centres the text on the view: x moves left by half the text width, and the baseline
            // drops by half the text height below the centre.
            canvas.drawText(text,width/2-bounds.width()/2,
                    width / 2 + bounds.height() / 2, paint);
        }
    }

    //当这个控件的大小和位置发生改变的执行的方法
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
    }

    /***
     * 设置最大的进度
     * **/
    public void setMaxProgress(int maxProgress){
        this.maxProgress = maxProgress;
    }

    /***
     * 获取最大的进度
     * **/
    public int getMaxProgress(){
        return this.maxProgress;
    }

    /***
     * 获取当前的进度
     * **/
    public int getCurrentProgress(){
        return this.progress;
    }

    /***
     * 设置当前的进度
     * **/
    public void setCurrentProgress(int progress){
        this.progress = progress;
    }
}
