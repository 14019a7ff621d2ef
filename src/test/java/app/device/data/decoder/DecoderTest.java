/*
 * Feeds fixed byte arrays to the decoders, DecoderRegistry and TimeUtils.bytes2Time, so each
 * expected value can be worked out by hand from the bytes. Together the tests cover byte order,
 * sign handling, bit positions, the dropping of incomplete trailing bytes and registry
 * replacement.
 */
package app.device.data.decoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.utils.TimeUtils;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The rwl decoder logs through android.util.Log.
@RunWith(RobolectricTestRunner.class)
public class DecoderTest {

    @Test
    public void shortArraysAreBigEndianAndDropAnOddTrailingByte() {
        byte[] raw = {(byte) 0xFF, (byte) 0xFE, 0x01, 0x02, 0x7F};
        // FF FE read big-endian is 0xFFFE, which is -2 signed and 65534 unsigned; 01 02 is 258,
        // and the lone 0x7F is dropped.
        assertArrayEquals(new int[]{-2, 0x0102}, new SignedShortArrayDecoder().decode(raw));
        assertArrayEquals(new int[]{0xFFFE, 0x0102}, new UnsignedShortArrayDecoder().decode(raw));
        assertEquals(Short.MIN_VALUE, SignedShortArrayDecoder.toSigned16((byte) 0x80, (byte) 0x00));
        assertEquals(Short.MAX_VALUE, SignedShortArrayDecoder.toSigned16((byte) 0x7F, (byte) 0xFF));
    }

    @Test
    public void flagDecodersReadTheirOwnBitOfTheFirstByte() {
        // Bit1 reads bit 0 of the first byte and Bit2 reads bit 1, so 0b01 sets only the first
        // flag.
        assertTrue(new Bit1FlagDecoder().decode(new byte[]{0b01}));
        assertFalse(new Bit1FlagDecoder().decode(new byte[]{0b10}));
        assertTrue(new Bit2FlagDecoder().decode(new byte[]{0b10}));
        assertFalse(new Bit2FlagDecoder().decode(new byte[]{0b01}));
    }

    @Test
    public void registryDecodesByKeyAndForgetsUnregisteredKeys() {
        DecoderRegistry registry = new DecoderRegistry();
        registry.register("ecg", new SignedShortArrayDecoder());
        registry.register("ecg", new UnsignedShortArrayDecoder());
        // The second register under the same key replaces the first, so FF FF decodes as unsigned
        // 65535, not -1.
        int[] ecg = registry.decode("ecg", new byte[]{(byte) 0xFF, (byte) 0xFF});
        assertArrayEquals(new int[]{0xFFFF}, ecg);
        registry.unregister("ecg");
        // After unregister, decoding that key gives null instead of failing.
        assertNull(registry.decode("ecg", new byte[]{0, 1}));
    }

    @Test
    public void motionAxesAreSignedBytesOrLittleEndian14Bit() {
        Motion[] bytes = new Motion3ByteDecoder().decode(new byte[]{-3, 5, 127, (byte) 0x80, 0, 1, 9});
        // Three signed bytes make one motion, so the seventh byte, 9, is too short for a third
        // motion and is dropped.
        assertEquals(2, bytes.length);
        assertArrayEquals(new int[]{-3, 5, 127, -128, 0, 1},
                new int[]{bytes[0].x, bytes[0].y, bytes[0].z, bytes[1].x, bytes[1].y, bytes[1].z});
        Motion[] words = new Motion6ByteDecoder().decode(new byte[]{(byte) 0xFF, 0x3F, 0x00, 0x20, 0x34, 0x12});
        // Each axis is two bytes, little-endian, as a signed 14-bit value: 0x3FFF is -1, 0x2000 is
        // -8192 and 0x1234 is 4660.
        assertArrayEquals(new int[]{-1, -8192, 0x1234}, new int[]{words[0].x, words[0].y, words[0].z});
    }

    @Test
    public void timeMillisHeartRateRwlAndCrc() {
        // Four bytes are read unsigned into a long, so FF FF FF FF is 4294967295 and not -1.
        assertEquals(Long.valueOf(0xFFFFFFFFL), new TimestampDecoder().decode(new byte[]{-1, -1, -1, -1}));
        assertEquals(Long.valueOf(0x01020304L), TimeUtils.bytes2Time(new byte[]{1, 2, 3, 4}));
        // 0x0929 = 2345 ms: only the part below a second is kept.
        assertEquals(Integer.valueOf(345), new MillisDecoder().decode(new byte[]{0x09, 0x29}));
        // Two bytes big-endian unsigned: 0x012C is 300.
        assertEquals(Integer.valueOf(300), new UnsignedBytesDecoder().decode(new byte[]{0x01, 0x2C}));
        assertArrayEquals(new int[]{3, -1, -1}, new RwlDecoder().decode(new byte[]{3, (byte) 0xFF, 5}));
        // The CRC-16/CCITT-FALSE check value
        assertEquals(Integer.valueOf(0x29B1),
                new Crc16Decoder().decode("123456789".getBytes(StandardCharsets.US_ASCII)));
    }
}
