package com.ixtavio.acs.engine;

import com.ixtavio.acs.entity.FileDLRequest;
import com.ixtavio.acs.entity.FileDLResult;

/**
 * A single blocking download. Success or failure is reported through FileDLResult.
 */
public interface IFileDLEngine {

    /**
     * 文件下载
     * @param fileDLRequest
     * @return
     */
    FileDLResult download(FileDLRequest fileDLRequest);
}

/**
 * @description: 文件下载的引擎
 *
 */
