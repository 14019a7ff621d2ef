/*
 * Holds the settings for resuming a dropped connection: the retry count (default Long.MAX_VALUE),
 * the gap between retries, a scan timeout, a data-receive timeout, a cache size and BLE connect
 * options. Each field is public and also has a getter and setter, so callers may use either.
 */
package com.brirotro.sdk.base.connect;

import com.brirotro.sdk.common.ble.connect.BleConnectOptions;

public class ConnectResumeStrategy {

    /**
     * 恢复连接重试总次数
     */
    public long retryTotalCount = Long.MAX_VALUE;

    /**
     * 每次重试的延迟(ms)
     */
    public long retryGapTime = 15000;

    /**
     * No initializer, so it stays 0 until setRetryScanTimeOout is called.
     */
    public long retryScanTimeOout;

    /**
     * Three minutes: 3 * 60 * 1000 = 180000 ms.
     */
    public long dataReceiveTimeOut = 3 * 60 * 1000;// ms

    /**
     * 缓存大小
     */
    public int cacheSize = 1;

    /**
     * 连接配置
     */
    public BleConnectOptions options = new BleConnectOptions.Builder().build();


    public int getCacheSize() {
        return cacheSize;
    }

    public long getDataReceiveTimeOut() {
        return dataReceiveTimeOut;
    }

    public BleConnectOptions getOptions() {
        return options;
    }

    public long getRetryGapTime() {
        return retryGapTime;
    }

    public long getRetryScanTimeOout() {
        return retryScanTimeOout;
    }

    public long getRetryTotalCount() {
        return retryTotalCount;
    }

    public void setCacheSize(int cacheSize) {
    }

    public void setDataReceiveTimeOut(long dataReceiveTimeOut) {
        this.dataReceiveTimeOut = dataReceiveTimeOut;
    }

    public void setOptions(BleConnectOptions options) {
        this.options = options;
    }

    public void setRetryGapTime(long retryGapTime) {
        this.retryGapTime = retryGapTime;
    }

    public void setRetryScanTimeOout(long retryScanTimeOout) {
        this.retryScanTimeOout = retryScanTimeOout;
    }

    public void setRetryTotalCount(long retryTotalCount) {
        this.retryTotalCount = retryTotalCount;
    }

    /**
     * Always returns false in this class; a subclass can override it to return true.
     */
    public boolean intercept() {
        return false;
    }
}
