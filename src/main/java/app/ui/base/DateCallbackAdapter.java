/*
 * Adapts a Kotlin two-argument function to the picker library's time-selection listener, passing
 * the chosen date and the view straight through.
 */
package app.ui.base;

import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class DateCallbackAdapter implements OnTimeSelectListener {
    public final Function2 handler;

    public DateCallbackAdapter(Function2 handler) {
        this.handler = handler;
    }

    @Override
    public final void onTimeSelect(Date date, View view) {
        // The handler's return value is only checked for non-null, then discarded.
        Intrinsics.checkExpressionValueIsNotNull(this.handler.invoke(date, view), "invoke(...)");
    }
}
