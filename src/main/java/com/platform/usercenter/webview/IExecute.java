/*
 * A single action with no arguments; its data and callback are fixed when the implementation is
 * built.
 */
package com.platform.usercenter.webview;

/**
 * One action CallMethodExecutor runs for a page (ExecuteFactory picks it from the call's type).
 */
public interface IExecute {
    void execute();
}
