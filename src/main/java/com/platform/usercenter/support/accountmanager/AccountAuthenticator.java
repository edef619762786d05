/*
 * Account-manager authenticator that answers system requests for its account type. Only
 * getAuthToken and hasFeatures build a bundle; adding, confirming, editing, updating and labelling
 * all return null. Token requests are answered from a token the account manager already holds, so
 * that token must be stored beforehand through the account manager.
 */
package com.platform.usercenter.support.accountmanager;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

public class AccountAuthenticator extends AbstractAccountAuthenticator {

    /**
     * Kept so getAuthToken can obtain the AccountManager for the same context it was constructed
     * with.
     */
    protected final Context mContext;

    public AccountAuthenticator(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Bundle addAccount(final AccountAuthenticatorResponse response, final String accountType,
                             final String authTokenType, final String[] requiredFeatures, final Bundle options) throws NetworkErrorException {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Bundle confirmCredentials(final AccountAuthenticatorResponse response, final Account account,
                                     final Bundle options) throws NetworkErrorException {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Bundle editProperties(final AccountAuthenticatorResponse response, final String accountType) {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Bundle getAuthToken(final AccountAuthenticatorResponse response, final Account account,
                               final String authTokenType, final Bundle options) throws NetworkErrorException {
        final Bundle result = new Bundle();
        // peekAuthToken only reads the cached token and never prompts or contacts a server, so an
        // account with no stored token of this type gets an error result rather than a sign-in
        // flow.
        String authToken = AccountManager.get(mContext).peekAuthToken(account, authTokenType);
        if (TextUtils.isEmpty(authToken)) {
            // The error code is sent as the string "-2", and the bundle then carries no
            // KEY_AUTHTOKEN, account name or type.
            result.putString(AccountManager.KEY_ERROR_CODE, String.valueOf(-2));
        } else {
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAuthTokenLabel(final String authTokenType) {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Bundle hasFeatures(final AccountAuthenticatorResponse response, final Account account,
                              final String[] features) throws NetworkErrorException {
        final Bundle result = new Bundle();
        // Reports the requested features as unsupported, whatever the account or feature list.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Bundle updateCredentials(final AccountAuthenticatorResponse response, final Account account,
                                    final String authTokenType, final Bundle options) throws NetworkErrorException {
        return null;
    }
}
