/*
 * Static hooks for GL processor effects; none of them reads the processor, and the deprecated
 * frame hook is empty.
 */
package com.oplus.tblplayer.processor;

import com.oplus.tbl.exoplayer2.util.Size;

import java.util.List;

public final class ProcessorHelper {
    /**
     * Width 1280 and height 720 give Size(1280, 720).
     */
    public static Size createSize(GlProcessorEffect.Processor processor, int width, int height) throws Exception {
        return new Size(width, height);
    }

    @Deprecated
    public static void onInputFrame(GlProcessorEffect.Processor processor, List inputParams, GlProcessorEffect.GlFrameInfo glFrameInfo, long presentationTimeUs) throws Exception {
    }

    /**
     * Returns true for external and non-external input textures alike.
     */
    public static boolean isSupported(GlProcessorEffect.Processor processor, boolean isInputTextureExternal) {
        return true;
    }
}
