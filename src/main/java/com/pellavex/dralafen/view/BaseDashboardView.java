/*
 * Keeps the dial state and geometry and hands each drawing step to subclass hooks. The constructor
 * sets the default angles and range, derives the tick spacing and labels, builds the two text
 * paints, and then calls initView. onMeasure forces a square, and onSizeChanged derives the radius
 * and the inset arc rectangle, which go to initArcRect. Each onDraw clamps the value, turns it
 * into a progress angle and calls the scale, progress, text and battery hooks in that order.
 * setValue either stores the value directly or animates toward it; detaching cancels any running
 * animation.
 */
package com.pellavex.dralafen.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import org.jetbrains.annotations.Nullable;

/**
 * Square dial base: it keeps the value, the range and the battery ratio, lays out the tick
 * geometry and calls the hooks in onDraw; subclasses decide how each part looks.
 */
public abstract class BaseDashboardView extends View {

    // 表盘起始角度与扫过角度(度，0度在3点钟方向，顺时针)
    public static final float DEFAULT_START_ANGLE = 135;
    /**
     * Starting at 135° and sweeping 270° ends at 45°, which leaves a 90° gap centred on 6 o'clock.
     */
    public static final float DEFAULT_SWEEP_ANGLE = 270;
    // 心率范围
    public static final int DEFAULT_MIN = 0;
    public static final int DEFAULT_MAX = 200;
    // 大刻度个数与两个大刻度之间的小刻度个数
    public static final int DEFAULT_LARGE_CALIBRATION_NUMBER = 6;
    public static final int DEFAULT_LARGE_BETWEEN_CALIBRATION_NUMBER = 4;
    // 外层弧所在矩形到控件边缘的距离(dp)，给外层刻度留出位置
    public static final int DEFAULT_ARC_INSET = 12;
    // 没有测量约束时的默认大小(dp)
    public static final int DEFAULT_SIZE = 240;
    public static final int DEFAULT_ANIMATION_DURATION = 500;

    // 半径，控件为正方形，圆心在(mRadius, mRadius)
    public int mRadius;
    public float mStartAngle;
    public float mSweepAngle;
    public int mMin;
    public int mMax;
    // 当前值与电量(0..1)
    public int mValue;
    public float mBatteryRatio;
    public String mUnit = "BPM";

    // 大刻度个数、两个大刻度之间的小刻度个数、全部刻度间隔个数
    public int mLargeCalibrationNumber;
    public int mLargeBetweenCalibrationNumber;
    public int mCalibrationTotalNumber;
    // 相邻小刻度、相邻大刻度之间的角度
    public float mSmallCalibrationBetweenAngle;
    public float mLargeCalibrationBetweenAngle;
    // 大刻度下的数字与大刻度之间的文字
    public int[] mCalibrationNumberText;
    public String[] mCalibrationBetweenText;

    // 数值与单位的画笔，以及两行文字的间距
    public Paint mPaintValue;
    public Paint mPaintValueLevel;
    public float mTextSpacing;

    public ValueAnimator mValueAnimator;

    public BaseDashboardView(Context context) {
        this(context, null);
    }

    public BaseDashboardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseDashboardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStartAngle = DEFAULT_START_ANGLE;
        mSweepAngle = DEFAULT_SWEEP_ANGLE;
        mMin = DEFAULT_MIN;
        mMax = DEFAULT_MAX;
        // The value starts at the bottom of the range, so the progress arc is empty until setValue
        // is called.
        mValue = mMin;
        initCalibration(DEFAULT_LARGE_CALIBRATION_NUMBER, DEFAULT_LARGE_BETWEEN_CALIBRATION_NUMBER);

