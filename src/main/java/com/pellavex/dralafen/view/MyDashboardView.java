/*
 * Draws a round dashboard gauge around the point (mRadius, mRadius): two rings of tick marks with
 * number labels, labels between the large ticks, a coloured run of ticks with an end marker for
 * progress, a numeric readout, and a battery icon with a fill bar and percentage. initView builds
 * every paint once. initArcRect must run before any draw call or setArcSpacing, because
 * initInnerRect derives the inner rectangle and every radial tick and label position from the
 * outer rectangle. drawProgressArc recolours mPaintOuterArc with the progress colour, and drawArc
 * sets it back to mOuterArcColor. Each setter changes a paint or field and then calls
 * postInvalidate.
 */
package com.pellavex.dralafen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;

import com.dralafen.pro.R;

import org.jetbrains.annotations.Nullable;

/**
 * Canvas angles run clockwise from 3 o'clock, so 270 is 12 o'clock. Each tick and label is drawn
 * as a vertical item at x = mRadius near the top, then rotated about (mRadius, mRadius) into
 * place. mRadius and the tick counts used below are not declared here, so they come from
 * BaseDashboardView.
 */
public class MyDashboardView extends BaseDashboardView {

    // 打印Log的Tag
    public static final String TAG = MyDashboardView.class.getSimpleName();

    // 外层弧默认宽度(dp)
    public static final int DEFAULT_OUTER_ARC_WIDTH = 2;
    // 内层弧默认宽度(dp)
    public static final int DEFAULT_INNER_ARC_WIDTH = 10;
    // 外层弧默认颜色
    public static final int DEFAULT_OUTER_ARC_COLOR = Color.argb(255, 180, 181, 192);
    // 内层弧默认颜色
    public static final int DEFAULT_INNER_ARC_COLOR = Color.argb(255, 180, 181, 192);
    // 电池默认颜色
    public int DEFAULT_BATTERY_COLOR = Color.argb(255, 15, 35, 222);
    // 外层刻度到内层弧顶边的距离(dp)
    public static final int DEFAULT_ARC_SPACING = 30;
    // 默认的进度弧颜色
    public static final int DEFAULT_PROGRESS_ARC_COLOR = Color.argb(255, 15, 35, 222);

    // 初始时进度弧圆点的半径(大小)
    public static final float DEFAULT_PROGRESS_POINT_RADIUS = 3f;
    // 初始时进度弧圆点的颜色
    public static final int DEFAULT_PROGRESS_POINT_COLOR = Color.argb(255, 15, 35, 222);
    // 默认大刻度宽度(dp)
    public static final float DEFAULT_LARGE_CALIBRATION_WIDTH = 1.5f;
    // 默认大刻度颜色
    public static final int DEFAULT_LARGE_CALIBRATION_COLOR = Color.argb(255, 180, 181, 192);
    // 默认小刻度宽度(dp)
    public static final float DEFAULT_SMALL_CALIBRATION_WIDTH = 1.5f;
    // 默认小刻度颜色
    public static final int DEFAULT_SMALL_CALIBRATION_COLOR = Color.argb(255, 180, 181, 192);
    // 默认大刻度文字大小(sp)
    public static final float DEFAULT_CALIBRATION_TEXT_TEXT_SIZE = 10;
    // 默认大刻度文字颜色
    public static final int DEFAULT_CALIBRATION_TEXT_TEXT_COLOR = Color.argb(255, 180, 181, 192);

    // 内层弧到外层弧的距离
    public float mArcSpacing;
    // 绘制外层弧的画笔
    public Paint mPaintOuterArc;
    // 绘制内层弧的画笔
    public Paint mPaintInnerArc;
    // 外层弧的颜色
    public int mOuterArcColor;
    // 进度弧的颜色
    public int mProgressArcColor;
    // 进度弧圆点的半径,大小
    public float mProgressPointRadius;

    // 计算弧所在矩形时需要的临时变量
    public RectF mRectOuterArc;
    /**
     * Set by initInnerRect to mRectOuterArc inset by mArcSpacing on all four sides.
     */
    public RectF mRectInnerArc;

    // 绘制进度点时需要的临时数据容器
    public float[] mProgressPointPosition;

    // 绘制进度点的画笔
    public Paint mPaintProgressPoint;

