/*
 * Routes one device's raw sample bytes to a DataParser and its battery bytes and status to a
 * SmoothingBatteryReader, and takes event-bus messages that pause the sample parser or feed it
 * samples. The constructor registers the instance on the bus and destroy unregisters it, so each
 * instance that is built should later be destroyed. Bus events carry a device and are ignored
 * unless it equals this instance's device. start calls the sample parser's init.
 */
package com.brirotro.sdk.dataparser.vv330;

import app.device.event.BatteryParser;
import app.device.data.DataParser;
import app.device.data.DataSink;
import app.device.data.RawDataDispatcher;
import app.device.battery.SmoothingBatteryReader;

import com.brirotro.sdk.DataReceiveListener;
import org.greenrobot.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.Person;
import com.brirotro.sdk.model.SampleData;

public class ReceiveDataParser_VV330 implements BatteryParser {
    public Device device;
    public DataParser sampleParser;
    public SmoothingBatteryReader batteryParser;
    public DataReceiveListener listener;
    public DataSink dataContext;

    public ReceiveDataParser_VV330(Device device, DataReceiveListener listener) {
        this.device = device;
        this.listener = listener;
        // The cast on the next line holds because dataContext is assigned a RawDataDispatcher
        // here; assigning any other DataSink would make that cast throw.
        dataContext = new RawDataDispatcher(device, listener);
        sampleParser = new DataParser(device, (RawDataDispatcher) dataContext, listener);
        batteryParser = new SmoothingBatteryReader(device, listener);
        EventBusHelper.register(this);
    }

    /**
     * Posts to the shared default bus, so every registered parser receives the event and only the
     * one whose device matches acts on it.
     */
    public static void postBaselineOpenChange(Device device, boolean open) {
        EventBusHelper.getDefault().post(new BaselineOpenChangeEvent(device, open));
    }

    @Override
    public void onRawBytes(byte[] data) {
        sampleParser.parse(data);
    }

    @Override
    public void onRawBatteryBytes(byte[] data) {
        batteryParser.onRawBytes(data);
    }

    public void setPerson(Person person) {
        sampleParser.setPerson(person);
    }

    public void setBaselineEnabled(boolean enabled) {
        sampleParser.start(enabled);
    }

    public void destroy() {
        sampleParser.release();
        batteryParser.destroy();
        EventBusHelper.unregister(this);
    }

    public void start() {
        sampleParser.init();
    }

    public boolean isValidFrame(byte[] data) {
        return sampleParser.isBit2Set(data);
    }

    @Subscribe
    public void onBaselineOpenChange(BaselineOpenChangeEvent event) {
        if (!event.device.equals(device)) {
            return;
        }
        sampleParser.setPaused(event.open);
    }

    @Subscribe
    public void onDataFeedEvent(DataFeedEvent event) {
        if (!device.equals(event.device)) {
            return;
        }
        sampleParser.onSample(event.sampleData);
        LogUtils.d("on data feed: " + event.sampleData);
    }

    @Override
    public void reset() {
        batteryParser.reset();
    }

    public void syncTime(long deviceTime) {
        sampleParser.syncTime(deviceTime);
    }

    @Override
    public BatteryInfo parseBattery(byte status, byte level, byte[] bytes) {
        return batteryParser.parseBattery(status, level, bytes);
    }

    public static class BaselineOpenChangeEvent {
        public boolean open;
        public Device device;

        public BaselineOpenChangeEvent(Device device, boolean open) {
            this.open = open;
            this.device = device;
        }
    }

    /**
     * Has only the default constructor, so both fields must be assigned before posting;
     * onDataFeedEvent calls device.equals(event.device), so an event with a null device is
     * skipped.
     */
    public static class DataFeedEvent {
        public Device device;
        public SampleData sampleData;
    }
}
