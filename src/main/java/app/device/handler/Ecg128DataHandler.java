package app.device.handler;

/**
 * The packet handler of a 128 Hz patch; it passes packets on as HrDataHandler does.
 */
public class Ecg128DataHandler extends HrDataHandler {
}
