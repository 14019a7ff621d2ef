/*
 * Stand-in for the ECG patch, a Bluetooth LE device these machines lack, on Robolectric's Bluetooth
 * shadows. A test makes one, sets its state and calls install(): the patch then advertises its name
 * to LE scans, accepts a GATT connection (GattLink), answers each command frame written to it
 * (onCommand) with notifications computed from the frame and its own state, streams ECG data
 * packets while sampling (started and stopped by the app's commands, or by startStreaming and
 * stopStreaming), encrypted when its device information says ENC, reports its battery every few
 * seconds, and drops the link when asked (dropLink,
 * a reset, a power down, setReachable(false)). Everything it does, and every callback the app gets
 * from it, runs on the main looper: a test lets it run by idling that looper (idle(); idleFor() for
 * the advertisements, every 100 ms, and the data packets, about one a second).
 * After a reset it is its DFU bootloader: that advertises at the MAC with its last byte one up
 * (wrapping, as Nordic's bootloaders do) and takes no connection at the patch's MAC; the firmware
 * transfer itself is not played.
 */
package patch;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowBluetoothManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EcgPatch {

    static final int ADVERTISING_INTERVAL_MS = 100;
    // Result codes of the 0x0A acknowledgement
    static final int OK = 0;
    static final int ON_CHARGING = 1;
    static final int INPUT_PARAMETER_FAIL = 11;
    static final int SUM_CHECK_FAIL = 14;
    static final int IS_SAMPLING = 15;
    static final int IS_NOT_SAMPLING = 16;
    // GATT statuses of a link the patch ends: it closes it itself, or it is out of range.
    static final int PEER_TERMINATED = 0x13;
    static final int SUPERVISION_TIMEOUT = 0x08;
    // A reset or power down takes effect this long after its acknowledgement went out.
    static final int AFTER_ACK_MS = 100;
    // The battery report (type 0x0D: charge status, level, mV, temperature) goes out this often.
    static final int BATTERY_PERIOD_MS = 5000;
    // The name the SDK gives the DFU target
    static final String BOOTLOADER_NAME = "VVL_OTA";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context = RuntimeEnvironment.getApplication();

    private String mac = "F0:C1:00:00:00:01";
    private String name = "Brirotro_ECG_0001";
    private int rssi = -60;
    private String deviceInfo = "BRIROTRO;VV330;250Hz;UNENC;4*944;HR;25Hz;2048";
    private String firmware = "1.2.1.0030";
    private String hardware = "V1.0";
    private String serialNumber = "VV330A00000001";
    private String userInfo = "";
    private int chargeStatus = 2;
    private int batteryLevel = 4;
    private int millivolts = 3900;
    private int temperature = 31;
    private boolean leadOn = true;
    private int workMode = 0;
    private int[] ecg = {0};
    private int heartRate = 60;
    // x, y, z in signed bytes, 64 per g: lying still.
    private int[] acceleration = {0, 0, 64};
    private int protocol = 0x30;
    private boolean reachable = true;
    private boolean responding = true;
    private boolean bootloader;

    private BluetoothDevice device;
    private volatile GattLink link;
    private boolean aclUp;
    private boolean streaming;
    private int ecgIndex;
    private int lostFrame = -1;
    private int stored;
    // Every command frame the app wrote, in order (GattLink adds them).
    final List<byte[]> heard = new ArrayList<>();
    // The patch clock reads clockMillis at uptime clockSetAt; until a time sync it counts from 0.
    private long clockMillis;
    private long clockSetAt = SystemClock.uptimeMillis();

    /** Bluetooth on; the patch appears at its MAC, advertises and takes GATT connections. */
    public EcgPatch install() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onConnectGatt);
        handler.post(radio);
        handler.postDelayed(battery, BATTERY_PERIOD_MS);
        return this;
    }

    /** Before install(). */
    public EcgPatch setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public String getMac() {
        return mac;
    }

    public EcgPatch setName(String name) {
        this.name = name;
        if (device != null) {
            shadowOf(device).setName(name);
        }
        return this;
    }

    public EcgPatch setRssi(int rssi) {
        this.rssi = rssi;
        return this;
    }

    /** The 0x2A29 string, e.g. "BRIROTRO;VV330;128Hz;UNENC;4*944;NOHR;25Hz;2048"; read at connect. */
    public EcgPatch setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
        return this;
    }

    public EcgPatch setFirmware(String firmware) {
        this.firmware = firmware;
        return this;
    }

    public EcgPatch setHardware(String hardware) {
        this.hardware = hardware;
        return this;
    }

    /** Up to 14 ASCII characters. */
    public EcgPatch setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
        return this;
    }

    /**
     * Up to 15 ASCII characters the patch keeps for its wearer; it answers a stop of sampling
     * with them.
     */
    public EcgPatch setUserInfo(String userInfo) {
        this.userInfo = userInfo;
        return this;
    }

    /** chargeStatus 0 charging, 1 charged, 2 not charging; level 1-5; the cell voltage in mV. */
    public EcgPatch setBattery(int chargeStatus, int level, int millivolts) {
        this.chargeStatus = chargeStatus;
        this.batteryLevel = level;
        this.millivolts = millivolts;
        return this;
    }

    public EcgPatch setLeadOn(boolean leadOn) {
        this.leadOn = leadOn;
        return this;
    }

    /** Raw ECG samples, streamed in a loop while the lead is on. */
    public EcgPatch setEcg(int... samples) {
        this.ecg = samples.clone();
        this.ecgIndex = 0;
        return this;
    }

    public EcgPatch setHeartRate(int heartRate) {
        this.heartRate = heartRate;
        return this;
    }

    /** The acceleration sent in every data packet: x, y, z in signed bytes, 64 per g. */
    public EcgPatch setAcceleration(int x, int y, int z) {
        this.acceleration = new int[]{x, y, z};
        return this;
    }

    /** The next data packet goes out without its frame sn, as if it were lost on the air. */
    public EcgPatch loseFrame(int sn) {
        this.lostFrame = sn;
        return this;
    }

    /** How many data packets the patch still holds in its flash store, as it answers 0x05. */
    public EcgPatch setStoredPackets(int stored) {
        this.stored = stored;
        return this;
    }

    /** The command frames the app has written to the patch, in order. */
    public List<byte[]> commandsHeard() {
        return heard;
    }

    /** The data packet kind: 0x31 (128 Hz), 0x30 or 0x36 (250 Hz, with heart rate). */
    public EcgPatch setProtocol(int protocol) {
        this.protocol = protocol;
        return this;
    }

    /**
     * An unreachable patch (out of range, or powered down) neither advertises nor connects; a link
     * it had ends by supervision timeout. Reachable again, it advertises and a pending connection
     * comes up.
     */
    public EcgPatch setReachable(boolean reachable) {
        this.reachable = reachable;
        if (!reachable) {
            dropLink(SUPERVISION_TIMEOUT);
        } else if (link != null) {
            handler.post(connect(link));
        }
        return this;
    }

    /** A patch whose firmware hangs keeps its link but answers no command until it responds again. */
    public EcgPatch setResponding(boolean responding) {
        this.responding = responding;
        return this;
    }

    public boolean isConnected() {
        return link != null && link.up;
    }

    /** The patch clock in epoch milliseconds. */
    public long clockMillis() {
        return clockMillis + SystemClock.uptimeMillis() - clockSetAt;
    }

    /** Sampling on: one data packet per packet period, sent while the app has notifications on. */
    public EcgPatch startStreaming() {
        if (!streaming) {
            streaming = true;
            handler.postDelayed(stream, packetMillis());
        }
        return this;
    }

    public EcgPatch stopStreaming() {
        streaming = false;
        handler.removeCallbacks(stream);
        return this;
    }

    public boolean isStreaming() {
        return streaming;
    }

    /** The patch ends the link. */
    public EcgPatch dropLink() {
        return dropLink(PEER_TERMINATED);
    }

    /**
     * The responder: one case per command type (byte 2). Every answer is a notification computed
     * from the frame and the patch's state.
     */
    void onCommand(byte[] frame) {
        if (!responding || frame.length < 5 || (frame[0] & 0xFF) != 0xFF || (frame[1] & 0xFF) != 0xFE) {
            return;
        }
        int type = frame[2] & 0xFF;
        if (!Frames.hasValidSum(frame)) {
            reply(Frames.ack(type, SUM_CHECK_FAIL));
            return;
        }
        int sub = frame.length > 5 ? frame[3] & 0xFF : -1;
        switch (type) {
            case 0x00: // power down
                if (frame.length != 6 || sub != 0) {
                    reply(Frames.ack(type, INPUT_PARAMETER_FAIL));
                    return;
                }
                reply(Frames.ack(0x09, OK));
                stopStreaming();
                handler.postDelayed(() -> {
                    dropLink();
                    reachable = false;
                }, AFTER_ACK_MS);
                break;
            case 0x01: // time sync: seconds since 1970 big-endian, then milliseconds
                if (frame.length != 11) {
                    reply(Frames.ack(type, INPUT_PARAMETER_FAIL));
                    return;
                }
                long seconds = (frame[3] & 0xFFL) << 24 | (frame[4] & 0xFF) << 16
                        | (frame[5] & 0xFF) << 8 | (frame[6] & 0xFF);
                clockMillis = seconds * 1000 + ((frame[7] & 0xFF) << 8 | (frame[8] & 0xFF));
                clockSetAt = SystemClock.uptimeMillis();
                reply(Frames.ack(0x02, OK));
                break;
            case 0x02: // work mode 0-3, acknowledged as mode + 3
                if (frame.length != 6 || sub > 3) {
                    reply(Frames.ack(type, INPUT_PARAMETER_FAIL));
                    return;
                }
                workMode = sub;
                reply(Frames.ack(sub + 3, OK));
                break;
            case 0x03: // 01 mode, 02 interval, 03 sampling (the connect-time handshake)
                if (frame.length != 6 || sub < 1 || sub > 3) {
                    reply(Frames.ack(type, INPUT_PARAMETER_FAIL));
                    return;
                }
                reply(Frames.ack(sub == 3 ? 0x01 : 0x10 + sub, OK));
                break;
            case 0x05: // stored data: how many packets the flash holds, big-endian
                if (frame.length != 5) {
                    reply(Frames.ack(type, INPUT_PARAMETER_FAIL));
                    return;
                }
                reply(Frames.command(0x32, stored >> 24 & 0xFF, stored >> 16 & 0xFF, stored >> 8 & 0xFF, stored & 0xFF));
                break;
            case 0x06: // reset: acknowledged, then the patch restarts and the link drops
                if (frame.length != 5) {
                    reply(Frames.ack(type, INPUT_PARAMETER_FAIL));
                    return;
                }
                reply(Frames.ack(0x15, OK));
                stopStreaming();
                handler.postDelayed(() -> {
                    dropLink();
                    // restarted in its bootloader
                    bootloader = true;
                }, AFTER_ACK_MS);
                break;
            case 0x07: // ping: the link works
                if (frame.length != 5) {
                    reply(Frames.ack(type, INPUT_PARAMETER_FAIL));
                    return;
                }
                reply(Frames.ack(0x07, OK));
                break;
            case 0x08: // stop sampling: the stream ends, answered with the user info (0x0B)
                if (frame.length != 5) {
                    reply(Frames.ack(type, INPUT_PARAMETER_FAIL));
                    return;
                }
                if (!streaming) {
                    reply(Frames.ack(type, IS_NOT_SAMPLING));
                    return;
                }
                stopStreaming();
                int[] info = new int[16];
                info[0] = 0x0B;
                byte[] text = userInfo.getBytes(StandardCharsets.US_ASCII);
                for (int i = 0; i < text.length && i < 15; i++) {
                    info[i + 1] = text[i];
                }
                reply(Frames.command(info));
                break;
            case 0x09: // start sampling, not while charging: the stream begins, acknowledged as 0x0C
                if (frame.length != 5) {
                    reply(Frames.ack(type, INPUT_PARAMETER_FAIL));
                    return;
                }
                if (chargeStatus != 2) {
                    reply(Frames.ack(type, ON_CHARGING));
                    return;
                }
                if (streaming) {
                    reply(Frames.ack(type, IS_SAMPLING));
                    return;
                }
                startStreaming();
                reply(Frames.ack(0x0C, OK));
                break;
            case 0x0B: // serial number: 14 ASCII bytes, zero padded
                if (frame.length != 5) {
                    reply(Frames.ack(type, INPUT_PARAMETER_FAIL));
                    return;
                }
                int[] sn = new int[15];
                sn[0] = 0x0C;
                byte[] ascii = serialNumber.getBytes(StandardCharsets.US_ASCII);
                for (int i = 0; i < ascii.length && i < 14; i++) {
                    sn[i + 1] = ascii[i];
                }
                reply(Frames.command(sn));
                break;
            case 0x0F: // status: mode, charge status, level, mV, flags (bit0 lead on, bit1 not sampling)
                if (frame.length != 5) {
                    reply(Frames.ack(type, INPUT_PARAMETER_FAIL));
                    return;
                }
                reply(Frames.command(0x0E, workMode, chargeStatus, batteryLevel, millivolts >> 8,
                        millivolts & 0xFF, (leadOn ? 0x01 : 0) | (streaming ? 0 : 0x02)));
                break;
            case 0x10: // mode setting: no answer, the app's command completes on the write
                break;
            case 0x34: // 01 baseline, 02 setting, 03 config: acknowledged as 0x35
                if (frame.length != 7 || sub < 1 || sub > 3) {
                    reply(Frames.ack(type, INPUT_PARAMETER_FAIL));
                    return;
                }
                reply(Frames.ack(0x35, OK));
                break;
            case 0x40: // 00 the patch clock in seconds (reply 0x38), 01 key
                if (frame.length != 7 || sub > 1) {
                    reply(Frames.ack(type, INPUT_PARAMETER_FAIL));
                    return;
                }
                if (sub == 0) {
                    long now = clockMillis() / 1000;
                    reply(Frames.command(0x38, (int) (now >> 24) & 0xFF, (int) (now >> 16) & 0xFF,
                            (int) (now >> 8) & 0xFF, (int) now & 0xFF, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0));
                } else {
                    reply(Frames.ack(0x40, OK));
                }
                break;
            default: // not a command of this patch
                reply(Frames.ack(0xFF, type));
                break;
        }
    }

    private void reply(byte[] frame) {
        if (link != null) {
            link.notify(frame);
        }
    }

    private long packetMillis() {
        return Frames.ecgSamples(protocol) * 1000L / Frames.sampleRate(protocol);
    }

    private final Runnable stream = new Runnable() {
        @Override
        public void run() {
            long period = packetMillis();
            int[] samples = new int[Frames.ecgSamples(protocol)];
            for (int i = 0; i < samples.length && leadOn; i++) {
                samples[i] = ecg[(ecgIndex + i) % ecg.length];
            }
            ecgIndex = (ecgIndex + samples.length) % ecg.length;
            // Every acc sample of the packet (bytes x, y, z) is the set acceleration.
            byte[] acc = new byte[23];
            for (int i = 0; i < acc.length; i++) {
                acc[i] = (byte) acceleration[i % 3];
            }
            int rr = heartRate > 0 ? 60000 / heartRate : 0;
            boolean encrypted = deviceInfo.split(";")[3].equalsIgnoreCase("ENC");
            // The packet holds the samples of the last period, stamped with the first one's time.
            for (byte[] frame : Frames.dataPacket(protocol, clockMillis() - period,
                    leadOn ? 0x01 : 0, rr, acc, samples, heartRate)) {
                if ((frame[1] & 0xFF) != lostFrame) {
                    reply(encrypted ? Frames.encrypt(frame, serialNumber, hardware) : frame);
                }
            }
            lostFrame = -1;
            handler.postDelayed(this, period);
        }
    };

    private final Runnable battery = new Runnable() {
        @Override
        public void run() {
            reply(Frames.command(0x0D, chargeStatus, batteryLevel, millivolts >> 8,
                    millivolts & 0xFF, temperature));
            handler.postDelayed(this, BATTERY_PERIOD_MS);
        }
    };

    // Advertises while reachable and not connected; notices a link whose client the app closed.
    private final Runnable radio = new Runnable() {
        @Override
        public void run() {
            if (link != null && link.up && link.isClosed()) {
                link.abandon();
                linkDown();
            }
            if (reachable && !isConnected()) {
                advertise();
            }
            handler.postDelayed(this, ADVERTISING_INTERVAL_MS);
        }
    };

    private void advertise() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            return;
        }
        BluetoothDevice device = bootloader ? adapter.getRemoteDevice(bootloaderMac()) : this.device;
        // Flags (LE general discoverable, no BR/EDR) and the complete local name
        byte[] nameBytes = (bootloader ? BOOTLOADER_NAME : name).getBytes(StandardCharsets.UTF_8);
        byte[] data = new byte[5 + nameBytes.length];
        data[0] = 2;
        data[1] = 0x01;
        data[2] = 0x06;
        data[3] = (byte) (nameBytes.length + 1);
        data[4] = 0x09;
        System.arraycopy(nameBytes, 0, data, 5, nameBytes.length);
        // A legacy connectable, scannable advertisement (ADV_IND) on LE 1M
        ScanResult result = new ScanResult(device, 0x13, BluetoothDevice.PHY_LE_1M,
                ScanResult.PHY_UNUSED, ScanResult.SID_NOT_PRESENT, ScanResult.TX_POWER_NOT_PRESENT,
                rssi, ScanResult.PERIODIC_INTERVAL_NOT_PRESENT, ScanRecord.parseFromBytes(data),
                SystemClock.elapsedRealtimeNanos());
        for (ShadowBluetoothLeScanner.ScanParams scan
                : new ArrayList<>(shadowOf(scanner).getActiveScans())) {
            ScanCallback callback = scan.scanCallback();
            if (callback == null || !matches(scan.scanFilters(), result)) {
                continue;
            }
            ScanSettings settings = scan.scanSettings();
            if (settings != null && settings.getReportDelayMillis() > 0) {
                callback.onBatchScanResults(Collections.singletonList(result));
            } else {
                callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }
    }

    /** The MAC with its last byte one up, as the bootloader advertises. */
    private String bootloaderMac() {
        return mac.substring(0, 15) + String.format("%02X", (Integer.parseInt(mac.substring(15), 16) + 1) & 0xFF);
    }

    private static boolean matches(List<ScanFilter> filters, ScanResult result) {
        if (filters == null || filters.isEmpty()) {
            return true;
        }
        for (ScanFilter filter : filters) {
            if (filter.matches(result)) {
                return true;
            }
        }
        return false;
    }

    // connectGatt on the patch's device: this client's link takes over, and comes up if the
    // patch is reachable.
    private void onConnectGatt(BluetoothGatt gatt) {
        GattLink previous = link;
        link = new GattLink(this, gatt, handler, deviceInfo, firmware, hardware);
        if (previous != null && previous.up) {
            previous.abandon();
        }
        handler.post(connect(link));
    }

    /** gatt.connect() by the app. */
    void onConnectRequest(GattLink requested) {
        connect(requested).run();
    }

    private Runnable connect(GattLink candidate) {
        return () -> {
            if (candidate != link || candidate.up || !reachable || bootloader) {
                return;
            }
            if (candidate.isClosed()) {
                if (aclUp) {
                    linkDown();
                }
                return;
            }
            if (!aclUp) {
                aclUp = true;
                setGattConnected(true);
                context.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED)
                        .putExtra(BluetoothDevice.EXTRA_DEVICE, device));
            }
            candidate.open(rssi);
        };
    }

    private EcgPatch dropLink(int status) {
        if (isConnected()) {
            link.drop(status);
            linkDown();
        }
        return this;
    }

    /** The app's gatt.disconnect() ended the link. */
    void onLinkDown(GattLink down) {
        if (down == link) {
            linkDown();
        }
    }

    private void linkDown() {
        aclUp = false;
        setGattConnected(false);
        // After the GATT callback, as a stack reports it
        handler.post(() -> context.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)));
    }

    // What BluetoothManager.getConnectedDevices/getConnectionState(GATT) and
    // BluetoothDevice.isConnected() read. The shadow can only add devices, so the list is rebuilt.
    private void setGattConnected(boolean connected) {
        shadowOf(device).setConnected(connected);
        BluetoothManager manager = context.getSystemService(BluetoothManager.class);
        List<BluetoothDevice> others =
                new ArrayList<>(manager.getConnectedDevices(BluetoothProfile.GATT));
        others.remove(device);
        ShadowBluetoothManager.reset();
        if (connected) {
            others.add(device);
        }
        for (BluetoothDevice other : others) {
            shadowOf(manager).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, other);
        }
    }
}
