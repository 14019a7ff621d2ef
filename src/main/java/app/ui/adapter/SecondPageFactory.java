/*
 * Supplies the fragment in the second-page slot of a shared array as a no-argument Kotlin
 * function, which the page adapter calls when it builds that page.
 */
package app.ui.adapter;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class SecondPageFactory extends Lambda<Fragment> implements Function0<Fragment> {
    public final Fragment[] fragments;

    public SecondPageFactory(Fragment[] fragments) {
        super(0);
        this.fragments = fragments;
    }

    @NotNull
    @Override
    public final Fragment invoke() {
        // Reads slot 1 at call time; an array with fewer than two elements throws here, not at
        // construction.
        return fragments[PageIndex.SECOND_PAGE];
    }
}
