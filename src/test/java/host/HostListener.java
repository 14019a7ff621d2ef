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

    @Override
    @SuppressWarnings("removal")
    public void testRunStarted(Description description) {
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            System.err.println("Uncaught on " + thread.getName() + ":");
            throwable.printStackTrace();
        });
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
