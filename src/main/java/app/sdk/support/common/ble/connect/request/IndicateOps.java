package app.sdk.support.common.ble.connect.request;

/**
 * The indication on or off of BleConnectApi. The SDK starts none, so its callback declares no events yet.
 */
public class IndicateOps {

    public interface IndicateCallback {
    }
}
