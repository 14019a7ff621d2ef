/*
 * Lays out a 224-frame packet, SN 0 to 0xDF: header fields in SN 0, motion samples from SN 1 to
 * 167, their times from SN 167 to 195, and ECG from SN 196 to the tail. Motion bytes skip the
 * generic decoder pass. Instead, parseValues hands the motion bytes, their length field and their
 * times to AccParser.
 */
package app.protocol;

import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.Motion;

import java.util.Map;

import app.device.data.decoder.AccParser;
import app.device.data.decoder.DecoderRegistry;
import app.device.data.listener.ParserBase;

public class Protocol35 extends AbstractProtocol {

    public final static int[] HEADERS = {0x35};
    public final static int TAIL_FRAME_TYPE = 0xDF;
    public final static String HEADER_TEXT = "0x35";

    public Protocol35(Device device, AckScheduler scheduler,
                      ParserBase.ParserListener listener) {
        super(device, scheduler, listener);
    }

    @Override
    public void registerParsers(DecoderRegistry parsers) {
        super.registerParsers(parsers);
        // Removes the "acc" decoder the base class registered, leaving motion to parseValues.
        parsers.unregister("acc");
    }

    @Override
    public void parseFrame(byte[] frame) {
        int sn = frame[1] & 0xff;
        if (sn == 0) {
            appendToBuffer("seconds", frame, 2, 4);
            appendToBuffer("millis", frame, 6, 2);
            appendToBuffer("leadOn", frame, 8, 1);
            appendToBuffer("rri", frame, 9, 10);
            appendToBuffer("crc16_bytes", frame, 2, 17);
        } else if (sn == 1) {
            appendToBuffer("acc_length", frame, 2, 2);
            appendToBuffer("acc", frame, 4, 16);
            appendToBuffer("crc16_bytes", frame, 2, 18);
        } else if (2 <= sn && sn <= 166) {
            appendToBuffer("acc", frame, 2, 18);
            appendToBuffer("crc16_bytes", frame, 2, 18);
        } else if (sn == 167) {
            appendToBuffer("acc", frame, 2, 14);
            appendToBuffer("acc_times", frame, 16, 4);
            appendToBuffer("crc16_bytes", frame, 2, 18);
        } else if (168 <= sn && sn <= 195) {
            // 0xC3 is SN 195, the last time frame, and it carries 10 bytes. With 4 bytes from SN
            // 167 and 27 × 18 from SN 168 to 194, that makes 500 bytes of times.
            int bufferLength = sn == 0xC3 ? 10 : 18;
            appendToBuffer("acc_times", frame, 2, bufferLength);
            appendToBuffer("crc16_bytes", frame, 2, bufferLength);
        } else if (196 <= sn && sn <= 222) {
            appendToBuffer("ecg", frame, 2, 18);
            appendToBuffer("crc16_bytes", frame, 2, 18);
        } else if (sn == TAIL_FRAME_TYPE) {
            appendToBuffer("ecg", frame, 2, 14);
            appendToBuffer("crc16_fw", frame, 16, 2);
            appendToBuffer("crc16_bytes", frame, 2, 14);
        }
    }

    @Override
    public Map<String, Object> parseValues(Map<String, byte[]> dataMap) {
        Map<String, Object> result = super.parseValues(dataMap);
        byte[] accData = dataMap.get("acc");
        byte[] lengthData = dataMap.get("acc_length");
        byte[] timesData = dataMap.get("acc_times");

        Motion[] motions = AccParser.parseAcc(accData, lengthData, timesData);
        // A null result from AccParser leaves whatever the generic pass stored under "acc".
        if (motions != null) result.put("acc", motions);
        return result;
    }

    @Override
    public boolean isTailFrame(byte[] frame) {
        int sn = frame[1] & 0xff;
        return sn == TAIL_FRAME_TYPE;
    }

    @Override
    public boolean isHeadFrame(byte[] frame) {
        int sn = frame[1] & 0xff;
        return sn == 0;
    }

    @Override
    public int[] getHeaders() {
        return HEADERS;
    }

    @Override
    public String getHeaderText() {
        return HEADER_TEXT;
    }
}