        mPaintValue = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintValue.setTextAlign(Paint.Align.CENTER);
        mPaintValue.setTextSize(sp2px(40));
        mPaintValue.setColor(Color.argb(255, 15, 35, 222));
        mPaintValueLevel = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintValueLevel.setTextAlign(Paint.Align.CENTER);
        mPaintValueLevel.setTextSize(sp2px(14));
        mPaintValueLevel.setColor(Color.argb(255, 180, 181, 192));
        mTextSpacing = dp2px(8);
        // Runs after the helpers above are usable; subclass field initializers run only after this
        // constructor returns.
        initView();
    }

    /**
     * 大刻度个数与两个大刻度之间的小刻度个数，大刻度数字均分量程
     */
    private void initCalibration(int largeNumber, int largeBetweenNumber) {
        mLargeCalibrationNumber = largeNumber;
        mLargeBetweenCalibrationNumber = largeBetweenNumber;
        // Example with the defaults: (6 - 1) * (4 + 1) = 25 intervals, so small ticks are 270 / 25
        // = 10.8° apart and large ticks are 270 / 5 = 54° apart.
        mCalibrationTotalNumber = (largeNumber - 1) * (largeBetweenNumber + 1);
        // This reads mSweepAngle, so the sweep must be set before the call, as the constructor
        // does. largeNumber must be at least 2 because it is used as a divisor after subtracting
        // one.
        mSmallCalibrationBetweenAngle = mSweepAngle / mCalibrationTotalNumber;
        mLargeCalibrationBetweenAngle = mSweepAngle / (largeNumber - 1);
        mCalibrationNumberText = new int[largeNumber];
        for (int i = 0; i < largeNumber; i++) {
            // Multiplying before the integer division keeps the labels exact for the defaults: 200
            // * i / 5 gives 0, 40, 80, 120, 160, 200.
            mCalibrationNumberText[i] = mMin + (mMax - mMin) * i / (largeNumber - 1);
        }
    }

    /**
     * @param animation 从当前值(或reset时从最小值)动画过渡到新值
     */
    public void setValue(int value, boolean animation, boolean reset) {
        // A running animation is cancelled first so that its update listener cannot overwrite the
        // value set here.
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        if (!animation) {
            mValue = value;
            postInvalidate();
            return;
        }
        // With reset, the animation starts at mMin, so the arc sweeps up from the dial's start
        // instead of continuing from the last value.
        mValueAnimator = ValueAnimator.ofInt(reset ? mMin : mValue, value);
        mValueAnimator.setDuration(DEFAULT_ANIMATION_DURATION);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mValue = (Integer) animation.getAnimatedValue();
                // Updates run on the Looper thread that started the animator, so invalidate is
                // used here; the other setters use postInvalidate.
                invalidate();
            }
        });
        mValueAnimator.start();
    }

    /**
     * @param batteryRatio 电量比例，0..1
     */
    public void setBatteryRatio(float batteryRatio) {
        // The ratio is not clamped, so drawBattery receives exactly what the caller passed.
        mBatteryRatio = batteryRatio;
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(dp2px(DEFAULT_SIZE), widthMeasureSpec);
        int height = resolveSize(dp2px(DEFAULT_SIZE), heightMeasureSpec);
        // Taking the smaller side makes the view square. For example, an exact 400×300 spec yields
        // 300×300, and wrap_content yields 240dp or less.
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division drops an odd pixel: a width of 301 gives a radius of 150, so the dial
        // spans 300.
        mRadius = Math.min(w, h) / 2;
        int inset = dp2px(DEFAULT_ARC_INSET);
        // For example, at density 2 a 300px view gets a 24px inset, so the arc rectangle runs from
        // 24 to 276 on both axes.
        initArcRect(inset, inset, 2 * mRadius - inset, 2 * mRadius - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The band stops at the dial's ends; the text still shows the value as given.
        int value = Math.max(mMin, Math.min(mMax, mValue));
        // Example: a value of 120 in the range 0..200 gives 270 * 120 / 200 = 162°, and a value of
        // 250 is clamped to 200, giving the full 270°.
        float progressSweep = mSweepAngle * (value - mMin) / (mMax - mMin);
        drawArc(canvas, mStartAngle, mSweepAngle);
        drawProgressArc(canvas, mStartAngle, progressSweep);
        drawText(canvas, mValue, String.valueOf(mValue), mUnit);
        drawBattery(canvas, mBatteryRatio);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops the update listener from invalidating a view that is no longer
        // attached.
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
    }

    public int dp2px(float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel; for example,
        // 8dp at density 2.625 is 21.0, which becomes 21.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public int sp2px(float sp) {
        return (int) (sp * getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * 文字的高度(像素)
     */
    public float getPaintHeight(Paint paint, String text) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        // The height comes from the tight glyph bounds of this text, so it depends on the
        // characters; for example, "1" is shorter than "g".
        return rect.height();
    }

    /**
     * 初始化画笔等，在构造时调用
     */
    public abstract void initView();

    /**
     * 外层圆弧所在矩形，尺寸确定后调用
     */
    public abstract void initArcRect(float left, float top, float right, float bottom);

    /**
     * 绘制整圈刻度，从startAngle扫过sweepAngle
     */
    public abstract void drawArc(Canvas canvas, float startAngle, float sweepAngle);

    /**
     * 绘制进度，从startAngle扫过progressSweepAngle
     */
    public abstract void drawProgressArc(Canvas canvas, float startAngle, float progressSweepAngle);

    /**
     * 绘制数值(value)与单位(second)，main为数值的文字
     */
    public abstract void drawText(Canvas canvas, int value, String main, String second);

    /**
     * 绘制电池，batteryRatio为0..1
     */
    public abstract void drawBattery(Canvas canvas, float batteryRatio);
}
