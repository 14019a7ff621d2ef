package app.sync.upload;

import android.content.Context;

import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.repository.device.UploaderStrategy;

/**
 * Uploads the data the SDK stores, when the strategy turns upload on; it is off by default. The
 * SDK names no place to send data to yet, so with upload on start() only says so and the data
 * stays stored.
 */
public class DataUploader {

    public Context context;
    public UploaderStrategy strategy;
    public volatile boolean started;

    public DataUploader(Context context, UploaderStrategy strategy) {
        this.context = context;
        this.strategy = strategy;
    }

    public void start() {
        started = true;
        if (strategy.upload) {
            LogUtils.w("DataUploader: upload is on, but no upload endpoint is set; data stays stored");
        }
    }
}
