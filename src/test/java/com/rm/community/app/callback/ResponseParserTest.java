package com.rm.community.app.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rm.community.app.entity.CommunityListDataEntity;
import com.rm.community.app.entity.CommunityResponseEntity;
import com.rm.community.common.entity.CommunityRecommendContentEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The community server's answers as the discover, comment and video-stream data sources read them. */
@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

    private static class ListResult extends ListCallback<CommunityRecommendContentEntity> {
        final List<String> calls = new ArrayList<>();
        List<CommunityRecommendContentEntity> data;
        CommunityListDataEntity page;
        String failure;

        @Override
        public void onSuccess(List<CommunityRecommendContentEntity> data, CommunityListDataEntity page) {
            calls.add("success");
            this.data = data;
            this.page = page;
        }

        @Override
        public void onEmpty() {
            calls.add("empty");
        }

        @Override
        public void onFailure(String msg) {
            calls.add("failure");
            failure = msg;
        }
    }

    @Test
    public void listAnswerGivesItemsAndPaging() {
        ListResult result = new ListResult();
        ResponseParser.parseList("{\"status\":\"success\",\"code\":0,"
                        + "\"data\":[{\"threadId\":\"7\"},{\"threadId\":\"8\"}],"
                        + "\"page\":{\"currentPage\":1,\"totalPages\":3}}",
                result, CommunityRecommendContentEntity.class);

        assertEquals(List.of("success"), result.calls);
        assertEquals(2, result.data.size());
        assertEquals("8", result.data.get(1).threadId);
        assertTrue(result.page.hasNextPage());
    }

    @Test
    public void listAnswerFailuresReachOnFailure() {
        ListResult empty = new ListResult();
        ResponseParser.parseList("{\"status\":\"success\",\"data\":[]}", empty,
                CommunityRecommendContentEntity.class);
        assertEquals(List.of("empty"), empty.calls);

        ListResult refused = new ListResult();
        ResponseParser.parseList("{\"status\":\"fail\",\"code\":401,\"message\":\"login first\"}", refused,
                CommunityRecommendContentEntity.class);
        assertEquals(List.of("failure"), refused.calls);
        assertEquals("login first", refused.failure);

        ListResult broken = new ListResult();
        ResponseParser.parseList("<html>502</html>", broken, CommunityRecommendContentEntity.class);
        assertEquals(List.of("failure"), broken.calls);
        assertEquals("unknown error ", broken.failure);
    }

    @Test
    public void actionAnswerIsHandedOnOnlyWhenSuccessful() {
        final CommunityResponseEntity[] got = new CommunityResponseEntity[1];
        final String[] failure = new String[1];
        ActionCallback<CommunityResponseEntity> callback = new ActionCallback<CommunityResponseEntity>() {
            @Override
            public void onSuccess(CommunityResponseEntity data) {
                got[0] = data;
            }

            @Override
            public void onFailure(String msg) {
                failure[0] = msg;
            }
        };

        ResponseParser.parseAction("{\"status\":\"success\",\"data\":\"[{\\\"id\\\":1}]\"}", callback);
        assertEquals("[{\"id\":1}]", got[0].data);
        assertNull(failure[0]);

        got[0] = null;
        ResponseParser.parseAction("{\"status\":\"fail\",\"message\":\"\"}", callback);
        assertNull(got[0]);
        assertEquals("unknown error ", failure[0]);
    }
}