    // 大刻度绘制时起始点坐标Y
    public float mCalibrationStart;
    // 大刻度绘制终点Y值
    public float mCalibrationEnd;
    // 大刻度文字绘制起始点Y值
    public float mCalibrationTextStart;
    // 小刻度绘制画笔
    public Paint mPaintSmallCalibration;
    // 大刻度绘制画笔
    public Paint mPaintLargeCalibration;
    // 大刻度下文字绘制画笔
    public Paint mPaintCalibrationText;
    // 大刻度分割文字画笔
    public Paint mPaintCalibrationBetweenText;
    // 外层刻度的相关坐标值
    public float mOuterCalibrationStart, mOuterCalibrationEnd;

    public MyDashboardView(Context context) {
        this(context,null);
    }

    public MyDashboardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyDashboardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        // Lengths are converted with dp2px once here and stored, so the drawing code only works
        // with converted values.
        mArcSpacing = dp2px(DEFAULT_ARC_SPACING);
        mOuterArcColor = DEFAULT_OUTER_ARC_COLOR;
        mProgressArcColor = DEFAULT_PROGRESS_ARC_COLOR;
        mProgressPointRadius = dp2px(DEFAULT_PROGRESS_POINT_RADIUS);

        //绘制外层弧
        mPaintOuterArc = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintOuterArc.setStrokeWidth(dp2px(DEFAULT_OUTER_ARC_WIDTH));
        mPaintOuterArc.setStyle(Paint.Style.STROKE);
        //绘制内层弧
        mPaintInnerArc = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintInnerArc.setStrokeWidth(dp2px(DEFAULT_INNER_ARC_WIDTH));
        mPaintInnerArc.setColor(DEFAULT_INNER_ARC_COLOR);
        mPaintInnerArc.setStyle(Paint.Style.STROKE);
        //绘制圆点
        mPaintProgressPoint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The progress marker is a stroked line with the large-tick width, so it is exactly as
        // thick as a large tick.
        mPaintProgressPoint.setStrokeWidth(dp2px(DEFAULT_LARGE_CALIBRATION_WIDTH));
        mPaintProgressPoint.setStyle(Paint.Style.STROKE);
        mPaintProgressPoint.setColor(Color.RED);
        //绘制大刻度
        mPaintLargeCalibration = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintLargeCalibration.setStrokeWidth(dp2px(DEFAULT_LARGE_CALIBRATION_WIDTH));
        mPaintLargeCalibration.setColor(DEFAULT_LARGE_CALIBRATION_COLOR);
        //绘制小刻度
        mPaintSmallCalibration = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintSmallCalibration.setStrokeWidth(dp2px(DEFAULT_SMALL_CALIBRATION_WIDTH));
        mPaintSmallCalibration.setColor(DEFAULT_SMALL_CALIBRATION_COLOR);
        //绘制大刻度文字
        mPaintCalibrationText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintCalibrationText.setTextAlign(Paint.Align.CENTER);
        mPaintCalibrationText.setTextSize(sp2px(DEFAULT_CALIBRATION_TEXT_TEXT_SIZE));
        mPaintCalibrationText.setColor(DEFAULT_CALIBRATION_TEXT_TEXT_COLOR);
        //绘制大刻度分割文字
        mPaintCalibrationBetweenText = new Paint(Paint.FAKE_BOLD_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mPaintCalibrationBetweenText.setTextAlign(Paint.Align.CENTER);
        mPaintCalibrationBetweenText.setTextSize(sp2px(DEFAULT_CALIBRATION_TEXT_TEXT_SIZE));
        mPaintCalibrationBetweenText.setColor(DEFAULT_CALIBRATION_TEXT_TEXT_COLOR);
        //圆点坐标容器
        mProgressPointPosition = new float[2];
    }

