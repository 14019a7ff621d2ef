package app.sdk.support.common.ble.connect.request;

/**
 * The service cache refresh of BleConnectApi. The SDK starts none, so its callback declares no events yet.
 */
public class CacheOps {

    public interface RefreshCacheCallback {
    }
}
