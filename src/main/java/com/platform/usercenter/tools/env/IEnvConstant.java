/*
 * EnvConstantManager implements this and forwards both calls to its installed instance.
 */
package com.platform.usercenter.tools.env;

/** The account environment: debug build or not, and the server environment number. */
public interface IEnvConstant {
    boolean DEBUG();

    int ENV();
}
