package host;

import java.security.Permission;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * The test JVM as Android's process, where a crash ends the app and nothing else: Android's runtime
 * installs a default uncaught exception handler before the app starts, and the app's crash
 * reporters (the SDK's and Bugly) hand a crash on to it; Bugly then ends the process. Here the
 * process is the whole test run, so the crash is printed on the console and Bugly's exit is
 * refused. Surefire installs this listener (pom.xml).
 */
public class HostListener extends RunListener {

    private static final Thread.UncaughtExceptionHandler PRINT = (thread, throwable) -> {
        System.err.println("Uncaught on " + thread.getName() + ":");
        throwable.printStackTrace();
    };

    /** Each test's app starts on the host's handler, not on the last test's crash reporters. */
    @Override
    public void testStarted(Description description) {
        Thread.setDefaultUncaughtExceptionHandler(PRINT);
    }

    /**
     * A crash on a worker thread goes to the host's handler alone, not through Bugly, whose
     * handling keeps the thread busy for seconds: called by the rules that start the SDK, after
     * App.onCreate and before the SDK's crash handler takes the default's place.
     */
    public static void handCrashesToTheHost() {
        Thread.setDefaultUncaughtExceptionHandler(PRINT);
    }

    @Override
    @SuppressWarnings("removal")
    public void testRunStarted(Description description) {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                for (StackTraceElement caller : new Throwable().getStackTrace()) {
                    if (caller.getClassName().startsWith("com.tencent.bugly")) {
                        throw new SecurityException("the crash reporter ends the app, not the test run");
                    }
                }
            }
        });
    }
}
