/*
 * Declares an empty final class with no members.
 */
package app.captcha;

public final class PlaceholderR {
}
