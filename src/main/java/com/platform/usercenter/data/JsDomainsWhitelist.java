/*
 * Holds the list of allowed domains; the list is public and null until filled.
 */
package com.platform.usercenter.data;

import androidx.annotation.Keep;

import java.util.List;

/** The domains whose pages may call the account JS bridge. */
@Keep
public class JsDomainsWhitelist {
    public List<String> domains;
}