    @Override
    public void drawBattery(Canvas canvas, float progressWidth) {

        int padding = dp2px(2);
        // progressWidth is a fraction where 1 means full, and the cast truncates: 0.257 gives 25,
        // shown as "25%" with the middle colour, because only 20 or less and 50 or less have their
        // own bands.
        int percentage = (int) (100 * progressWidth);
        String str = percentage + "%";
        if (percentage <= 20) {
            DEFAULT_BATTERY_COLOR = Color.parseColor("#d9678d");
        } else if (percentage <= 50) {
            DEFAULT_BATTERY_COLOR = Color.parseColor("#f0deaa");
        } else {
            DEFAULT_BATTERY_COLOR = Color.parseColor("#0f23de");
        }

        /*
            绘制文字
         */
        Paint p = new Paint();
        p.setColor(DEFAULT_OUTER_ARC_COLOR);
        p.setTextSize(sp2px(15));
        p.setTextAlign(Paint.Align.CENTER);
        // 画文字
        canvas.drawText(str, mRadius, 2 * mRadius, p);
        Rect mRect = new Rect();
        p.getTextBounds(str, 0, str.length(), mRect);
        int hText = Math.abs(mRect.height());

        Bitmap batteryBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.battery);
        int batteryW = batteryBitmap.getWidth();
        int batteryH = batteryBitmap.getHeight();
        int left = (mRadius - batteryW / 2);
        // Stacks the icon above the text: the icon's bottom sits the measured text height plus two
        // paddings above the baseline.
        int top = 2 * mRadius - batteryH - hText - 2 * padding;
        canvas.drawBitmap(batteryBitmap, left, top, p);

