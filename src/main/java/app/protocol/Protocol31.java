/*
 * Lays out a packet of 17 frames, SN 0 to 16, with ECG spread across SN 1 to 15 and the packet's
 * millis at the end of SN 15. Each frame is sliced into the shared buffers on arrival. The tail
 * frame carries only the device CRC, so "crc16_bytes" covers bytes 2 to 19 of SN 0 to 15.
 */
package app.protocol;

import com.brirotro.sdk.model.Device;

import app.device.data.decoder.DecoderRegistry;
import app.device.data.decoder.Motion3ByteDecoder;
import app.device.data.listener.ParserBase;

public class Protocol31 extends AbstractProtocol {

    public final static int[] HEADERS = {0x31};
    public final static int TAIL_FRAME_TYPE = 16;
    public final static String HEADER_TEXT = "0x31";

    public Protocol31(Device device, AckScheduler scheduler,
                      ParserBase.ParserListener listener) {
        super(device, scheduler, listener);
    }

    @Override
    public void registerParsers(DecoderRegistry parsers) {
        super.registerParsers(parsers);
        parsers.register("acc", new Motion3ByteDecoder());
    }

    @Override
    public void parseFrame(byte[] frame) {
        int sn = frame[1] & 0xff;
        if (sn == 0) {
            appendToBuffer("seconds", frame, 2, 4);
            appendToBuffer("leadOn", frame, 6, 1);
            appendToBuffer("activity", frame, 6, 1);
            appendToBuffer("rri", frame, 7, 10);
            appendToBuffer("acc", frame, 17, 3);
            appendToBuffer("crc16_bytes", frame, 2, 18);
        } else if (sn == 1) {
            appendToBuffer("acc", frame, 2, 12);
            appendToBuffer("ecg", frame, 14, 6);
            appendToBuffer("crc16_bytes", frame, 2, 18);
        } else if (2 <= sn && sn <= 14) {
            appendToBuffer("ecg", frame, 2, 18);
            appendToBuffer("crc16_bytes", frame, 2, 18);
        } else if (sn == 15) {
            appendToBuffer("ecg", frame, 2, 16);
            appendToBuffer("millis", frame, 18, 2);
            appendToBuffer("crc16_bytes", frame, 2, 18);
        } else if (sn == TAIL_FRAME_TYPE) {
            // No HR or rwl field is sliced here, so those sample entries stay null.
            appendToBuffer("crc16_fw", frame, 2, 2);
        }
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
