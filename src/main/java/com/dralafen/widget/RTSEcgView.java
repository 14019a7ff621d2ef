package com.dralafen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.device.ecg.EcgPoint;

/**
 * Real-time ECG trace at paper scale (25 mm/s, 10 mm/mV) over an optional millimetre grid. The
 * window holds as many points as fit across the width at the sample rate; points are handed in
 * from the presenter's drawing thread, so the buffer is guarded and the view is redrawn with
 * postInvalidate.
 */
public class RTSEcgView extends View {

    // 从右向左滚动：最新的点在右边缘
    public static final int DRAW_DIRECTION_RIGHT_TO_LEFT = 0;
    // 从左向右扫描：覆盖旧的点，写入位置前留一段空白
    public static final int DRAW_DIRECTION_LEFT_TO_RIGHT = 1;

    public static final float PAPER_SPEED_MM_PER_S = 25f;
    public static final float GAIN_MM_PER_MV = 10f;
    // 扫描模式下写入位置前的空白(毫米)
    public static final float SWEEP_GAP_MM = 4f;

    private final Object lock = new Object();
    private float[] values = new float[0];
    private int[] colors = new int[0];
    // 已写入的点数与下一个写入位置
    private int count;
    private int writeIndex;

    private int sampleRate = 128;
    private int drawDirection = DRAW_DIRECTION_RIGHT_TO_LEFT;
    private boolean gridVisible = true;
    private boolean labelsVisible;
    private boolean leadsVisible;

    private final float pxPerMm;
    private final Paint gridPaint = new Paint();
    private final Paint gridBoldPaint = new Paint();
    private final Paint curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public RTSEcgView(Context context) {
        this(context, null);
    }

    public RTSEcgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RTSEcgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pxPerMm = getResources().getDisplayMetrics().xdpi / 25.4f;
        gridPaint.setColor(Color.argb(60, 240, 120, 120));
        gridPaint.setStrokeWidth(1);
        gridBoldPaint.setColor(Color.argb(120, 240, 120, 120));
        gridBoldPaint.setStrokeWidth(2);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(Math.max(2f, pxPerMm / 3f));
        curvePaint.setColor(Color.BLACK);
        labelPaint.setColor(Color.GRAY);
        labelPaint.setTextSize(3 * pxPerMm);
    }

    public void setSampleRate(int sampleRate) {
        if (sampleRate <= 0 || sampleRate == this.sampleRate) {
            return;
        }
        this.sampleRate = sampleRate;
        resize(getWidth());
    }

    public int getSampleRate() {
        return sampleRate;
    }

    /**
     * The rate seen on the link (samples per packet over the packet gap) replaces the nominal one,
     * so the trace moves at paper speed.
     */
    public void setPacketTiming(int samplesPerPacket, int intervalMs) {
        if (samplesPerPacket > 0 && intervalMs > 0) {
            setSampleRate(Math.round(samplesPerPacket * 1000f / intervalMs));
        }
    }

    public void setDrawDirection(int drawDirection) {
        synchronized (lock) {
            this.drawDirection = drawDirection;
            clearPoints();
        }
        postInvalidate();
    }

    public void setGridVisible(boolean gridVisible) {
        this.gridVisible = gridVisible;
        postInvalidate();
    }

    public void setLabelsVisible(boolean labelsVisible) {
        this.labelsVisible = labelsVisible;
        postInvalidate();
    }

    public void setLeadsVisible(boolean leadsVisible) {
        this.leadsVisible = leadsVisible;
        postInvalidate();
    }

    public void addPoint(EcgPoint point) {
        synchronized (lock) {
            if (values.length == 0) {
                return;
            }
            values[writeIndex] = point.value + point.offset;
            colors[writeIndex] = point.color;
            writeIndex = (writeIndex + 1) % values.length;
            count = Math.min(count + 1, values.length);
        }
        postInvalidate();
    }

    public void clear() {
        synchronized (lock) {
            clearPoints();
        }
        postInvalidate();
    }

    /**
     * Clears the trace and sizes the window again from the current width and rate.
     */
    public void reset() {
        resize(getWidth());
        postInvalidate();
    }

    private void clearPoints() {
        count = 0;
        writeIndex = 0;
    }

    private void resize(int width) {
        // Points that fit across the width at paper speed.
        int capacity = width <= 0 ? 0 : Math.max(1, Math.round(width / pxPerMm / PAPER_SPEED_MM_PER_S * sampleRate));
        synchronized (lock) {
            values = new float[capacity];
            colors = new int[capacity];
            clearPoints();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            resize(w);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (gridVisible) {
            drawGrid(canvas, width, height);
        }
        float centerY = height / 2f;
        float yScale = GAIN_MM_PER_MV * pxPerMm;
        synchronized (lock) {
            int capacity = values.length;
            if (count > 1) {
                float step = (float) width / capacity;
                path.reset();
                if (drawDirection == DRAW_DIRECTION_LEFT_TO_RIGHT) {
                    // Index i sits at x = i * step; the unwritten slots and a gap just ahead of the
                    // write position are left out, so the old sweep is seen being overwritten.
                    int gap = Math.max(capacity - count, Math.round(SWEEP_GAP_MM * pxPerMm / step));
                    boolean open = false;
                    for (int i = 0; i < capacity; i++) {
                        int ahead = (i - writeIndex + capacity) % capacity;
                        if (ahead < gap) {
                            open = false;
                            continue;
                        }
                        float x = i * step;
                        float y = centerY - values[i] * yScale;
                        if (open) {
                            path.lineTo(x, y);
                        } else {
                            path.moveTo(x, y);
                            open = true;
                        }
                    }
                } else {
                    // The newest point is at the right edge, older ones to its left.
                    int oldest = (writeIndex - count + capacity) % capacity;
                    for (int k = 0; k < count; k++) {
                        int i = (oldest + k) % capacity;
                        float x = width - (count - 1 - k) * step;
                        float y = centerY - values[i] * yScale;
                        if (k == 0) {
                            path.moveTo(x, y);
                        } else {
                            path.lineTo(x, y);
                        }
                    }
                }
                // The trace takes the colour of the newest point.
                curvePaint.setColor(colors[(writeIndex - 1 + capacity) % capacity]);
                canvas.drawPath(path, curvePaint);
            }
        }
        float textY = height - labelPaint.getTextSize() / 2;
        if (labelsVisible) {
            canvas.drawText((int) PAPER_SPEED_MM_PER_S + "mm/s  " + (int) GAIN_MM_PER_MV + "mm/mV",
                    pxPerMm, textY, labelPaint);
        }
        if (leadsVisible) {
            canvas.drawText("I", pxPerMm, labelPaint.getTextSize() + pxPerMm, labelPaint);
        }
    }

    private void drawGrid(Canvas canvas, int width, int height) {
        // 1 mm lines, every fifth one bold.
        int columns = (int) (width / pxPerMm);
        for (int i = 0; i <= columns; i++) {
            float x = i * pxPerMm;
            canvas.drawLine(x, 0, x, height, i % 5 == 0 ? gridBoldPaint : gridPaint);
        }
        int rows = (int) (height / pxPerMm);
        for (int i = 0; i <= rows; i++) {
            float y = i * pxPerMm;
            canvas.drawLine(0, y, width, y, i % 5 == 0 ? gridBoldPaint : gridPaint);
        }
    }
}
