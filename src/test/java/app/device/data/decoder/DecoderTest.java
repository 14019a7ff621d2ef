package app.device.data.decoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DecoderTest {

    @Test
    public void shortArraysAreBigEndianAndDropAnOddTrailingByte() {
        byte[] raw = {(byte) 0xFF, (byte) 0xFE, 0x01, 0x02, 0x7F};
        assertArrayEquals(new int[]{-2, 0x0102}, new SignedShortArrayDecoder().decode(raw));
        assertArrayEquals(new int[]{0xFFFE, 0x0102}, new UnsignedShortArrayDecoder().decode(raw));
        assertEquals(Short.MIN_VALUE, SignedShortArrayDecoder.toSigned16((byte) 0x80, (byte) 0x00));
        assertEquals(Short.MAX_VALUE, SignedShortArrayDecoder.toSigned16((byte) 0x7F, (byte) 0xFF));
    }

    @Test
    public void flagDecodersReadTheirOwnBitOfTheFirstByte() {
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
        int[] ecg = registry.decode("ecg", new byte[]{(byte) 0xFF, (byte) 0xFF});
        assertArrayEquals(new int[]{0xFFFF}, ecg);
        registry.unregister("ecg");
        assertNull(registry.decode("ecg", new byte[]{0, 1}));
    }
}
