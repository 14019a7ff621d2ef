/*
 * Zero-argument function that ReportFragment passes to lazy. The calendar is therefore read once,
 * on first access, from the current time, the default locale and the default time zone.
 */
package app.profile;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import java.util.Calendar;
import java.util.Locale;

public final class CalendarInitializer extends Lambda<Calendar> implements Function0<Calendar> {
    public static final CalendarInitializer INSTANCE = new CalendarInitializer();

    public CalendarInitializer() {
        super(0);
    }

    @Override
    public final Calendar invoke() {
        return Calendar.getInstance(Locale.getDefault());
    }
}
