/*
 * Carries seven immutable launch options for the login screens, all set through a Builder. The
 * no-argument constructor gives every flag false and a null action. newBuilder copies every
 * current value so one option can be changed in a new instance, leaving the original untouched.
 */
package com.platform.usercenter.data;

/** How the login screens were opened: by which caller and what it waits for. Built with {@link #newBuilder()}. */
public class AccountExtra {
    public final String oldBootGuildAction;
    public final boolean fromBootGuild;
    public final boolean bootRegRunAccountFinish;
    public final boolean needForResult;
    public final boolean fromOutApp;
    public final boolean fromVip;
    public final boolean onlyHalfLogin;

    /**
     * Equivalent to new Builder().build().
     */
    public AccountExtra() {
        this(new Builder());
    }

    private AccountExtra(Builder builder) {
        oldBootGuildAction = builder.oldBootGuildAction;
        fromBootGuild = builder.fromBootGuild;
        bootRegRunAccountFinish = builder.bootRegRunAccountFinish;
        needForResult = builder.needForResult;
        fromOutApp = builder.fromOutApp;
        fromVip = builder.fromVip;
        onlyHalfLogin = builder.onlyHalfLogin;
    }

    /**
     * Example: extra.newBuilder().fromVip(true).build() gives a copy with only fromVip changed.
     */
    public Builder newBuilder() {
        return new Builder().oldBootGuildAction(oldBootGuildAction).fromBootGuild(fromBootGuild)
                .bootRegRunAccountFinish(bootRegRunAccountFinish).needForResult(needForResult)
                .fromOutApp(fromOutApp).fromVip(fromVip).onlyHalfLogin(onlyHalfLogin);
    }

    /**
     * Every setter returns the same builder for chaining, and the unset fields keep false or null.
     */
    public static class Builder {
        private String oldBootGuildAction;
        private boolean fromBootGuild;
        private boolean bootRegRunAccountFinish;
        private boolean needForResult;
        private boolean fromOutApp;
        private boolean fromVip;
        private boolean onlyHalfLogin;

        public Builder oldBootGuildAction(String value) {
            oldBootGuildAction = value;
            return this;
        }

        public Builder fromBootGuild(boolean value) {
            fromBootGuild = value;
            return this;
        }

        public Builder bootRegRunAccountFinish(boolean value) {
            bootRegRunAccountFinish = value;
            return this;
        }

        public Builder needForResult(boolean value) {
            needForResult = value;
            return this;
        }

        public Builder fromOutApp(boolean value) {
            fromOutApp = value;
            return this;
        }

        public Builder fromVip(boolean value) {
            fromVip = value;
            return this;
        }

        public Builder onlyHalfLogin(boolean value) {
            onlyHalfLogin = value;
            return this;
        }

        /**
         * Copies the builder's current values, so reusing the builder afterwards does not change
         * this instance.
         */
        public AccountExtra build() {
            return new AccountExtra(this);
        }
    }
}
