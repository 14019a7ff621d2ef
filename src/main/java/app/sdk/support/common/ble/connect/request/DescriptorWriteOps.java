package app.sdk.support.common.ble.connect.request;

/**
 * The descriptor write of BleConnectApi. The SDK starts none, so its callback declares no events yet.
 */
public class DescriptorWriteOps {

    public interface WriteDescriptorCallback {
    }
}
