/*
 * Reassembles a multi-frame packet from a device into one SampleData. Each frame enters
 * onFrameReceived: a head frame clears the shared frames list and dataBuffer, and the subclass's
 * parseFrame slices every frame into named byte buffers in arrival order. The tail frame triggers
 * sequence and CRC checks, after which the buffers are decoded through the DecoderRegistry and
 * sent to the listener. The shared AckScheduler is cancelled when a packet starts and restarted
 * after each packet ends.
 */
package app.protocol;

import androidx.annotation.CallSuper;

import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.utils.GSON;

import app.device.data.decoder.Bit1FlagDecoder;
import app.device.data.decoder.Bit2FlagDecoder;
import app.device.data.decoder.Crc16Decoder;
import app.device.data.decoder.DecoderRegistry;
import app.device.data.decoder.MillisDecoder;
import app.device.data.decoder.Motion6ByteDecoder;
import app.device.data.decoder.RwlDecoder;
import app.device.data.decoder.SignedShortArrayDecoder;
import app.device.data.decoder.TimestampDecoder;
import app.device.data.decoder.UnsignedBytesDecoder;
import app.device.data.decoder.UnsignedFloatDecoder;
import app.device.data.decoder.UnsignedShortArrayDecoder;
import app.device.data.decoder.UnsignedShortDecoder;
import app.device.data.listener.ParserBase;

