/*
 * Contract for a startable device store whose getDevices call also takes an interval.
 */
package c.a.a.f.connect;

import com.brirotro.sdk.model.Device;

import java.util.List;

public interface DeviceCache {
    void start();

    void stop();

    List<Device> getDevices(long interval);

    void addDevice(Device device);

    void removeDevice(Device device);

    void clearDevices();
}
