/*
 * Empty final class with no declared fields or methods inside.
 */
package app.captcha;

public final class DialogTagHolder {
}
