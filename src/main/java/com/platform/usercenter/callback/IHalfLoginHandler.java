/*
 * Single-method contract: implementers run their work when process() is called.
 */
package com.platform.usercenter.callback;

public interface IHalfLoginHandler {


    void process();
}
