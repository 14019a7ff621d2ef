/*
 * Lays out a packet of 31 frames, SN 0 to 30, matching the 0x30 layout through SN 28 and adding
 * rwl on SN 29. The device CRC is split: its first byte ends SN 29 and its second byte is the only
 * field of the tail frame.
 */
package app.protocol;

import com.brirotro.sdk.model.Device;

import app.device.data.decoder.DecoderRegistry;
import app.device.data.decoder.Motion3ByteDecoder;
import app.device.data.listener.ParserBase;

public class Protocol36 extends AbstractProtocol {

    public final static int[] HEADERS = {0x36};
    public final static int TAIL_FRAME_TYPE = 30;
    public final static String HEADER_TEXT = "0x36";

    public Protocol36(Device device, AckScheduler scheduler,
                      ParserBase.ParserListener listener) {
        super(device, scheduler, listener);
    }

    @Override
    public void registerParsers(DecoderRegistry parsers) {
        super.registerParsers(parsers);
        // Registered again under "acc" after the base class's 6-byte motion decoder, matching the
        // 3-byte acc slice of SN 0.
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
        } else if (2 <= sn && sn <= 28) {
            appendToBuffer("ecg", frame, 2, 18);
            appendToBuffer("crc16_bytes", frame, 2, 18);
        } else if (sn == 29) {
            appendToBuffer("acc", frame, 2, 8);
            appendToBuffer("millis", frame, 10, 2);
            appendToBuffer("HR", frame, 12, 2);
            appendToBuffer("rwl", frame, 14, 5);
            // Frames are parsed in arrival order, so the two CRC bytes join in order only when SN
            // 29 arrives before SN 30; the sort in checkFrameSequence does not reorder the
            // buffers.
            appendToBuffer("crc16_fw", frame, 19, 1);
            // Covers bytes 2 to 18, ending just before the first CRC byte.
            appendToBuffer("crc16_bytes", frame, 2, 17);
        } else if (sn == TAIL_FRAME_TYPE) {
            appendToBuffer("crc16_fw", frame, 2, 1);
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
