/*
 * Builder starts from DEFAULT_SCAN_TIMEOUT, and build copies the builder's timeout into a new
 * object, so changing the builder afterwards leaves earlier ScanOptions unchanged.
 */
package com.brirotro.sdk.common.ble.scan;

/**
 * How long a scan runs before it stops by itself.
 */
public class ScanOptions {

    /**
     * 10 * 1000 ms, that is 10 seconds.
     */
    public static final long DEFAULT_SCAN_TIMEOUT = 10 * 1000;

    public long scanTimeout;

    private ScanOptions(Builder builder) {
        scanTimeout = builder.scanTimeout;
    }

    public long getScanTimeout() {
        return scanTimeout;
    }

    @Override
    public String toString() {
        return "ScanOptions{scanTimeout=" + scanTimeout + '}';
    }

    public static class Builder {
        public long scanTimeout = DEFAULT_SCAN_TIMEOUT;

        /**
         * In milliseconds.
         */
        public Builder setTimeout(long scanTimeout) {
            this.scanTimeout = scanTimeout;
            return this;
        }

        public ScanOptions build() {
            return new ScanOptions(this);
        }
    }
}
