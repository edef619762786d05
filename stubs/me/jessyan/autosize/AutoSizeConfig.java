// Stand-in for AndroidAutoSize's AutoSizeConfig (me.jessyan:autosize, not served by the registry):
// only the settings the store calls.
package me.jessyan.autosize;

public class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    /** Screen width, in dp, that the layouts are designed for. */
    private int designWidthInDp = 360;

    private boolean excludeFontScale;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The real library reads the design width from manifest meta-data; this stub always returns
     * 360.
     */
    public int getDesignWidthInDp() {
        return designWidthInDp;
    }

    public boolean isExcludeFontScale() {
        return excludeFontScale;
    }

    /** With true, text is scaled like the rest of the layout and the system font size is ignored. */
    public AutoSizeConfig setExcludeFontScale(boolean excludeFontScale) {
        this.excludeFontScale = excludeFontScale;
        return this;
    }
}
