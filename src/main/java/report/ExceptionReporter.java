/*
 * One shared instance that passes each reported throwable to AppLogger under the tag
 * ExceptionReporter.
 */
package report;

import app.log.AppLogger;

/**
 * Logs exceptions that the caller swallows.
 */
public final class ExceptionReporter {

    private static final ExceptionReporter INSTANCE = new ExceptionReporter();

    private ExceptionReporter() {
    }

    public static ExceptionReporter getInstance() {
        return INSTANCE;
    }

    public void report(Throwable throwable) {
        AppLogger.errorThrowable("ExceptionReporter", throwable);
    }
}
