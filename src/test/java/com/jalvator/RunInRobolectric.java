package com.jalvator;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app in Robolectric outside surefire (AppLaunch), then exits: Robolectric leaves
 * non-daemon threads behind that exec:java would wait for.
 */
public final class RunInRobolectric {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLaunch.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTestHeader() + ": " + failure.getTrace());
        }
        // Exit code 0 only when every test passed, so a script that runs this sees any failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
