package app.ui.base;

/**
 * Has no members and no behaviour in the shown code.
 */
public final class BindingHelper {
}
