/*
 * Collects a rolling window of sixty sensor samples, each carrying a time, an ECG array and motion
 * readings, and runs blood-pressure estimation or calibration on that window on one background
 * looper. Callers push samples through addSampleData. estimiate_bp or initCalibrationData then
 * posts a task that polls every 100 ms until the window is full, converts it with SampleDataCache
 * and calls BrirotroLibrary. The sample list is shared between the caller's thread and the looper
 * thread, so every read, trim and clear of it happens under lock. initUserInfo must run first so
 * that person is set, and it can replay a cached calibration data set; progress and results reach
 * the caller through BPResultListener.
 */
package com.brirotro.sdk.open;

import android.os.Handler;

import com.brirotro.sdk.common.utils.ListUtils;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.core.BrirotroLibrary;
import com.brirotro.sdk.core.bp.StackHandlerThread;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.Person;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.utils.ACache;

import java.util.concurrent.CopyOnWriteArrayList;

public class BPManager {
    public static final String TAG = "BPManager";
    /**
     * Window size needed before any estimate or calibration; with 59 accepted gaps of 500 to 1500
     * ms each, a full window spans roughly 30 to 90 seconds of data.
     */
    public static final int SAMPLE_COUNT = 60;
    public Person person;
    public Handler handler;
    public StackHandlerThread thread;
    public CopyOnWriteArrayList<SampleData> samples;
    public BPResultListener listener;

    public static final String SYS_CAL_KEY = "key_sys_cal";
    public static final String DIA_CAL_KEY = "key_dia_cal";
    /**
     * Set only by postInitCalibrate to the entered calibration values, and compared with each new
     * estimate; both stay 0 until a calibration has run.
     */
    public int lastSys;

    public int lastDia;
    /**
     * Guards samples so that adding, trimming and clearing on the caller's thread never interleave
     * with the looper tasks that read the full window.
     */
    public final Object lock = new Object();
    public final BPManager.CalRunnable calRunnable = new BPManager.CalRunnable();

    public BPManager(BPResultListener listener) {
        samples = new CopyOnWriteArrayList<>();
        // Started here so that getLooper can supply the looper for handler; every task posted
        // below runs in order on this one thread.
        thread = new StackHandlerThread("BlackGoldTookit", 20 * 1024 * 1024);
        thread.start();
        handler = new Handler(thread.getLooper());
        this.listener = listener;
    }

    /**
     * Returns true only when the window holds exactly SAMPLE_COUNT samples after this call; the
     * first valid sample is stored but always reports false.
     */
    public boolean addSampleData(SampleData data) {
        if (data == null) {
            return false;
        }

        synchronized (lock) {
            if (this.samples.size() == 0) {
                if (isValidData(data)) {
                    this.samples.add(data);
                    return false;
                }
                LogUtils.e(TAG, "invalid data : " + data.toString());
                return false;
            }

            try {
                // 判断不连续包
                if (!isValidData(data)) {
                    LogUtils.e(TAG, "invalid data : " + data.toString());
                    return false;
                } else {
                    // Consecutive samples must be 500 to 1500 ms apart, inclusive; e.g. a previous
                    // time of 10000 and a current time of 11200 gives 1200 and is kept, while
                    // 12000 gives 2000, which empties the window and drops the new sample too.
                    Long preTime = (Long) this.samples.get(this.samples.size() - 1).getData("time");
                    Long curTime = (Long) data.getData("time");
                    if (curTime - preTime >= 500 && curTime - preTime <= 1500) {
                        this.samples.add(data);
                        // Once the window is full, each further valid sample pushes out the oldest
                        // one, so the method keeps returning true.
                        while (this.samples.size() > SAMPLE_COUNT) {
                            this.samples.remove(0);
                        }
                    } else {
                        LogUtils.e(TAG, "disContinuous data: preTime = " + preTime + ", curTime" + curTime);
                        this.samples.clear();
                        return false;
                    }
                }
            } catch (Exception e) {
                // A failed cast or a missing time lands here; the sample is not added, and the
                // method still reports whether the window is full.
                e.printStackTrace();
            }
            return this.samples.size() == SAMPLE_COUNT;
        }
    }

    /**
     * 连续采集60组数据，做血压检测
     */
    public void estimiate_bp() {
        // Clearing first ensures the estimate uses only samples that arrive after this call.
        synchronized (lock) {
            samples.clear();
        }
        // Removing any pending copy keeps a single polling task alive, even when this method is
        // called repeatedly.
        handler.removeCallbacks(estimateTask);
        handler.post(estimateTask);
        LogUtils.d(TAG, "estimiate_bp: start");
    }

    /**
     * Polls under lock every 100 ms until the window is full, then copies it into a fresh cache
     * and hands over one estimate; it does not reschedule itself after that.
     */
    public Runnable estimateTask = new Runnable() {
        @Override
        public void run() {
            synchronized (lock) {
                // 收集够60组数据
                if (samples.size() == SAMPLE_COUNT) {
                    SampleDataCache cache = new SampleDataCache();
                    cache.addDataList(samples);
                    postEstimate(samples, cache.getDataSet());
                } else {
                    handler.postDelayed(this, 100);
                }
            }
        }
    };

    private boolean isValidData(SampleData data) {
        Long time = (Long) data.getData("time");
        int[] ecg = (int[]) data.getData("ecg");
        Motion[] acc = (Motion[]) data.getData("acc");
        // A sample counts as valid only with a time, a non-empty ECG array and motion readings
        // that ListUtils.isEmpty does not reject.
        return time != null && ecg != null && ecg.length > 0 && !ListUtils.isEmpty(acc);
    }

