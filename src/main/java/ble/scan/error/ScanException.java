/*
 * Checked exception that carries a numeric error code with its message.
 */
package ble.scan.error;

public class ScanException extends Exception {

    public int code;

    public String message;

    public ScanException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

}
