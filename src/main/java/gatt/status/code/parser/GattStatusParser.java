/*
 * Turns a GATT status integer into a readable name for log lines through a single switch, with no
 * state kept between calls.
 */
package gatt.status.code.parser;

/**
 * Names of the GATT status codes a connection state change reports, for the logs.
 */
public class GattStatusParser {

    public static String getBleStatusText(int status) {
        switch (status) {
            case 0x00:
                return "GATT_SUCCESS";
            case 0x08:
                return "GATT_CONN_TIMEOUT";
            case 0x13:
                return "GATT_CONN_TERMINATE_PEER_USER";
            case 0x16:
                return "GATT_CONN_TERMINATE_LOCAL_HOST";
            case 0x22:
                return "GATT_CONN_LMP_TIMEOUT";
            case 0x3E:
                return "GATT_CONN_FAIL_ESTABLISH";
            case 0x85:
                return "GATT_ERROR";
            case 0x101:
                return "GATT_FAILURE";
            // Codes not listed keep their number in decimal, so a status of 7 gives "UNKNOWN(7)".
            default:
                return "UNKNOWN(" + status + ")";
        }
    }
}