    /**
     * 新用户或保存的本地血压不准，需要重输血压值，再计算一个1min的校准
     *
     * @param sysCal 收缩压
     * @param diaCal 舒张压
     */
    public void initCalibrationData(int sysCal, int diaCal) {
        if (listener != null) listener.onCalibrateInitStart();
        // Samples already collected are dropped so that calibration uses only data recorded after
        // the reference values were entered.
        synchronized (lock) {
            samples.clear();
        }
        LogUtils.d(TAG, "sys_cal: " + sysCal + ", dia_cal: " + diaCal);
        ACache.get().put(SYS_CAL_KEY, sysCal);
        ACache.get().put(DIA_CAL_KEY, diaCal);
        // 清空数据，收集足够数据后，进行校准
        calRunnable.setBP_Cal(sysCal, diaCal);
        // Polling starts after 10 seconds, while samples keep accumulating meanwhile; calRunnable
        // is one shared instance, so it always uses the values from the latest call.
        handler.postDelayed(calRunnable, 1000 * 10);
    }

    /**
     * Throws on any missing field. Returns true only when a data set cached under
     * person.toString() and both saved calibration values exist, in which case that calibration is
     * replayed after 200 ms; any failure while reading the cache returns false.
     */
    public boolean initUserInfo(final Person person) {
        if (person == null || person.age == null || person.gender == null ||
                person.ethnicity == null || person.height == null || person.weight == null) {
            throw new RuntimeException("error input for person: " + person);
        }
        LogUtils.d(TAG, "init person info: " + person.toString());
        this.person = person;
        try {
            final DataSet dataSet = (DataSet) ACache.get().getAsObject(person.toString());
            // These literal keys match SYS_CAL_KEY and DIA_CAL_KEY, which initCalibrationData
            // writes.
            final Integer sysCal = (Integer) ACache.get().getAsObject("key_sys_cal");
            final Integer diaCal = (Integer) ACache.get().getAsObject("key_dia_cal");
            if (dataSet == null || dataSet.isEmpty() || sysCal == null || diaCal == null) {
                return false;
            }
            if (listener != null) listener.onCalibrateInitStart();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    postInitCalibrate(person, dataSet, sysCal, diaCal);
                }
            }, 200);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void postEstimate(final CopyOnWriteArrayList<SampleData> samples, final DataSet dataSet) {
        // The work is posted again, so it runs on the looper thread after the currently running
        // task returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (dataSet == null) {
                    LogUtils.e(TAG, "estimiate_bp: null dataset");
                    return;
                }
                // Index 0 holds the systolic value and index 1 the diastolic, as the log line
                // below reads them.
                int[] bloodPressure = BrirotroLibrary.estimate_bp(dataSet.ecg, dataSet.times, dataSet.x, dataSet.y, dataSet.z);
                LogUtils.d(TAG, "estimiate_bp: finish, sys = " + bloodPressure[0] + ", dia = " + bloodPressure[1]);
                // A test log is written when either value moves more than 15 from the last
                // calibration; e.g. lastSys 120 and a result of 137 differ by 17, so the record is
                // written.
                if (Math.abs(bloodPressure[0] - lastSys) > 15 || Math.abs(bloodPressure[1] - lastDia) > 15) {
                    BPPrinter.writeTestLog(person, dataSet, bloodPressure);
                }
                if (listener != null) listener.onBPData(new BloodPressure(bloodPressure[0], bloodPressure[1]));
            }
        });
    }

    private void postInitCalibrate(final Person person, final DataSet dataSet, final int sysCal, final int diaCal) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Gender and ethnicity are passed as enum ordinals, so reordering those enum
                // constants changes what the library receives.
                BrirotroLibrary.estimate_init_calibrate(dataSet.ecg, dataSet.times, dataSet.x, dataSet.y, dataSet.z, sysCal, diaCal, person.age, person.gender.ordinal(), person.ethnicity.ordinal(), person.height, person.weight);
                LogUtils.d(TAG, "estimate_init_calibrate finish");
                lastSys = sysCal;
                lastDia = diaCal;
                BPPrinter.writeCalLog(person, dataSet, new int[]{sysCal, diaCal});

                if (listener != null) listener.onCalibrateInitComplete();
            }
        });
    }

    public interface BPResultListener {
        void onBPData(BloodPressure bloodPressure);

        void onError(Throwable t);

        void onCalibrateInitStart();

        void onCalibrateInitComplete();
    }

    /**
     * Works like estimateTask, but it caches the full-window data set under person.toString()
     * before calibrating, which lets initUserInfo replay it later; person must already be set.
     */
    public class CalRunnable implements Runnable {

        public int sysCal;
        public int diaCal;

        @Override
        public void run() {
            synchronized (lock) {
                // 收集够60组数据
                if (samples.size() == SAMPLE_COUNT) {
                    SampleDataCache cache = new SampleDataCache();
                    cache.addDataList(samples);
                    DataSet dataSet = cache.getDataSet();
                    if (dataSet == null) {
                        LogUtils.e(TAG, "estimiate_bp: null dataset");
                        return;
                    }
                    ACache.get().put(person.toString(), dataSet);

                    postInitCalibrate(person, dataSet, sysCal, diaCal);
                } else {
                    handler.postDelayed(this, 100);
                }
            }
        }

        public void setBP_Cal(int sysCal, int diaCal) {
            this.sysCal = sysCal;
            this.diaCal = diaCal;
        }
    }
}
