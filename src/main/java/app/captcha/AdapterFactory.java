/*
 * Supplies the lazy initializer that SelectorDialog uses for its adapter: the shared INSTANCE is a
 * function taking no arguments, and each call to invoke builds a new SelectorAdapter.
 */
package app.captcha;

import app.selector.SelectorAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class AdapterFactory extends Lambda<SelectorAdapter> implements Function0<SelectorAdapter> {
    public static final AdapterFactory INSTANCE = new AdapterFactory();

    public AdapterFactory() {
        super(0);
    }

    @Override
    @NotNull
    public final SelectorAdapter invoke() {
        return new SelectorAdapter();
    }
}
