/*
 * Contract for a string store keyed by URL, with bulk read, removal and clearing.
 */
package logcache;

import java.util.Map;

public interface LogCache {

    void put(String url, String body);
    void clear();
    String get(String url);
    Map<String, String> getAll();
    void remove(String key);

}
