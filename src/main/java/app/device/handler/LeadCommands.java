package app.device.handler;

/**
 * The handler of the standard packets of a 250 Hz patch without heart rate; it passes them on as
 * HrDataHandler does.
 */
public class LeadCommands extends HrDataHandler {
}
