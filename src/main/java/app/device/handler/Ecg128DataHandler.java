package app.device.handler;

/**
 * The handler of the standard packets of a 128 Hz patch; it passes them on as HrDataHandler does.
 */
public class Ecg128DataHandler extends HrDataHandler {
}
