/*
 * Checks the frame decoders against packets built by patch.Frames, feeding frames one by one into
 * a protocol's onFrameReceived. When a full set has arrived, the protocol either hands one
 * SampleData to the listener or drops the set. A dropped set calls onStop and starts the
 * AckScheduler. The listener and the AckScheduler subclass record samples, onStop calls and the
 * maxOKACK of each start call into instance fields that the assertions read. JUnit builds a new
 * instance for each test, so these records start empty. The last test goes through DataParser to
 * check which headers reach a protocol and which pass out as raw data.
 */
package app.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.VitalClientRule;
import com.brirotro.sdk.common.utils.CRC16;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.Person;
import com.brirotro.sdk.model.SampleData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.device.data.DataParser;
import app.device.data.DataSink;
import app.device.data.listener.ParserBase;
import app.sync.error.SyncException;
import patch.Frames;

/**
 * The protocols' frame layouts and checks, on packets built as the patch builds them. The SDK is
 * started (VitalClientRule) because a protocol reads its first minimum time from the patch clock.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

    /**
     * Packet timestamp in milliseconds, which each decoded sample must report as its time.
     */
    private static final long TIME = 1_700_000_123_456L;

    @Rule
    public final VitalClientRule sdk = new VitalClientRule();

    private final Device device = new Device("F0:C1:00:00:00:09", "Brirotro_ECG_0009", -60);
    private final List<SampleData> samples = new ArrayList<>();
    private final List<Long> ackStarts = new ArrayList<>();
    /**
     * Counts onStop calls, one for each dropped frame set.
     */
    private int stops;

    /**
     * Records only maxOKACK. In the tests, 0 follows a good set and 3 follows each dropped set.
     */
    private final AckScheduler acks = new AckScheduler(device) {
        @Override
        public void start(long maxOKACK, long gapTime) {
            ackStarts.add(maxOKACK);
        }
    };

    private final ParserBase.ParserListener listener = new ParserBase.ParserListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
            stops++;
        }

        @Override
        public void onSample(SampleData sample) {
            samples.add(sample);
        }
    };

    /**
     * Headers other than 0x30 and 0x31, such as 0x36, get Protocol36.
     */
    private AbstractProtocol protocol(int header) {
        switch (header) {
            case 0x30:
                return new Protocol30(device, acks, listener);
            case 0x31:
                return new Protocol31(device, acks, listener);
            default:
                return new Protocol36(device, acks, listener);
        }
    }

    /**
     * Even indices get -10*i and odd ones 5*i, cast to byte. For example, i = 3 gives 15, and i =
     * 22 gives -220, which wraps to 36. The signs and values vary, so misplaced axes show up.
     */
    private static byte[] acc() {
        byte[] acc = new byte[23];
        for (int i = 0; i < acc.length; i++) {
            acc[i] = (byte) (i % 2 == 0 ? -10 * i : 5 * i);
        }
        return acc;
    }

    /**
     * Spreads values over the signed 16-bit range: i = 0 gives -32768 and i = 1 gives -32505.
     */
    private static int[] ecg(int count) {
        int[] ecg = new int[count];
        for (int i = 0; i < count; i++) {
            ecg[i] = (i * 263) % 65536 - 32768;
        }
        return ecg;
    }

    private static List<byte[]> packet(int header) {
        // 0x31 packets carry 128 ECG samples and the others 246. Flags 0b11 decode as lead-on and
        // activity, 812 as each of five RR intervals, and 74 as HR. The list is copied so tests
        // can edit frames.
        return new ArrayList<>(Frames.dataPacket(header, TIME, 0b11, 812, acc(), ecg(header == 0x31 ? 128 : 246), 74));
    }

    private static void feed(AbstractProtocol protocol, List<byte[]> frames) {
        for (byte[] frame : frames) {
            protocol.onFrameReceived(frame);
        }
    }

    @Test
    public void eachKindDecodesItsFieldsFromTheirPlaces() {
        for (int header : new int[]{0x30, 0x31, 0x36}) {
            // One listener serves all three kinds, so the samples are cleared before each kind.
            samples.clear();
            feed(protocol(header), packet(header));

            assertEquals(1, samples.size());
            SampleData sample = samples.get(0);
            int ecgCount = header == 0x31 ? 128 : 246;
            assertArrayEquals(ecg(ecgCount), sample.getECG());
            assertEquals(TIME, (long) sample.getTime());
            assertTrue(sample.isLeadOn());
            assertTrue(sample.isActivity());
            assertArrayEquals(new int[]{812, 812, 812, 812, 812}, sample.getRRI());
            // 0x31 carries 15 acc bytes, the others 23: whole x, y, z triples only.
            Motion[] acc = sample.getACC();
            // The bytes form whole triples only: 23 bytes give 7 triples with 2 left over, and 15
            // bytes give 5.
            assertEquals(header == 0x31 ? 5 : 7, acc.length);
            for (int i = 0; i < acc.length; i++) {
                assertArrayEquals(new int[]{acc()[3 * i], acc()[3 * i + 1], acc()[3 * i + 2]},
                        new int[]{acc[i].getX(), acc[i].getY(), acc[i].getZ()});
            }
            // Only 0x30 and 0x36 carry HR.
            assertEquals(header == 0x31 ? null : Integer.valueOf(74), sample.getData("HR"));
            // The patch reports no R wave (0xFF), which reads as -1.
            assertArrayEquals(header == 0x36 ? new int[]{-1, -1, -1, -1, -1} : null, sample.getRWL());
            assertEquals(String.format("0x%02X", header), sample.getData("protocol"));
        }
        // Each of the three good sets started the ACK with 0.
        assertEquals(List.of(0L, 0L, 0L), ackStarts);
    }

    @Test
    public void badCrcGapOrRepeatedFrameDropsTheSetAndStartsTheResendAck() {
        AbstractProtocol protocol = protocol(0x30);
        List<byte[]> badCrc = packet(0x30);
        // Flips one bit in frame 5 so its CRC check fails.
        badCrc.get(5)[9] ^= 0x01;
        List<byte[]> gap = packet(0x30);
        // Removing frame 7 leaves a gap in the frame sequence.
        gap.remove(7);
        List<byte[]> repeated = packet(0x30);
        // Frame 8 becomes a copy of frame 7, so a sequence number repeats.
        repeated.set(8, repeated.get(7));
        // All three bad sets go through one instance; each must be dropped alone.
        for (List<byte[]> bad : List.of(badCrc, gap, repeated)) {
            feed(protocol, bad);
        }
        assertEquals(0, samples.size());
        assertEquals(3, stops);
        // Each dropped set started the ACK with 3.
        assertEquals(List.of(3L, 3L, 3L), ackStarts);

        // The 0x36 CRC is split over its last two frames.
        List<byte[]> split = packet(0x36);
        // Changing frame 30 alone breaks the CRC that spans the last two frames.
        split.get(30)[2] ^= 0x01;
        feed(protocol(0x36), split);
        assertEquals(4, stops);

        // The same instance decodes a good packet after three drops, so a dropped set leaves no
        // state behind.
        feed(protocol, packet(0x30));
        assertEquals(1, samples.size());
        // The fifth start call, after the good set, uses 0 again.
        assertEquals(Long.valueOf(0), ackStarts.get(4));
    }

    @Test
    public void a0x35PacketWhoseCrcCoversItsDataIsKept() {
        // 224 frames: the CRC input is each frame's data as the layout gives it, ending with the
        // tail's 14 ECG bytes; the firmware CRC follows them in bytes 16-17.
        List<byte[]> frames = new ArrayList<>();
        ByteArrayOutputStream crcInput = new ByteArrayOutputStream();
        // Runs from 0 through TAIL_FRAME_TYPE inclusive, which gives the 224 frames.
        for (int sn = 0; sn <= Protocol35.TAIL_FRAME_TYPE; sn++) {
            byte[] frame = new byte[20];
            frame[0] = 0x35;
            frame[1] = (byte) sn;
            for (int i = 2; i < 20; i++) {
                // Different bytes in each frame and position, so misplaced data changes the CRC.
                frame[i] = (byte) (sn * 7 + i);
            }
            if (sn == 1) {
                // no acc samples
                frame[2] = 0;
                frame[3] = 0;
            }
            // The CRC input takes 17 bytes for frame 0, 10 for frame 0xC3, 14 for the tail and 18
            // for any other frame.
            int length = sn == 0 ? 17 : sn == 0xC3 ? 10 : sn == Protocol35.TAIL_FRAME_TYPE ? 14 : 18;
            // The data starts after the header and sequence bytes, at offset 2.
            crcInput.write(frame, 2, length);
            frames.add(frame);
        }
        int crc = CRC16.crc16(crcInput.toByteArray());
        // The CRC goes high byte first into bytes 16-17, right after the tail's 14 data bytes at
        // offsets 2-15.
        frames.get(Protocol35.TAIL_FRAME_TYPE)[16] = (byte) (crc >> 8);
        frames.get(Protocol35.TAIL_FRAME_TYPE)[17] = (byte) crc;

        feed(new Protocol35(device, acks, listener), frames);
        assertEquals(0, stops);
        assertEquals(1, samples.size());
        assertEquals("0x35", samples.get(0).getData("protocol"));
    }

    @Test
    public void timeIsSecondsThenMillisAndBeforeTheMinimumIsFlash() {
        AbstractProtocol protocol = protocol(0x31);
        Map<String, byte[]> fields = new HashMap<>();
        // 0x6553F100 s = 1 700 000 000 s; 0x01F4 ms = 500 ms
        fields.put("seconds", new byte[]{0x65, 0x53, (byte) 0xF1, 0x00});
        fields.put("millis", new byte[]{0x01, (byte) 0xF4});
        // 1 700 000 000 s × 1000 + 500 ms gives 1 700 000 000 500.
        assertEquals(1_700_000_000_500L, (long) protocol.computeTime(fields));
        fields.put("seconds", new byte[4]);
        // All-zero seconds give 0 even with 500 ms present.
        assertEquals(0L, (long) protocol.computeTime(fields));
        fields.remove("seconds");
        // Without a seconds field, computeTime gives Long.MIN_VALUE.
        assertEquals(Long.MIN_VALUE, (long) protocol.computeTime(fields));

        // The minimum is one millisecond after the packet time, so the sample counts as flash.
        protocol.setMinTime(TIME + 1);
        feed(protocol, packet(0x31));
        assertTrue(samples.get(0).isFlash());
        // A time equal to the minimum is not flash; only a time strictly before it is.
        protocol.setMinTime(TIME);
        feed(protocol, packet(0x31));
        assertFalse(samples.get(1).isFlash());
    }

    @Test
    public void registeredHeadersReachTheirProtocolAndOthersGoOutRaw() throws SyncException {
        List<SampleData> sunk = new ArrayList<>();
        List<Object> raw = new ArrayList<>();
        // The sink keeps each decoded sample. Its other callbacks do nothing in this test.
        DataParser parser = new DataParser(device, new DataSink() {
            @Override
            public void enqueue(SampleData sample) {
                sunk.add(sample);
            }

            @Override
            public void destroy() {
            }

            @Override
            public void start(boolean isPaused) {
            }

            @Override
            public void setPerson(Person person) {
            }

            @Override
            public void setMode(boolean isPaused) {
            }

            @Override
            public void stop() {
            }
        }, new DataReceiveListener() {
            @Override
            public void onReceiveRawData(Device d, Map<String, Object> data) {
                // Only the map's "data" entry is kept, which holds the raw frame.
                raw.add(data.get("data"));
            }
        });
        for (byte[] frame : packet(0x31)) {
            parser.parse(frame);
        }
        // A whole 0x31 packet reaches the sink as a single sample.
        assertEquals(1, sunk.size());
        assertEquals("0x31", sunk.get(0).getData("protocol"));

        byte[] unknown = new byte[20];
        unknown[0] = 0x50;
        parser.parse(unknown);
        // The unregistered header 0x50 is passed on unchanged, as the same array, to the raw
        // listener.
        assertEquals(List.of(unknown), raw);
        try {
            // findProtocol throws SyncException for a header with no protocol.
            parser.frameDecoder.findProtocol((byte) 0x50);
            fail();
        } catch (SyncException expected) {
        }

        // A header without a known layout is collected and never decoded.
        AbstractProtocol p43 = parser.frameDecoder.findProtocol((byte) 0x43);
        assertSame(Protocol43.class, p43.getClass());
        for (byte[] frame : packet(0x30)) {
            // Relabels 0x30 frames as 0x43. They are collected but never decoded, so no sample is
            // added and no ECG is buffered.
            frame[0] = 0x43;
            parser.parse(frame);
        }
        assertEquals(1, sunk.size());
        assertNull(p43.dataBuffer.get("ecg"));
    }
}
