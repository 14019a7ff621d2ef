package app.sync.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.brirotro.sdk.common.handler.HandlerFactory;
import com.brirotro.sdk.common.handler.HandlerThreadType;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.ListUtils;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.repository.device.UploaderStrategy;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.repository.local.database.IDataDAO;
import com.brirotro.sdk.repository.local.database.VitalData;
import com.brirotro.sdk.repository.model.EventData;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Takes the samples the SDK stores (strategy save) when the strategy turns upload on: a round at
 * start and then one a minute, each handing on the oldest stored samples in their upload form
 * (EventData) on the SDK's event bus and deleting them from the store. The SDK names no server:
 * whoever subscribes to EventData there sends them on. Without such a subscriber the samples stay
 * stored for a later round.
 */
public class DataUploader implements Handler.Callback {

    public static final String TAG = "DataUploader";
    public static final long UPLOAD_INTERVAL_MS = 60 * 1000;
    /**
     * ten minutes of one-second samples a round, so a backlog drains while new samples come in
     */
    public static final int BATCH_SIZE = 600;

    public Context context;
    public UploaderStrategy strategy;
    public Handler handler;

    public DataUploader(Context context, UploaderStrategy strategy) {
        this.context = context;
        this.strategy = strategy;
    }

    public void start() {
        if (strategy.upload) {
            // the store's own thread, so the rounds run in order with the other store work
            handler = HandlerFactory.create(HandlerThreadType.IO, this);
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        uploadBatch();
        handler.sendEmptyMessageDelayed(0, UPLOAD_INTERVAL_MS);
        return true;
    }

    private void uploadBatch() {
        EventBus bus = EventBusHelper.getDefault();
        if (!bus.hasSubscriberForEvent(EventData.class)) {
            LogUtils.d(TAG, "no subscriber for EventData, the samples stay stored");
            return;
        }
        IDataDAO dataDAO = DatabaseManager.getInstance().getDataDAO();
        List<VitalData> batch = dataDAO.queryOldestAll(BATCH_SIZE);
        if (ListUtils.isEmpty(batch)) {
            return;
        }
        for (VitalData data : batch) {
            bus.post(new EventData(data));
        }
        dataDAO.delete(batch.toArray(new VitalData[0]));
    }
}
