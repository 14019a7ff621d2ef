/*
 * Lays out a packet of 30 frames, SN 0 to 29, each carrying payload from index 2. parseFrame
 * slices each frame's fields into the shared buffers as it arrives. Every payload byte before the
 * device CRC is also appended to "crc16_bytes" for the check in AbstractProtocol.
 */
package app.protocol;

import com.brirotro.sdk.model.Device;

import app.device.data.decoder.DecoderRegistry;
import app.device.data.decoder.Motion3ByteDecoder;
import app.device.data.listener.ParserBase;

public class Protocol30 extends AbstractProtocol {

    public final static int[] HEADERS = {0x30};
    public final static int TAIL_FRAME_TYPE = 29;
    public final static String HEADER_TEXT = "0x30";

    public Protocol30(Device device, AckScheduler scheduler,
                      ParserBase.ParserListener listener) {
        super(device, scheduler, listener);
    }

    @Override
    public void registerParsers(DecoderRegistry parsers) {
        super.registerParsers(parsers);
        // Registered again under "acc" after the base class registered Motion6ByteDecoder there,
        // matching the 3-byte acc slice of SN 0.
        parsers.register("acc", new Motion3ByteDecoder());
    }

    @Override
    public void parseFrame(byte[] frame) {
        int sn = frame[1] & 0xff;
        if (sn == 0) {
            appendToBuffer("seconds", frame, 2, 4);
            appendToBuffer("leadOn", frame, 6, 1);
            // Byte 6 goes to both leadOn and activity, which the base class registers with 1-bit
            // and 2-bit flag decoders.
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
        } else if (sn == TAIL_FRAME_TYPE) {
            appendToBuffer("acc", frame, 2, 8);
            appendToBuffer("millis", frame, 10, 2);
            appendToBuffer("HR", frame, 12, 2);
            appendToBuffer("crc16_fw", frame, 14, 2);
            // Stops at index 13, so the device CRC in bytes 14 and 15 is not part of the computed
            // CRC.
            appendToBuffer("crc16_bytes", frame, 2, 12);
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
