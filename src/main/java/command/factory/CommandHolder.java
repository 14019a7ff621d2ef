/*
 * Declares an empty holder class with no fields or methods.
 */
package command.factory;

public class CommandHolder {
}
