package lib.device.base.common.ble.connection.master;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brirotro.sdk.common.ble.exception.BleCode;
import com.brirotro.sdk.common.handler.HandlerFactory;
import com.brirotro.sdk.common.handler.HandlerThreadType;

import java.util.LinkedList;
import java.util.UUID;

/**
 * The GATT callback of one link. A link runs one GATT operation at a time: requests wait in the
 * dispatcher, and each answer from the stack goes to the request in flight, which then lets the
 * next one start. The subclass connects and handles its own messages on the worker handler.
 */
public abstract class BaseConnectMaster extends BluetoothGattCallback implements Handler.Callback {

    public Context mContext;
    public String mac;
    public Handler mMainHandler;
    /**
     * On the SDK's command thread, where the BLE events of every link are handled.
     */
    public Handler mWorkerHandler;
    public RequestDispatcher dispatcher;
    public volatile Request currentRequest;

    public BaseConnectMaster(Context context, String mac) {
        this.mContext = context;
        this.mac = mac;
        mMainHandler = new Handler(Looper.getMainLooper());
        mWorkerHandler = HandlerFactory.create(HandlerThreadType.COMMAND, this);
        dispatcher = new RequestDispatcher();
    }

    /**
     * The open GATT client of this link, or null when there is none.
     */
    public abstract BluetoothGatt getBluetoothGatt();

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        Request request = currentRequest;
        if (request != null && request.onServicesDiscovered(gatt, status)) {
            dispatcher.finish(request);
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        Request request = currentRequest;
        if (request != null && request.onCharacteristicRead(characteristic, status)) {
            dispatcher.finish(request);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        Request request = currentRequest;
        if (request != null && request.onCharacteristicWrite(characteristic, status)) {
            dispatcher.finish(request);
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        Request request = currentRequest;
        if (request != null && request.onDescriptorWrite(descriptor, status)) {
            dispatcher.finish(request);
        }
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        Request request = currentRequest;
        if (request != null && request.onReadRemoteRssi(rssi, status)) {
            dispatcher.finish(request);
        }
    }

    /**
     * One GATT operation. start begins it; the answer of the stack comes to the matching on...
     * method, which returns true once the request is done.
     */
    public abstract static class Request {

        /**
         * False when the operation could not be started; the request then fails.
         */
        public abstract boolean start(BluetoothGatt gatt);

        public abstract void onError(int code, String msg);

        public boolean onServicesDiscovered(BluetoothGatt gatt, int status) {
            return false;
        }

        public boolean onCharacteristicRead(BluetoothGattCharacteristic characteristic, int status) {
            return false;
        }

        public boolean onCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status) {
            return false;
        }

        public boolean onDescriptorWrite(BluetoothGattDescriptor descriptor, int status) {
            return false;
        }

        public boolean onReadRemoteRssi(int rssi, int status) {
            return false;
        }

        public static BluetoothGattCharacteristic findCharacteristic(BluetoothGatt gatt, UUID service, UUID character) {
            BluetoothGattService gattService = gatt.getService(service);
            return gattService == null ? null : gattService.getCharacteristic(character);
        }
    }

    /**
     * Queues the requests of this link and starts the next one when the one in flight is done.
     */
    public class RequestDispatcher {

        public final LinkedList<Request> requests = new LinkedList<>();

        public void dispatch(Request request) {
            synchronized (this) {
                requests.add(request);
            }
            next();
        }

        /**
         * Drops the waiting requests; their callbacks are never called.
         */
        public synchronized void clearRequests() {
            requests.clear();
        }

        public void finish(Request request) {
            synchronized (this) {
                if (currentRequest != request) {
                    return;
                }
                currentRequest = null;
            }
            next();
        }

        private void next() {
            Request request;
            synchronized (this) {
                if (currentRequest != null || requests.isEmpty()) {
                    return;
                }
                request = requests.poll();
                currentRequest = request;
            }
            BluetoothGatt gatt = getBluetoothGatt();
            if (gatt == null) {
                request.onError(BleCode.NOT_CONNECTED, "gatt not open");
                finish(request);
            } else if (!request.start(gatt)) {
                request.onError(BleCode.GATT_OPERATION_FAILED, request.getClass().getSimpleName() + " not started");
                finish(request);
            }
        }
    }
}
