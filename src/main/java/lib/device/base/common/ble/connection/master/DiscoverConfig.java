package lib.device.base.common.ble.connection.master;

/**
 * How a link finds the services of its device.
 */
public class DiscoverConfig {

    /**
     * True: the services are discovered afresh, the stack's cached table is dropped first.
     */
    public boolean discoverServices;

    private DiscoverConfig(Builder builder) {
        discoverServices = builder.discoverServices;
    }

    public static class Builder {
        public boolean discoverServices;

        public Builder setDiscoverServices(boolean discoverServices) {
            this.discoverServices = discoverServices;
            return this;
        }

        public DiscoverConfig build() {
            return new DiscoverConfig(this);
        }
    }
}
