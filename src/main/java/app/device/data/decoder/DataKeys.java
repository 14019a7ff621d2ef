/*
 * Adds keys to the SDK's SampleData key set for seconds, millis, firmware CRC and its bytes, and
 * accelerometer length and times.
 */
package app.device.data.decoder;

import com.brirotro.sdk.model.SampleData;

public interface DataKeys extends SampleData.DataKey {

    String SECONDS = "seconds";
    String MILLIS = "millis";
    String CRC16_FW = "crc16_fw";
    String CRC16_BYTES = "crc16_bytes";
    String ACC_LENGTH = "acc_length";
    String ACC_TIMES = "acc_times";
}