        /*
            绘制电池里面的数据内容
         */
        p.setColor(DEFAULT_BATTERY_COLOR);
        // The fill starts at the icon's left edge and is inset by padding at top and bottom. Its
        // width is progressWidth times the icon width less two paddings: for a 40 px icon with 4
        // px padding at 0.5, that is 0.5 × 32 = 16 px.
        RectF rectF = new RectF(left, top + padding, left + progressWidth * (batteryW - 2 * padding), top - padding+ batteryH);
        canvas.drawRect(rectF, p);
    }

    /**
     * Draws ticks one small-tick step apart, starting at startAngle. Every
     * (mLargeBetweenCalibrationNumber + 1)th tick is large, extends calibrationExpansion px beyond
     * calibrationEnd, and carries the matching mCalibrationNumberText label. Other ticks use the
     * paint passed in. Nothing is drawn when mLargeCalibrationNumber is 0.
     */
    private void drawCalibration(Canvas canvas, Paint paint, float startAngle, float endAngle, float calibrationStart, float calibrationEnd, float calibrationExpansion) {
        if (mLargeCalibrationNumber == 0) {
            return;
        }
        int end = mCalibrationTotalNumber;
        // -1 表示绘制全部刻度
        if (endAngle != -1) {
            // The sweep sets the tick count, truncated: a 90° sweep at 3° per tick gives end = 30,
            // so ticks 0 to 30 are drawn, 31 in all. With -1 the loop runs to
            // mCalibrationTotalNumber inclusive.
            end = (int) (endAngle / mSmallCalibrationBetweenAngle);
        }
        //保存画布
        canvas.save();
        //旋转画布
        canvas.rotate(startAngle - 270, mRadius, mRadius);
        //绘制其它刻度
        for (int i = 0; i <= end; i++) {
            // With 4 small ticks between large ones, i = 0, 5 and 10 are large, and they get
            // labels 0, 1 and 2 from i / 5. A label is drawn only while the text array reaches
            // that index.
            if (i % (mLargeBetweenCalibrationNumber + 1) == 0) {
                canvas.drawLine(mRadius, calibrationStart, mRadius, calibrationEnd + calibrationExpansion, mPaintLargeCalibration);
                int calibrationIndex = i / (mLargeBetweenCalibrationNumber + 1);
                if (mCalibrationNumberText != null && mCalibrationNumberText.length > calibrationIndex) {
                    canvas.drawText(String.valueOf(mCalibrationNumberText[calibrationIndex]),
                            mRadius, mCalibrationTextStart, mPaintCalibrationText);
                }
            } else {
                canvas.drawLine(mRadius, calibrationStart, mRadius, calibrationEnd, paint);
            }
            // The rotations add up, so the loop never computes an angle for a tick. The restore
            // below undoes all of them at once.
            canvas.rotate(mSmallCalibrationBetweenAngle, mRadius, mRadius);
        }
        canvas.restore();
    }

    private void drawableCalibrationBetweenText(Canvas canvas, float startAngle) {
        if (mCalibrationBetweenText == null || mCalibrationBetweenText.length == 0) {
            return;
        }
        canvas.save();
        // The extra half of a large gap places each label midway between two large ticks, not on a
        // tick.
        canvas.rotate(startAngle - 270 + mLargeCalibrationBetweenAngle / 2, mRadius, mRadius);
        // n large ticks leave n - 1 gaps, so 5 large ticks and 6 texts draw only 4 labels, and
        // surplus texts are ignored.
        int len = Math.min(mLargeCalibrationNumber - 1, mCalibrationBetweenText.length);
        //绘制大刻度文字
        for (int i = 0; i < len; i++) {
            canvas.drawText(mCalibrationBetweenText[i], mRadius, mCalibrationTextStart, mPaintCalibrationBetweenText);
            canvas.rotate(mLargeCalibrationBetweenAngle, mRadius, mRadius);
        }
        canvas.restore();
    }
    //初始化内层圆弧矩形
    private void initInnerRect() {
        mRectInnerArc = new RectF(
                mRectOuterArc.left + mArcSpacing, mRectOuterArc.top + mArcSpacing,
                mRectOuterArc.right - mArcSpacing, mRectOuterArc.bottom - mArcSpacing);
        // All of these are y values at the top of the circle, and rotation reuses them for every
        // angle. With the defaults (30 dp spacing, 10 dp inner stroke), inner ticks run from top +
        // 30 dp to top + 40 dp. Outer ticks run from top − 10 dp to top + 20 dp, and labels sit at
        // top + 58 dp.
        mCalibrationStart = mRectOuterArc.top + mArcSpacing;
        mCalibrationEnd = mCalibrationStart + mPaintInnerArc.getStrokeWidth();
        mOuterCalibrationStart = mCalibrationStart - mPaintInnerArc.getStrokeWidth() * 4;
        mOuterCalibrationEnd = mCalibrationStart - mPaintInnerArc.getStrokeWidth();
        mCalibrationTextStart = mCalibrationEnd + dp2px(18);
    }

    /**
     * 外层圆弧矩形坐标
     */
    @Override
    public void initArcRect(float left, float top, float right, float bottom) {
        // Replacing the outer rectangle must be followed by initInnerRect, or the inner rectangle
        // and tick positions would describe the old size.
        mRectOuterArc = new RectF(left, top, right, bottom);
        initInnerRect();
    }

    /**
     * 绘制外层与内层刻度
     */
    @Override
    public void drawArc(Canvas canvas, float endAngle, float progressEndAngle) {
        //设置外层弧颜色
        mPaintOuterArc.setColor(mOuterArcColor);
        //绘制外层大刻度
        drawCalibration(canvas, mPaintSmallCalibration, endAngle, progressEndAngle,
                mOuterCalibrationStart, mOuterCalibrationEnd, 0);
        //绘制内层大刻度
        drawCalibration(canvas, mPaintSmallCalibration, endAngle, progressEndAngle,
                mCalibrationStart, mCalibrationEnd, 10);
    }

    /**
     * 绘制进度弧
     * 这里是调用的mPaintOuterArc画的进度
     */
    @Override
    public void drawProgressArc(Canvas canvas, float startAngle, float progressEndAngle) {

        // A zero sweep draws neither coloured ticks nor a marker, so the grey ticks from drawArc
        // stay as they are.
        if (progressEndAngle == 0) {
            //没有进度绘制
            return;
        }
        Path pathProgress = new Path();
        pathProgress.addArc(mRectOuterArc, startAngle, progressEndAngle);
        // Measuring at the full path length gives the arc's end point, which is written into
        // mProgressPointPosition.
        PathMeasure measure = new PathMeasure(pathProgress, false);
        measure.getPosTan(measure.getLength(), mProgressPointPosition, null);

        //绘制进度弧
        mPaintOuterArc.setColor(mProgressArcColor);
        //绘制外层大刻度
        drawCalibration(canvas, mPaintOuterArc, startAngle, progressEndAngle,
                mOuterCalibrationStart, mOuterCalibrationEnd, 0);
        //绘制进度筒子(小矩形)
        canvas.save();
        // The rotation is confined between save and restore so it does not shift later drawing.
        // The marker is drawn at the top (270 degrees), so it turns to startAngle + sweep as in
        // drawCalibration.
        canvas.rotate(startAngle - 270 + progressEndAngle, mRadius, mRadius);
        // The marker takes the progress colour so it matches the recoloured outer ticks. Its
        // length runs from the start to the end of the outer ticks.
        mPaintProgressPoint.setColor(mProgressArcColor);
        canvas.drawLine(mRadius, mOuterCalibrationStart, mRadius, mOuterCalibrationEnd, mPaintProgressPoint);
        canvas.restore();
    }

    @Override
    public void drawText(Canvas canvas, int maxNumber, String main, String second) {
        // The value's baseline sits mTextSpacing below the centre.
        float distance = mRadius + mTextSpacing;
        canvas.drawText(String.valueOf(maxNumber), mRadius, distance,
                mPaintValue);
        // The unit line is second, the unit handed in (beats per minute).
        if (!TextUtils.isEmpty(second)) {
            // main is only measured, with the level paint, to find how far below the value the
            // second line goes. It is not drawn. An empty or null second skips the second line.
            float levelDistance = distance + getPaintHeight(mPaintValueLevel, main) + mTextSpacing;
            canvas.drawText(second, mRadius, levelDistance, mPaintValueLevel);
        }
    }
    /**
     * 设置外层圆弧到内层弧的间距 (dp)
     */
    public void setArcSpacing(float arcSpacing) {
        // The inner rectangle and every tick position depend on this spacing, so they are rebuilt
        // right away. mRectOuterArc must already be set by initArcRect.
        mArcSpacing = dp2px(arcSpacing);
        initInnerRect();
        postInvalidate();
    }

    /**
     * 设置外层圆弧的颜色和宽度
     *
     * @param width 圆弧宽度 (dp)
     */
    public void setOuterArcPaint(float width, @ColorInt int color) {
        mPaintOuterArc.setStrokeWidth(dp2px(width));
        // The colour is kept in a field and not put on the paint, because drawArc reapplies
        // mOuterArcColor to mPaintOuterArc each time after drawProgressArc has recoloured it.
        mOuterArcColor = color;
        postInvalidate();
    }

    /**
     * 设置内层圆弧的颜色和宽度
     *
     * @param width 圆弧宽度 (dp)
     */
    public void setInnerArcPaint(float width, @ColorInt int color) {
        // Tick lengths derived from this stroke width in initInnerRect change only when
        // initArcRect or setArcSpacing runs again.
        mPaintInnerArc.setStrokeWidth(dp2px(width));
        mPaintInnerArc.setColor(color);
        postInvalidate();
    }

    /**
     * 设置进度圆弧颜色
     */
    public void setProgressArcColor(@ColorInt int color) {
        // Read at draw time by drawProgressArc for both the coloured ticks and the marker.
        mProgressArcColor = color;
        postInvalidate();
    }

    /**
     * 设置进度圆点半径大小
     *
     * @param progressPointRadius 默认单位dp
     */
    public void setProgressPointPaint(float progressPointRadius, @ColorInt int color) {
        // The radius is converted from dp once and stored in px.
        mProgressPointRadius = dp2px(progressPointRadius);
        mPaintProgressPoint.setColor(color);
        postInvalidate();
    }

    /**
     * 设置大刻度画笔信息
     */
    public void setLargeCalibrationPaint(float width, @ColorInt int color) {
        // Applies to every large tick in both rings, whatever paint drawCalibration is given.
        mPaintLargeCalibration.setStrokeWidth(dp2px(width));
        mPaintLargeCalibration.setColor(color);
        postInvalidate();
    }

    /**
     * 设置小刻度画笔信息
     */
    public void setSmallCalibrationPaint(float width, @ColorInt int color) {
        // drawArc draws both rings with this paint, so the new width and colour show on every
        // small tick that is not covered by progress.
        mPaintSmallCalibration.setStrokeWidth(dp2px(width));
        mPaintSmallCalibration.setColor(color);
        postInvalidate();
    }

    /**
     * 设置大刻度文字画笔信息
     */
    public void setCalibrationTextPaint(float textSize, @ColorInt int color) {
        // The size is converted from sp. Label positions do not depend on text size, so no
        // geometry is recomputed.
        mPaintCalibrationText.setTextSize(sp2px(textSize));
        mPaintCalibrationText.setColor(color);
        postInvalidate();
    }

    /**
     * 设置大刻度分割文字画笔信息
     */
    public void setCalibrationBetweenTextPaint(float textSize, @ColorInt int color) {
        // Controls only the labels drawn midway between large ticks.
        mPaintCalibrationBetweenText.setTextSize(sp2px(textSize));
        mPaintCalibrationBetweenText.setColor(color);
        postInvalidate();
    }
}
