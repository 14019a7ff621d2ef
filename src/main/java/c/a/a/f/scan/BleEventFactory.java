/*
 * Builds connection events through one static factory per event. Each factory goes through of to
 * set the device and the action string, then connectError and disconnected fill in their extra
 * fields, and toString prints all of them. Fields left unset keep Java defaults: code 0, message
 * null, isActive false.
 */
package c.a.a.f.scan;

import sdk.log.DeviceLogTag;

/**
 * one object per connection event of a device, posted on the SDK's event bus; code and message
 * are set only for ON_CONNECT_ERROR, isActive only for ON_DISCONNECTED
 */
public class BleEventFactory {

	public static final String EVENT_CONNECT_START = "ON_CONNECT_START";
	public static final String EVENT_CONNECTED = "ON_CONNECTED";
	public static final String EVENT_NOTIFY_ENABLED = "ON_NOTIFY_ENABLED";
	public static final String EVENT_SERVICE_READY = "ON_SERVICE_READY";
	public static final String EVENT_DEVICE_READY = "ON_DEVICE_READY";
	public static final String EVENT_CONNECT_ERROR = "ON_CONNECT_ERROR";
	public static final String EVENT_DISCONNECTED = "ON_DISCONNECTED";

	public DeviceLogTag device;
	public String action;
	public int code;
	public String message;
	public boolean isActive;

	/**
	 * Private, so every event gets its action from one of the constants above.
	 */
	private static BleEventFactory of(DeviceLogTag device, String action) {
		BleEventFactory event = new BleEventFactory();
		event.device = device;
		event.action = action;
		return event;
	}

	public static BleEventFactory connectStart(DeviceLogTag device) {
		return of(device, EVENT_CONNECT_START);
	}

	public static BleEventFactory connected(DeviceLogTag device) {
		return of(device, EVENT_CONNECTED);
	}

	public static BleEventFactory notifyEnabled(DeviceLogTag device) {
		return of(device, EVENT_NOTIFY_ENABLED);
	}

	public static BleEventFactory serviceReady(DeviceLogTag device) {
		return of(device, EVENT_SERVICE_READY);
	}

	public static BleEventFactory deviceReady(DeviceLogTag device) {
		return of(device, EVENT_DEVICE_READY);
	}

	public static BleEventFactory connectError(DeviceLogTag device, int code, String message) {
		// code and message come from the caller as given, and no other factory sets them.
		BleEventFactory event = of(device, EVENT_CONNECT_ERROR);
		event.code = code;
		event.message = message;
		return event;
	}

	/**
	 * isActive: the app asked for the disconnect
	 */
	public static BleEventFactory disconnected(DeviceLogTag device, boolean isActive) {
		BleEventFactory event = of(device, EVENT_DISCONNECTED);
		event.isActive = isActive;
		return event;
	}

	@Override
	public String toString() {
		// Unset fields print too, so a non-error event shows code=0 and msg='null'.
		return "BleEventFactory{" + "device=" + device + ", event='" + action + '\'' + ", code=" + code + ", msg='" + message + '\'' + ", isActive=" + isActive + '}';
	}
}