import org.apache.commons.lang3.ArrayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractProtocol implements ProtocolInfo, ParserBase.ParserListener {

    public static final String TAG = "AbsProtocol";
    public Device device;
    public ParserBase.ParserListener listener;

    public Map<String, byte[]> dataBuffer;
    public DecoderRegistry parsers;

    public List<byte[]> frames;
    public AckScheduler ackScheduler;

    public long minTime;

    public AbstractProtocol(Device device, AckScheduler scheduler,
            ParserBase.ParserListener listener) {
        this(device, scheduler, listener, VitalClient.getInstance().getPatchClock(device));
    }

    public AbstractProtocol(Device device, AckScheduler scheduler, ParserBase.ParserListener listener,
            long minTime) {
        this.device = device;
        this.listener = listener;
        dataBuffer = new HashMap<>();
        parsers = new DecoderRegistry();
        frames = new ArrayList<>();
        this.ackScheduler = scheduler;
        this.minTime = minTime;
        // Runs inside the constructor, so a subclass override executes before that subclass's own
        // fields are set and can rely only on static state such as its constants.
        registerParsers(parsers);
    }

    public abstract boolean isHeadFrame(byte[] frame);

    public abstract boolean isTailFrame(byte[] frame);

    /**
     * Sorts the frames by SN and checks the first frame, the last frame and that the SNs are consecutive.
     *
     * @return true only when all frames are right and complete. otherwise, false.
     */
    public boolean checkFrameSequence() {
        // Needs at least one frame, because frames.get(0) follows; onFrameReceived adds the tail
        // before calling this, so that holds there. SNs are compared as unsigned bytes, so 0xDF
        // sorts as 223 after 0x01 rather than as a negative before it.
        Collections.sort(frames, new Comparator<byte[]>() {
            @Override
            public int compare(byte[] o1, byte[] o2) {
                return ((o1[1] & 0xff) - (o2[1] & 0xff));
            }
        });

        // check head frame and tail frame
        if (!isHeadFrame(frames.get(0))) {
            LogUtils.e(TAG, "error first frame: " + ByteUtils.byteToString(frames.get(0)));
            return false;
        }

        if (!isTailFrame(frames.get(frames.size() - 1))) {
            LogUtils.e(TAG, "error tail frame: " + ByteUtils.byteToString(frames.get(frames.size() - 1)));
            return false;
        }

        // After sorting, each SN must be exactly one more than the previous: 0,1,2 passes, 0,2
        // fails at 2, and a repeated SN fails because it equals preSN rather than preSN + 1.
        int preSN = frames.get(0)[1] & 0xff;
        int sn = 0;
        for (int i = 1; i < frames.size(); i++) {
            sn = frames.get(i)[1] & 0xff;
            if (sn != preSN + 1) {
                LogUtils.e(TAG, "error frame SN: pre = " + preSN + ", current = " + sn);
                return false;
            }
            preSN = sn;
        }

        return true;
    }

    public abstract void parseFrame(byte[] frame);

    @CallSuper
    public void registerParsers(DecoderRegistry parsers) {
        parsers.register("millis", new MillisDecoder());
        parsers.register("seconds", new TimestampDecoder());
        parsers.register("leadOn", new Bit1FlagDecoder());
        parsers.register("activity", new Bit2FlagDecoder());
        parsers.register("HR", new UnsignedBytesDecoder());
        parsers.register("rri", new UnsignedShortArrayDecoder());
        parsers.register("rwl", new RwlDecoder());
        parsers.register("acc", new Motion6ByteDecoder());
        parsers.register("ecg", new SignedShortArrayDecoder());
        parsers.register("temperature", new UnsignedFloatDecoder());
        parsers.register("crc16_fw", new UnsignedShortDecoder());
        parsers.register("crc16_bytes", new Crc16Decoder());
    }

    /**
     * Appends len bytes starting at offset to the buffer under key, creating it on first use; two
     * calls for "ecg" with 6 and then 18 bytes leave a 24-byte array.
     */
    public void appendToBuffer(String key, byte[] bytes, int offset, int len) {
        byte[] values = appendSlice(dataBuffer.get(key), bytes, offset, len);
        dataBuffer.put(key, values);
    }

    /**
     * Builds a new array on every call; offset + len beyond bytes.length makes System.arraycopy
     * throw, so a short frame aborts parsing.
     */
    private byte[] appendSlice(byte[] result, byte[] bytes, int offset, int len) {
        if (result == null) result = new byte[0];

        byte[] slice = new byte[len];
        System.arraycopy(bytes, offset, slice, 0, len);
        result = ArrayUtils.addAll(result, slice);
        return result;
    }

    /**
     * Concatenates each array of newBuffer onto the same key in currentBuffer; a key absent there
     * receives a copy of the new bytes.
     */
    public void mergeBuffers(Map<String, byte[]> currentBuffer, Map<String, byte[]> newBuffer) {
        for (Map.Entry<String, byte[]> entry : newBuffer.entrySet()) {
            byte[] result = ArrayUtils.addAll(currentBuffer.get(entry.getKey()),
                    entry.getValue());
            currentBuffer.put(entry.getKey(), result);
        }
    }

    /**
     * Returns true only for a non-negative time strictly below minTime. A negative time, including
     * the Long.MIN_VALUE that computeTime returns when no seconds field decodes, logs an error and
     * returns false. Unboxing a null dtime would throw.
     */
    public boolean isAfterMinTime(Long dtime) {
        if (dtime < 0) {
            LogUtils.e(TAG, "parse time error or there is no time field");
            return false;
        } else if (dtime < minTime) return true;
        return false;
    }

    /**
     * Check parsed data whether they are right or not.
     *
     * @return true only when data is valid. otherwise, false.
     */
    public boolean isValidFrameSet(Map<String, byte[]> buffer) {
        // check frame SN
        if (!checkFrameSequence()) return false;

        return verifyCrc16(buffer);
    }

    public SampleData toSampleData(Map<String, Object> data) {
        SampleData sampleData = new SampleData();
        sampleData.deviceID = device.getId();
        sampleData.deviceSN = device.getSn();
        sampleData.deviceName = device.getName();
        sampleData.deviceModel = device.getModel();
        sampleData.putData("time", data.get("time"));
        sampleData.time = (Long) data.get("time");
        sampleData.putData("leadOn", data.get("leadOn"));
        sampleData.putData("activity", data.get("activity"));
        sampleData.putData("HR", data.get("HR"));
        sampleData.putData("rri", data.get("rri"));
        sampleData.putData("rwl", data.get("rwl"));
        sampleData.putData("acc", data.get("acc"));
        sampleData.putData("ecg", data.get("ecg"));
        sampleData.putData("magnification", device.getMagnification());
        sampleData.putData("ecgFrequency", device.getEcgSamplingFrequency());
        sampleData.putData("accAccuracy", device.getAccSamplingAccuracy());
        sampleData.putData("accFrequency", device.getAccSamplingFrequency());
        sampleData.putData("protocol", getHeaderText());
        sampleData.putData("hwVer", device.getHwVersion());
        sampleData.putData("fwVer", device.getFwVersion());
        sampleData.putData("deviceInfo", GSON.toJson(device.getDeviceInfo()));
        // Stored as "flash": true when the packet time placed under "time" by parseValues is below
        // minTime.
        sampleData.putData("flash", isAfterMinTime((Long) data.get("time")));
        sampleData.putData("receiveTime", System.currentTimeMillis());
        return sampleData;
    }

    /**
     * Computes "time" from the seconds and millis buffers first, then decodes every buffer key
     * with its registered decoder, so the result also holds "seconds" and "millis" as separate
     * values.
     */
    public Map<String, Object> parseValues(Map<String, byte[]> data) {
        Map<String, Object> result = new HashMap<>();
        // compute time first
        result.put("time", computeTime(data));
        for (Map.Entry<String, byte[]> entry : data.entrySet()) {
            String key = entry.getKey();
            if (key != null) {
                Object obj = parsers.decode(key, entry.getValue());
                result.put(key, obj);
            }
        }
        return result;
    }

    /**
     * Dispatches on the SN tests only, not on arrival order. A head frame discards any packet in
     * progress, and a frame arriving with no head before it is still buffered, so the later
     * sequence check rejects the packet because its first frame is not a head.
     */
    public void onFrameReceived(byte[] frame) {
        if (isHeadFrame(frame)) {
            // Clears the previous packet's frames and buffers before this frame is parsed, so an
            // unfinished packet never mixes with a new one.
            reset();
            onStart();
            frames.add(frame);
            parseFrame(frame);
        } else if (isTailFrame(frame)) {
            frames.add(frame);
            parseFrame(frame);
            if (!isValidFrameSet(dataBuffer)) {
                // frames are incomplete or corrupted
                onStop();
            } else {
                emitSample(dataBuffer);
            }
            reset();
        } else {
            frames.add(frame);
            parseFrame(frame);
        }
    }

    @Override
    public void onStart() {
        // cancel ACK timer
        ackScheduler.cancel();

        if (listener != null) listener.onStart();
    }

    public void emitSample(Map<String, byte[]> data) {
        onSample(toSampleData(parseValues(data)));
    }

    @Override
    public void onSample(SampleData data) {
        // Restarts acknowledgements every 3000 ms with a first-count of 0, so AckScheduler never
        // sends its operate 1 variant after a good packet.
        ackScheduler.start(0, 3000);

        if (listener != null) listener.onSample(data);
    }

    @Override
    public void onStop() {
        // Restarts acknowledgements every 3000 ms with a first-count of 3, so the first three
        // sends use operate 1 before switching to operate 0.
        ackScheduler.start(3, 3000);

        if (listener != null) listener.onStop();
    }

    /**
     * Compares the CRC sent by the device under "crc16_fw" with the one decoded from the
     * "crc16_bytes" buffer. A packet with no "crc16_fw" buffer passes.
     */
    public boolean verifyCrc16(Map<String, byte[]> dataMap) {
        byte[] firmwareCrc16Data = dataMap.get("crc16_fw");
        if (firmwareCrc16Data != null) {
            Integer crc16Fw = (Integer) parsers.decode("crc16_fw",
                    firmwareCrc16Data);

            byte[] allSdkData = dataMap.get("crc16_bytes");
            int crc16Sdk = (Integer) parsers.decode("crc16_bytes", allSdkData);

            LogUtils.d("crc16_sdk = " + crc16Sdk +
                    ", hexString = 0x" + Integer.toHexString(crc16Sdk).toUpperCase() +
                    ", crc16_fw = 0x" + Integer.toHexString(crc16Fw).toUpperCase() +
                    ", success = " + (crc16Fw.intValue() == crc16Sdk));
            return crc16Fw.intValue() == crc16Sdk;
        }
        return true;
    }

    public void reset() {
        frames.clear();
        dataBuffer.clear();
    }

    public void cancelAckTimer() {
        ackScheduler.cancel();
    }

    /**
     * Returns seconds times 1000 plus millis; seconds 1000 and millis 250 give 1000250. Returns
     * Long.MIN_VALUE when seconds is absent or does not decode to a Long.
     */
    public Long computeTime(Map<String, byte[]> dataMap) {
        Long time = Long.MIN_VALUE;
        byte[] seconds = dataMap.get("seconds");
        if (seconds != null) {
            Object firstTime = parsers.decode("seconds", seconds);
            if (firstTime instanceof Long) {
                time = ((Long) firstTime) * 1000;
            }
        }


        byte[] millis = dataMap.get("millis");
        // Millis is added only to a positive seconds-based time, so a missing seconds field keeps
        // the sentinel instead of yielding a small positive value.
        if (millis != null && time > 0) {
            Object firstTime = parsers.decode("millis", millis);
            if (firstTime instanceof Integer) {
                time = time + (Integer) firstTime;
            }
        }
        return time;
    }

    public void setMinTime(long time) {
        this.minTime = time;
    }
}
