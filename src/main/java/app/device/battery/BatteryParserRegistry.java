package app.device.battery;

/**
 * A helper used for registering a battery parser.
 */
public final class BatteryParserRegistry {

    /**
     * Installing a battery parser
     * @param parser The parser used.
     *
     * @see #uninstallBatteryParser(BatteryReader)
     */
    public static void installBatteryParser(final BatteryReader parser) {

    }

    /**
     * Uninstall a battery parser
     * @param parser The parser used.
     *
     * @see #installBatteryParser(BatteryReader)
     */
    public static void uninstallBatteryParser(final BatteryReader parser) {

    }
}
