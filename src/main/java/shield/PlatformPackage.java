/*
 * Returns a fixed package name, declared as Object instead of String.
 */
package shield;

public class PlatformPackage {

    public static Object getPlatformPackage() {
        return "com.heytap.appplatform";
    }
}
