/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package app.ble3;

public class BleBase {
}
