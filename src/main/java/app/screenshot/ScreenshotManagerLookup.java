/*
 * Supplies a fixed class name, typed as Object; it performs no lookup itself.
 */
package app.screenshot;

public class ScreenshotManagerLookup {

    public static Object getManagerClassName() {
        return "com.calvofen.screenshot.ColorScreenshotManager";
    }
}
