package app.sync.error;

/**
 * A call that has nothing to work on: its device or request is missing.
 */
public class EmptyBatchException extends RuntimeException {

    public EmptyBatchException(String message) {
        super(message);
    }
}
