/*
 * Result built only through the success and error factories.
 */
package v3;

/** Builds the Result of a bridge interceptor's lookup. */
public class ResultWrapper<T> extends Result<T> {

    private ResultWrapper(boolean success, T data, String message) {
        super(success, data, message);
    }

    public static <T> ResultWrapper<T> success(T data) {
        // message is null on success and data null on error, so success(null) is still a success.
        return new ResultWrapper<>(true, data, null);
    }

    public static <T> ResultWrapper<T> error(String message) {
        return new ResultWrapper<>(false, null, message);
    }
}
