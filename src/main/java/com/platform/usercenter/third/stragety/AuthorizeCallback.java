/*
 * Reports one of three outcomes of an authorization: success with a typed AuthorizeResponse,
 * cancel, or failure with a message.
 */
package com.platform.usercenter.third.stragety;

public interface AuthorizeCallback<T> {
    public abstract void onSuccess(AuthorizeResponse<T> result);

    public abstract void onCancel();

    public abstract void onFailure(String info);
}
