package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.rm.store.app.entity.StoreListDataEntity;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.user.model.entity.MyReviewsEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * How the shop's answers reach the presenters: code 200 is success, other codes carry their message,
 * code and error text, unreadable text fails, and empty data is reported through onStart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResponseDispatcherTest {

    private final List<String> calls = new ArrayList<>();

    private <T> ResultCallback<T> record() {
        return new ResultCallback<T>() {
            @Override
            public void onSuccess(T data) {
                calls.add("success:" + (data instanceof StoreResponseEntity ? ((StoreResponseEntity) data).data : data));
            }

            @Override
            public void onStart() {
                calls.add("start");
            }

            @Override
            public void onFailure(String errorMsg) {
                calls.add("failure");
            }

            @Override
            public void onFailureWithDetail(String errorMsg, int code, String detail) {
                calls.add("fail:" + errorMsg + ":" + code + ":" + detail);
            }
        };
    }

    @Test
    public void answerWithCode200GoesToSuccessWithItsData() {
        ResponseDispatcher.dispatch("{\"code\":200,\"msg\":\"ok\",\"data\":{\"a\":1}}", this.<StoreResponseEntity>record());
        assertEquals("success:{\"a\":1}", calls.get(0));
    }

    @Test
    public void otherCodesAndTokenExpiryAreFailuresWithTheirDetail() {
        ResponseDispatcher.dispatch("{\"code\":500,\"msg\":\"busy\",\"error\":\"e1\"}", this.<StoreResponseEntity>record());
        ResponseDispatcher.dispatch("{\"code\":401,\"msg\":\"\"}", this.<StoreResponseEntity>record());
        assertEquals("fail:busy:500:e1", calls.get(0));
        assertEquals("fail:unknown error:401:", calls.get(1));
    }

    @Test
    public void unreadableOrEmptyTextFails() {
        ResponseDispatcher.dispatch("<html>", this.<StoreResponseEntity>record());
        ResponseDispatcher.dispatch("", this.<StoreResponseEntity>record());
        assertEquals(2, calls.size());
        assertTrue(calls.get(0).equals("failure") && calls.get(1).equals("failure"));
    }

    @Test
    public void typedDataIsReadAndEmptyDataGoesToOnStart() {
        ResponseDispatcher.dispatch("{\"code\":200,\"data\":{\"orderNo\":\"N1\"}}", new ResultCallback<MyReviewsEntity>() {
            @Override
            public void onSuccess(MyReviewsEntity data) {
                calls.add(data.orderNo);
            }
        }, MyReviewsEntity.class);
        ResponseDispatcher.dispatch("{\"code\":200}", this.<MyReviewsEntity>record(), MyReviewsEntity.class);
        assertEquals("N1", calls.get(0));
        assertEquals("start", calls.get(1));
    }

    @Test
    public void pagesGiveTheirRecordsAndPagingAndAnEmptyPageGoesToOnStart() {
        StoreListCallback<MyReviewsEntity> callback = new StoreListCallback<MyReviewsEntity>() {
            @Override
            public void onSuccess(List<MyReviewsEntity> data, StoreListDataEntity page) {
                calls.add(data.size() + ":" + data.get(1).orderNo + ":" + page.pageNum + ":" + page.hasNextPage());
            }

            @Override
            public void onStart() {
                calls.add("start");
            }
        };
        ResponseDispatcher.dispatch("{\"code\":200,\"data\":{\"records\":\"[{\\\"orderNo\\\":\\\"A\\\"},{\\\"orderNo\\\":\\\"B\\\"}]\","
                + "\"pageNum\":1,\"pageSize\":2,\"recordTotal\":5}}", callback, MyReviewsEntity.class);
        ResponseDispatcher.dispatch("{\"code\":200,\"data\":{\"records\":\"[]\",\"pageNum\":3}}", callback, MyReviewsEntity.class);
        ResponseDispatcher.dispatch("{\"code\":200}", callback, MyReviewsEntity.class);
        assertEquals("2:B:1:true", calls.get(0));
        assertEquals("start", calls.get(1));
        assertEquals("start", calls.get(2));
    }

    @Test
    public void aPlainListIsReadIntoItsItemsAndAnEmptyOneGoesToOnStart() {
        ResultCallback<List<MyReviewsEntity>> callback = new ResultCallback<List<MyReviewsEntity>>() {
            @Override
            public void onSuccess(List<MyReviewsEntity> data) {
                calls.add(data.size() + ":" + data.get(0).orderNo);
            }

            @Override
            public void onStart() {
                calls.add("start");
            }
        };
        ResponseDispatcher.dispatchList("{\"code\":200,\"data\":\"[{\\\"orderNo\\\":\\\"A\\\"},{}]\"}", callback,
                MyReviewsEntity.class);
        ResponseDispatcher.dispatchList("{\"code\":200,\"data\":\"[]\"}", callback, MyReviewsEntity.class);
        assertEquals("2:A", calls.get(0));
        assertEquals("start", calls.get(1));
    }
}
