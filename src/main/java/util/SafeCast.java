package util;

/**
 * SafeCast, provides a safe way to cast objects and avoid ClassCastException.
 */
public class SafeCast {

    private SafeCast() {

    }

    /**
     * Cast an object to target type.
     *
     * @param clazz the class type
     * @param value the value instance
     * @param <T>   the target type
     * @return value if value is cast as target otherwise null
     */
    public static <T> T castTo(Class<T> clazz, Object value) {
        // Returns null both for a null value and for a value of the wrong type, so callers can't
        // tell them apart.
        return ((value != null) && (clazz.isInstance(value))) ? (T) value : null;
    }

}
