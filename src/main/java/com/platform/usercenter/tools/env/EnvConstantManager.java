/*
 * A process-wide singleton that forwards DEBUG and ENV to the IEnvConstant last installed;
 * installing null returns to the defaults.
 */
package com.platform.usercenter.tools.env;

/** Holds the installed {@link IEnvConstant}; release (not debug, env 0) until one is installed. */
public final class EnvConstantManager implements IEnvConstant {
    private static final EnvConstantManager INSTANCE = new EnvConstantManager();
    private volatile IEnvConstant mInstall;

    private EnvConstantManager() {
    }

    public static EnvConstantManager getInstance() {
        return INSTANCE;
    }

    public void setInstall(IEnvConstant install) {
        this.mInstall = install;
    }

    @Override
    public boolean DEBUG() {
        // Reading the volatile field once into a local keeps the null check and the call on the
        // same object, even if setInstall runs meanwhile.
        IEnvConstant install = mInstall;
        return install != null && install.DEBUG();
    }

    @Override
    public int ENV() {
        IEnvConstant install = mInstall;
        return install == null ? 0 : install.ENV();
    }
}
