package app.sync.error;

/**
 * Data from the patch that the SDK cannot take, such as a packet of an unknown protocol.
 */
public class SyncException extends Exception {

    public SyncException(String message) {
        super(message);
    }
}
