/*
 * Holds the connect settings that BleConnectMaster reads: connect retry count and timeout, service
 * discovery retry count and timeout, and whether to auto-reconnect. Instances are created only
 * through Builder, which starts from the defaults below, chains its setters and copies the fields
 * into build(); no value is range-checked.
 */
package com.brirotro.sdk.common.ble.connect;

import java.io.Serializable;

public class BleConnectOptions implements Serializable {

    /**
     * With the default 6 on a first connect, tryReconnectWithError allows at most six connectGatt
     * attempts before it reports an error.
     */
    public static final int DEFAULT_CONNECT_RETRY = 6; // 默认连接重试次数
    public static final long DEFAULT_CONNECT_TIMEOUT = 30 * 1000; // 默认连接超时时间
    public static final int DEFAULT_SERVICE_DISCOVER_RETRY = 3; // 默认服务扫描重试次数
    public static final long DEFAULT_SERVICE_DISCOVER_TIMEOUT = 30 * 1000; // 默认服务扫描超时时间

    /**
     * A connectRetry of -1 makes tryReconnectWithError retry without limit.
     */
    public static final int CONNECT_RETRY_INFINITY = -1;

    public int connectRetry;
    public int serviceDiscoverRetry;
    public long connectTimeout;
    public long serviceDiscoverTimeout;
    public boolean autoConnect;

    public int getConnectRetry() {
        return connectRetry;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public int getServiceDiscoverRetry() {
        return serviceDiscoverRetry;
    }

    public long getServiceDiscoverTimeout() {
        return serviceDiscoverTimeout;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    @Override
    public String toString() {
        return "BleConnectOptions{" +
                "connectRetry=" + connectRetry +
                ", serviceDiscoverRetry=" + serviceDiscoverRetry +
                ", connectTimeout=" + connectTimeout +
                ", serviceDiscoverTimeout=" + serviceDiscoverTimeout +
                '}';
    }

    /**
     * Fields are copied from the builder, so changing the builder after build() does not affect
     * instances already built.
     */
    private BleConnectOptions(Builder builder) {
        connectRetry = builder.connectRetry;
        serviceDiscoverRetry = builder.serviceDiscoverRetry;
        connectTimeout = builder.connectTimeout;
        serviceDiscoverTimeout = builder.serviceDiscoverTimeout;
        autoConnect = builder.autoConnect;
    }


    public static class Builder {
        public int connectRetry;
        public int serviceDiscoverRetry;
        public long connectTimeout;
        public long serviceDiscoverTimeout;
        public boolean autoConnect;

        public Builder() {
            this.connectRetry = DEFAULT_CONNECT_RETRY;
            this.serviceDiscoverRetry = DEFAULT_SERVICE_DISCOVER_RETRY;
            this.connectTimeout = DEFAULT_CONNECT_TIMEOUT;
            this.serviceDiscoverTimeout = DEFAULT_SERVICE_DISCOVER_TIMEOUT;
            // Auto-reconnect is on by default: after a dropped connection, BleConnectMaster starts
            // a new attempt about 3.4 s later and keeps retrying without limit once a connection
            // has succeeded.
            this.autoConnect = true;
        }

        public BleConnectOptions build() {
            return new BleConnectOptions(this);
        }

        public Builder setConnectRetry(int connectRetry) {
            this.connectRetry = connectRetry;
            return this;
        }

        public Builder setServiceDiscoverRetry(int serviceDiscoverRetry) {
            this.serviceDiscoverRetry = serviceDiscoverRetry;
            return this;
        }

        public Builder setAutoConnect(boolean autoConnect) {
            this.autoConnect = autoConnect;
            return this;
        }

        public Builder setConnectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setServiceDiscoverTimeout(long serviceDiscoverTimeout) {
            this.serviceDiscoverTimeout = serviceDiscoverTimeout;
            return this;
        }
    }
}
