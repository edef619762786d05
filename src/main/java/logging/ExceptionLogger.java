package logging;

/**
 * The same exception log as {@link ErrorLogger}, under the name some callers use.
 */
public final class ExceptionLogger {

    private ExceptionLogger() {
    }

    public static void log(Throwable throwable) {
        ErrorLogger.logException(throwable);
    }
}
