package app.sdk.support.common.ble.connect.request;

/**
 * The descriptor read of BleConnectApi. The SDK starts none, so its callback declares no events yet.
 */
public class DescriptorReadOps {

    public interface ReadDescriptorCallback {
    }
}
