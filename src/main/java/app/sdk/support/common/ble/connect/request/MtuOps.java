package app.sdk.support.common.ble.connect.request;

/**
 * The MTU request of BleConnectApi. The SDK starts none, so its callback declares no events yet.
 */
public class MtuOps {

    public interface MtuCallback {
    }
}
