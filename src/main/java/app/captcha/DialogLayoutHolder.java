/*
 * Empty final class; it declares no fields, methods or state.
 */
package app.captcha;

public final class DialogLayoutHolder {
}
