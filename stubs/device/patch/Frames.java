/*
 * Stand-in for the ECG patch (a device these machines lack): the bytes it puts on the air. Command
 * frames are FF FE, type, payload and a 16-bit big-endian sum of all earlier bytes. Data packets
 * are 20-byte frames (header, SN, fields) in the layouts of the 0x30, 0x31 and 0x36 protocols,
 * closed by a CRC-16/CCITT-FALSE over the bytes those protocols check; an encrypting patch sends
 * each frame AES-128 encrypted. Public, so that tests can build the packets the patch would send.
 */
package patch;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class Frames {

    static final int FRAME_SIZE = 20;

    private Frames() {
    }

    /** The sum of every byte before the last two, which must hold it big-endian. */
    static boolean hasValidSum(byte[] frame) {
        int sum = 0;
        for (int i = 0; i < frame.length - 2; i++) {
            sum += frame[i] & 0xFF;
        }
        return sum == ((frame[frame.length - 2] & 0xFF) << 8 | (frame[frame.length - 1] & 0xFF));
    }

    /** FF FE, then the given type and payload, then the sum. */
    public static byte[] command(int... typeAndPayload) {
        byte[] frame = new byte[typeAndPayload.length + 4];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFE;
        for (int i = 0; i < typeAndPayload.length; i++) {
            frame[i + 2] = (byte) typeAndPayload[i];
        }
        int sum = 0;
        for (int i = 0; i < frame.length - 2; i++) {
            sum += frame[i] & 0xFF;
        }
        frame[frame.length - 2] = (byte) (sum >> 8);
        frame[frame.length - 1] = (byte) sum;
        return frame;
    }

    /** The generic acknowledgement: type 0x0A, the acknowledged code and the result (0 = done). */
    static byte[] ack(int code, int result) {
        return command(0x0A, code, result);
    }

    /** CRC-16/CCITT-FALSE: polynomial 0x1021, start 0xFFFF, no reflection, no final xor. */
    static int crc16(int crc, byte[] bytes, int offset, int length) {
        for (int i = offset; i < offset + length; i++) {
            crc ^= (bytes[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            crc &= 0xFFFF;
        }
        return crc;
    }

    static int ecgSamples(int protocol) {
        return protocol == 0x31 ? 128 : 246;
    }

    static int sampleRate(int protocol) {
        return protocol == 0x31 ? 128 : 250;
    }

    /**
     * One packet. Frame 0: seconds 2-5, flags 6 (bit0 lead on, bit1 activity), five RR intervals
     * 7-16, acc 17-19; frame 1: acc 2-13, ecg 14-19; then ecg 2-19. 0x31 ends with ecg and millis in
     * frame 15 and the CRC in frame 16; 0x30 ends in frame 29 with acc, millis, HR and the CRC; 0x36
     * adds rwl and splits the CRC over frames 29 and 30.
     */
    public static List<byte[]> dataPacket(int protocol, long timeMillis, int flags, int rrMillis,
            byte[] acc, int[] ecg, int heartRate) {
        int lastEcgFrame = protocol == 0x31 ? 14 : 28;
        int count = protocol == 0x31 ? 17 : protocol == 0x30 ? 30 : 31;
        byte[][] frames = new byte[count][FRAME_SIZE];
        for (int sn = 0; sn < count; sn++) {
            frames[sn][0] = (byte) protocol;
            frames[sn][1] = (byte) sn;
        }
        byte[] ecgBytes = new byte[ecg.length * 2];
        for (int i = 0; i < ecg.length; i++) {
            ecgBytes[2 * i] = (byte) (ecg[i] >> 8);
            ecgBytes[2 * i + 1] = (byte) ecg[i];
        }

        long seconds = timeMillis / 1000;
        int millis = (int) (timeMillis % 1000);
        byte[] head = frames[0];
        head[2] = (byte) (seconds >> 24);
        head[3] = (byte) (seconds >> 16);
        head[4] = (byte) (seconds >> 8);
        head[5] = (byte) seconds;
        head[6] = (byte) flags;
        for (int i = 0; i < 5; i++) {
            head[7 + 2 * i] = (byte) (rrMillis >> 8);
            head[8 + 2 * i] = (byte) rrMillis;
        }
        System.arraycopy(acc, 0, head, 17, 3);
        System.arraycopy(acc, 3, frames[1], 2, 12);
        System.arraycopy(ecgBytes, 0, frames[1], 14, 6);
        int e = 6;
        for (int sn = 2; sn <= lastEcgFrame; sn++, e += 18) {
            System.arraycopy(ecgBytes, e, frames[sn], 2, 18);
        }

        int crc = 0xFFFF;
        for (int sn = 0; sn <= lastEcgFrame; sn++) {
            crc = crc16(crc, frames[sn], 2, 18);
        }
        if (protocol == 0x31) {
            byte[] last = frames[15];
            System.arraycopy(ecgBytes, e, last, 2, 16);
            last[18] = (byte) (millis >> 8);
            last[19] = (byte) millis;
            crc = crc16(crc, last, 2, 18);
            frames[16][2] = (byte) (crc >> 8);
            frames[16][3] = (byte) crc;
        } else {
            byte[] last = frames[29];
            System.arraycopy(acc, 15, last, 2, 8);
            last[10] = (byte) (millis >> 8);
            last[11] = (byte) millis;
            last[12] = (byte) (heartRate >> 8);
            last[13] = (byte) heartRate;
            if (protocol == 0x30) {
                crc = crc16(crc, last, 2, 12);
                last[14] = (byte) (crc >> 8);
                last[15] = (byte) crc;
            } else {
                // rwl: no R-wave location is reported, which the decoder reads as 0xFF = absent.
                for (int i = 14; i <= 18; i++) {
                    last[i] = (byte) 0xFF;
                }
                crc = crc16(crc, last, 2, 17);
                last[19] = (byte) (crc >> 8);
                frames[30][2] = (byte) crc;
            }
        }
        return Arrays.asList(frames);
    }

    /**
     * AES-128/ECB without padding over the whole 16-byte blocks of the frame, the rest as it is;
     * the key is the first 16 bytes of MD5(serial number + hardware version), UTF-8.
     */
    static byte[] encrypt(byte[] frame, String serialNumber, String hardware) {
        try {
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest((serialNumber + hardware).getBytes(StandardCharsets.UTF_8)), 16);
            Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] out = frame.clone();
            int blocks = frame.length / 16 * 16;
            if (blocks > 0) {
                aes.doFinal(frame, 0, blocks, out, 0);
            }
            return out;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
