package app.sdk.support.common.ble.connect.request;

/**
 * The reliable write of BleConnectApi. The SDK starts none, so its callback declares no events yet.
 */
public class ReliableWriteOps {

    public interface WriteReliableCallback {
    }
}
