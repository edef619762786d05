/*
 * Creates media extractors: the no-argument call returns FfmpegExtractor's static set, while the
 * URI-and-map call hands this factory and both arguments to c_2.a.
 */
package com.oplus.tblplayer.ffmpeg;

import android.net.Uri;

import com.oplus.tbl.exoplayer2.extractor.Extractor;
import com.oplus.tbl.exoplayer2.extractor.ExtractorsFactory;
import com.oplus.tbl.exoplayer2.extractor.c_2;

import java.util.List;
import java.util.Map;

public final class FfmpegExtractorsFactory implements ExtractorsFactory {

    @Override
    public final Extractor[] createExtractors() {
        return FfmpegExtractor.createExtractors();
    }

    @Override
    public Extractor[] createExtractors(Uri paramUri, Map<String, List<String>> paramMap) {
        return c_2.a(this, paramUri, paramMap);
    }
}
