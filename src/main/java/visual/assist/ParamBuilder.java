/*
 * Chainable builder that collects key-value parameters and an optional token.
 */
package visual.assist;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameter builder with an optional {@link Token}.
 */
public class ParamBuilder {
    private final Map<String, Object> params = new HashMap<>();
    /**
     * Stays null until setToken is called, so readers must handle a null token.
     */
    private Token token = null;

    public ParamBuilder put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    /**
     * Returns the internal map itself, so changes made by callers affect this builder.
     */
    public Map<String, Object> getParams() {
        return params;
    }

    public Token getToken() {
        return token;
    }

    public ParamBuilder setToken(Token token) {
        this.token = token;
        return this;
    }
}
