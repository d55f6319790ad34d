package report;

import android.util.Log;

/**
 * Stand-in for the crash-reporting service: writes the tag and the exception to the Android log.
 */
public final class ErrorReporter {

    private static final ErrorReporter INSTANCE = new ErrorReporter();
    private String tag = "ErrorReporter";

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        tag = message;
        Log.i("ErrorReporter", message);
    }

    public void recordException(Throwable throwable) {
        Log.e(tag, "recorded exception", throwable);
    }
}
