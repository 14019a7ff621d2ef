/*
 * Wraps one BLE scan callback as a value object: each static factory sets type to one of the four
 * constants and fills only the fields that kind needs, the result for scan results and code and
 * message for errors. Fields a factory leaves unset keep Java defaults, null or 0, and toString
 * prints all four.
 */
package c.a.a.f.scan;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

public class ScanEvent {

	public static final String EVENT_START = "ON_START";
	public static final String EVENT_SCAN_RESULT = "ON_SCAN_RESULT";
	public static final String EVENT_STOP = "ON_STOP";
	public static final String EVENT_ERROR = "ON_ERROR";

	public ScanResult scanResult;
	public String type;
	public int code;
	public String message;

	public static ScanEvent start() {
		ScanEvent event = new ScanEvent();
		event.type = EVENT_START;
		return event;
	}

	/**
	 * code and message are set only by this factory.
	 */
	public static ScanEvent error(int errorCode, String errorMsg) {
		ScanEvent event = new ScanEvent();
		event.type = EVENT_ERROR;
		event.code = errorCode;
		event.message = errorMsg;
		return event;
	}

	/**
	 * The result is stored as given.
	 */
	public static ScanEvent scanResult(ScanResult res) {
		ScanEvent event = new ScanEvent();
		event.scanResult = res;
		event.type = EVENT_SCAN_RESULT;
		return event;
	}

	public static ScanEvent stop() {
		ScanEvent event = new ScanEvent();
		event.type = EVENT_STOP;
		return event;
	}

	@Override
	public String toString() {
		return "ScanEvent{" + "device=" + scanResult + ", event='" + type + '\'' + ", code=" + code + ", msg='" + message + '\'' + '}';
	}
}
