/*
 * Converts incoming ECG sample packets into timestamped points and hands them to an RTSEcgView
 * from a background HandlerThread. The first packet is only stored. A later packet whose time lies
 * 1 to 1999 ms after the stored one fixes the per-sample spacing and frame delay, configures the
 * view and starts drawTask. Points are pushed into pendingPoints, and drawTask, running on the
 * draw thread, takes one point per run and reposts itself. reset stops that loop and clears the
 * timing so that later packets measure it again.
 */
package app.device.ecg;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.core.content.ContextCompat;

import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.utils.EcgSmoothUtils;
import com.dralafen.pro.R;
import com.dralafen.widget.RTSEcgView;

import java.util.concurrent.LinkedBlockingQueue;

public class LiveEcgPresenter implements Handler.Callback {
    public static final String TAG = "LiveEcgScreen";
    public boolean paused = false;
    public Context appContext;
    public HandlerThread drawThread;
    public Handler drawHandler;
    public Runnable drawTask;
    public float sampleIntervalMs;
    public int sampleCount;
    public float frameDelay;
    public SampleData lastData;
    public boolean smoothing;
    public int curveColor;
    public RTSEcgView ecgView;
    public LinkedBlockingQueue<EcgPoint> pendingPoints;
    public float msPerSample;

    /**
     * The draw thread starts at once, but nothing is drawn until a pair of packets has set the
     * timing and posted drawTask.
     */
    public LiveEcgPresenter(Context appContext, int sampleRate, RTSEcgView ecgView) {
        this.appContext = appContext.getApplicationContext();
        this.ecgView = ecgView;
        this.ecgView.setSampleRate(sampleRate);

        this.pendingPoints = new LinkedBlockingQueue<>();
        startDrawThread();

        curveColor = ContextCompat.getColor(this.appContext, R.color.curve);
    }

    private void startDrawThread() {
        drawThread = new HandlerThread(TAG);
        drawThread.start();
        drawHandler = new Handler(drawThread.getLooper(), this);
        drawTask = new Runnable() {
            @Override
            public void run() {
                EcgPoint ecgPakcet = pendingPoints.poll();
                if (ecgPakcet != null) {
                    ecgView.addPoint(ecgPakcet);
                }
                // The delay is frameDelay rounded down, with a minimum of 1 ms. For example,
                // frameDelay 7.2 gives 7 ms, and a negative frameDelay from a packet interval
                // under 20 ms gives 1 ms.
                drawHandler.postDelayed(drawTask, (long) (Math.max(Math.floor(frameDelay), 1.0)));
            }
        };
    }

    public void clearView() {
        ecgView.clear();
    }

    public void setSmoothing(boolean smoothing) {
        this.smoothing = smoothing;
    }

    public void reset() {
        // Timing and the last packet are cleared so that later data measures it again and posts
        // drawTask.
        cancelDrawing();
        sampleIntervalMs = 0.0f;
        lastData = null;
        clearView();
    }

    public void setGridVisible(boolean drawGrid) {
        ecgView.setGridVisible(drawGrid);
    }

    public void setDrawDirection(int drawDirection) {
        ecgView.setDrawDirection(drawDirection);
    }

    public void setLabelsVisible(boolean drawLabels) {
        ecgView.setLabelsVisible(drawLabels);
    }

    public void setLeadsVisible(boolean hideLead) {
        ecgView.setLeadsVisible(hideLead);
    }

    public void cancelDrawing() {
        // Removes every pending post on the draw handler, including drawTask's next run, which
        // ends the self-reposting loop.
        drawHandler.removeCallbacksAndMessages(null);
    }

    public void resetView() {
        ecgView.reset();
    }

