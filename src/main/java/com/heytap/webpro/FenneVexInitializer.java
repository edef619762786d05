/*
 * Registers the page fragment that ships with FenneVex in StyleRegister.
 */
package com.heytap.webpro;

import com.heytap.webpro.core.FenneVexFragment;
import com.heytap.webpro.core.StyleRegister;

/** Set-up of the FenneVex core, run once when FenneVex is first used. */
final class FenneVexInitializer {
    private FenneVexInitializer() {
    }

    /** The "default" style that pages open with (common.open) is the plain page fragment. */
    static void init() {
        // A Router whose style is "default" now resolves FenneVexFragment; registering the style
        // again replaces it.
        StyleRegister.registerFragment("default", FenneVexFragment.class);
    }
}
