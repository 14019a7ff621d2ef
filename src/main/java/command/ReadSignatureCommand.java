/*
 * Sends a source string to the device as a run of 20-byte frames, then collects reply packets
 * indexed 0 to 3, checks their checksum and returns the text under "signature". writeRequest first
 * refuses devices with old acknowledgements, or those for which VersionUtils.compareVersion ranks
 * "1.2.1.0022" above the firmware version. getRequestData packs every outgoing frame into one
 * array. onResponse appends each packet's payload to signatureBytes until packet 3 triggers
 * parseSignature.
 */
package command;

import androidx.annotation.NonNull;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.ReadHelper;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ArrayUtils;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.VersionUtils;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.model.Device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取用户签名
 */

public class ReadSignatureCommand extends RealCommand {
    /**
     * Key under which params holds the string to send; isParameterOK requires it to be a string.
     */
    public static final String SOURCE_KEY = "source";
    /**
     * Used as the code passed to the parameter check, and as the value that byte 0 of every
     * accepted reply packet must carry.
     */
    public static final int CMD_READ_SIGNATURE = 0x37;
    public String source;
    /**
     * Starts null. The commons-lang3 addAll treats a null first array as empty, so the first
     * payload becomes the whole buffer. Nothing in this class clears it, so reusing an instance
     * appends to the earlier bytes.
     */
    public byte[] signatureBytes = null;

    public ReadSignatureCommand(@NonNull Device device, @NonNull CommandRequest cmdRequest,
                                @NonNull Callback callback) {
        super(device, cmdRequest, callback);
    }

    private void parseSignature(byte[] signatureSrc, int checkSum) {
        int length = signatureSrc.length;
        int[] infoArray = new int[length];
        for (int i = 0; i < signatureSrc.length; i++) {
            int integer = ByteUtils.byte2SignedInt(signatureSrc[i]);
            infoArray[i] = integer;
        }
        // Each byte is first widened to a signed int, then getCheckSum runs over the array with
        // bounds 0 and length - 1. Its result must equal the 16-bit value sent in packet 3.
        int calCheckSum = getCheckSum(infoArray, 0, length - 1);
        if (calCheckSum != checkSum) {
            //校验失败
            onDataParseError(signatureSrc);
        } else {
            Map<String, Object> infoSportColor = new HashMap<>();
            StringBuilder result = new StringBuilder();
            // Only non-zero bytes become characters, so zero padding in the payload is dropped.
            for (int j = 0; j < signatureSrc.length; j++) {
                if (signatureSrc[j] != 0x00) {
                    result.append((char) signatureSrc[j]);
                }
            }
            infoSportColor.put("signature", result.toString());
            onComplete(infoSportColor);
        }
    }


    @Override
    public void writeRequest() {
        // Devices that fail this test get error 4024 and are never sent the frames.
        if (ReadHelper.isOldAck(device) || VersionUtils.compareVersion("1.2.1.0022",
                device.getFwVersion()) > 0) {
            onError(4024, "unsupport command");
        } else {
            super.writeRequest();
        }
    }

    @Override
    public byte[] getRequestData() {
        source = (String) params.get(SOURCE_KEY);
        //后边要传signatureString.length()，所以提前转换成char
        char[] sourceLength = new char[]{(char) source.length()};
        char[] signatureChars = source.toCharArray();
        //char数组拼接
        char[] dest = org.apache.commons.lang3.ArrayUtils.addAll(sourceLength, signatureChars);
        char[] total = dest;
        //拆分char数组
        List<char[]> spliceSignatureChars = ArrayUtils.spliceArrays(total, 14);
        List<byte[]> frameList = new ArrayList<>();

        int length = spliceSignatureChars.size();
        for (int i = 0; i < length; i++) {
            char[] signatureStringChars = spliceSignatureChars.get(i);
            int[] frame = new int[20];
            frame[0] = 0xFF;
            frame[1] = 0xFE;
            // Command byte 57 is followed at index 3 by the chunk's position, counted from 0.
            frame[2] = 57;
            frame[3] = i;
            for (int j = 0; j < signatureStringChars.length; j++) {
                frame[4 + j] = signatureStringChars[j];
            }

            initCheckSum(frame);
            byte[] packet = ByteUtils.intArray2ByteArray(frame);
            frameList.add(packet);
        }

        byte[] totalResult = new byte[0];

        // All frames are joined into one array that becomes the request data. For example, a
        // 20-char source gives 21 chars; with chunks of up to 14 that is two frames and 40 bytes.
        for (int i = 0; i < frameList.size(); i++) {
            byte[] writeData = frameList.get(i);
            totalResult = org.apache.commons.lang3.ArrayUtils.addAll(totalResult, writeData);
        }
        return totalResult;
    }

    @Override
    public boolean isParameterOK() {
        if (checkStringParam(params.get(SOURCE_KEY), SOURCE_KEY, CMD_READ_SIGNATURE))
            return true;
        return false;
    }

    @Override
    public void onResponse(byte[] bytes) {
        if (bytes != null && bytes.length == 20 && (bytes[0] & 0xFF) == CMD_READ_SIGNATURE) {
            // Every matching packet is logged. A packet whose index byte is above 3 is then
            // ignored, so the command neither completes nor fails on it.
            LogUtils.w("readSignature response: " + ByteUtils.getRawData(bytes));
            // Byte 1 is the packet index; packets 0 to 2 each contribute 18 payload bytes from
            // indices 2 to 19.
            if ((bytes[1] & 0xFF) == 0
                    || (bytes[1] & 0xFF) == 0x01
                    || (bytes[1] & 0xFF) == 0x02) {
                byte[] infoSrc = new byte[18];
                System.arraycopy(bytes, 2, infoSrc, 0, 18);
                signatureBytes = org.apache.commons.lang3.ArrayUtils.addAll(signatureBytes, infoSrc);
            } else if ((bytes[1] & 0xFF) == 3) {
                byte[] infoSrc = new byte[10];
                System.arraycopy(bytes, 2, infoSrc, 0, 10);
                signatureBytes = org.apache.commons.lang3.ArrayUtils.addAll(signatureBytes, infoSrc);

                int checkSum = ((bytes[12] & 0xFF) << 8) | (bytes[13] & 0xFF);
                parseSignature(signatureBytes, checkSum);
            }
        } else {
            onDataParseError(bytes);
        }
    }

    @Override
    public int getType() {
        return 2007;
    }


}
