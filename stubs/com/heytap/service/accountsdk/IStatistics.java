// Stand-in for the account SDK's statistics hook (host sign-in service): the account agent's
// init takes one; the project passes its own or null.
package com.heytap.service.accountsdk;

import java.util.Map;

public interface IStatistics {
    void onCommon(String category, String eventId, Map<String, String> properties);
}
