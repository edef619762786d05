package visual.assist;

/**
 * Interface definition for token source.
 *
 * @hide
 */
public interface TokenSource {

    /**
     * Provide the key.
     */
    String getKey();

    /**
     * Provide the token.
     */
    Token getToken();
}
