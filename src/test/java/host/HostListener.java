package host;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * The test JVM as Android's process: Android's runtime installs a default uncaught exception
 * handler before the app starts, and the app's crash reporters (the SDK's and Bugly) hand a crash
 * on to it. A plain JVM has none, and Bugly then ends the process, and with it the whole test run.
 * This one prints the crash on the console instead. Surefire installs it (pom.xml).
 */
public class HostListener extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            System.err.println("Uncaught on " + thread.getName() + ":");
            throwable.printStackTrace();
        });
    }
}