    public void onEcgData(SampleData data) {
        int[] ecg = data.getECG();
        // The first packet is only remembered. Packets without ECG samples are ignored and draw
        // nothing.
        if (ecg == null || ecg.length <= 0) {
            return;
        }
        if (lastData == null) {
            lastData = data;
            return;
        }
        //初始化数据
        if (sampleIntervalMs <= 0.0f) {
            // Outside 1 to 1999 ms the timing stays unset, and the method returns below without
            // replacing lastData, so the next packet is measured against the same stored one.
            long interval = data.getTime() - lastData.getTime();
            if (0 < interval && interval < 2000) {
                // Uses the stored packet's sample count. Example: 25 samples over 200 ms give
                // msPerSample 8 and frameDelay (200 - 20) / 25 = 7.2, so drawTask is rescheduled
                // every 7 ms against 8 ms of data per point.
                sampleCount = lastData.getECG().length;//采样点个数
                msPerSample = ((float) interval) / (sampleCount * 1.0f);//每个点的时间间隔（插值）
                ecgView.setPacketTiming(sampleCount, (int) interval);//每包采样点个数和时间间隔
                // 动画刷新帧间隔
                frameDelay = (float) (interval - 20) / (sampleCount * 1.0f);
                sampleIntervalMs = interval;
                drawHandler.post(drawTask);
            }
        }
        if (sampleIntervalMs <= 0.0f) {
            return;
        }

        long timestamp = data.time;
        if (smoothing) {
            float[] floatArr = new float[ecg.length];
            //按放大倍数换算
            for (int i = 0; i < ecg.length; i++) {
                // Divides by magnification in float arithmetic; a raw value of 1000 with
                // magnification 200 gives 5.0.
                floatArr[i] = (((float) ecg[i]) / (data.getMagnification() * 1.0f));
            }
            long interval = data.getTime() - lastData.getTime();
            //心电平滑滤波
            float[] smoothFloatArr = EcgSmoothUtils.filterEcg(floatArr, (0 < interval && interval < 2000));
            //绘制平滑波
            for (int i = 0; i < smoothFloatArr.length; i++) {
                EcgPoint ecgPoint = new EcgPoint();
                // Points spread out from the packet time by msPerSample: time 1000 with spacing 8
                // gives 1000, 1008, 1016 and so on.
                ecgPoint.timestamp = (long) (timestamp * 1.0 + msPerSample * i);//时间戳
                ecgPoint.value = smoothFloatArr[i];
                ecgPoint.color = curveColor;
                pendingPoints.add(ecgPoint);
            }
        } else {
            for (int i = 0; i < ecg.length; i++) {
                EcgPoint ecgPoint = new EcgPoint();
                ecgPoint.timestamp = (long) (timestamp * 1.0 + msPerSample * i);//时间戳
                ecgPoint.value = (((float) ecg[i]) / (data.getMagnification() * 1.0f));
                ecgPoint.color = curveColor;
                pendingPoints.add(ecgPoint);
            }
        }
        // Stored only after the packet's points are queued, so the next packet's interval is
        // measured from this one.
        lastData = data;
    }

    /**
     * Uses the same timing setup as onEcgData, but the values in ecg are queued without scaling or
     * smoothing. sampleCount still comes from the stored packet's getECG length, not from ecg.
     */
    public void onRawEcgData(SampleData data, float[] ecg) {
        if (lastData == null) {
            lastData = data;
            return;
        }
        //初始化数据
        if (sampleIntervalMs <= 0.0f) {
            long interval = data.getTime() - lastData.getTime();
            if (0 < interval && interval < 2000) {
                sampleCount = lastData.getECG().length;//采样点个数
                msPerSample = ((float) interval) / sampleCount;//每个点的时间间隔（插值）
                ecgView.setPacketTiming(sampleCount, (int) interval);//每包采样点个数和时间间隔
                // 动画刷新帧间隔
                frameDelay = (float) (interval - 20) / (sampleCount * 1.0f);
                sampleIntervalMs = interval;
                drawHandler.post(drawTask);
            }
        }
        if (sampleIntervalMs <= 0.0f) {
            return;
        }

        long timestamp = data.time;
        for (int i = 0; i < ecg.length; i++) {
            EcgPoint ecgPoint = new EcgPoint();
            ecgPoint.timestamp = (long) (timestamp * 1.0 + msPerSample * i);//时间戳
            ecgPoint.value = ecg[i];
            ecgPoint.color = curveColor;
            pendingPoints.add(ecgPoint);
        }
        lastData = data;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Posted Runnables never reach this callback; returning false passes any plain message on
        // to the Handler's own handleMessage.
        return false;
    }
}
