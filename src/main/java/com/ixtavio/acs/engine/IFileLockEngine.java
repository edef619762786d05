package com.ixtavio.acs.engine;

/**
 * Exclusive file lock shared across processes. Each successful acquire must be paired with
 * releaseFileLock.
 */
public interface IFileLockEngine {
    /**
     * 申请独占文件锁，独占方式
     * @return
     */
    boolean acquireFileLock();

    /**
     * 尝试申请文件锁
     * @return
     */
    boolean tryAcquireFileLock();

    /**
     * 释放独占文件锁
     */
    void releaseFileLock();
}

/**
 * @description: 文件锁仓库
 *
 */
