package com.platform.usercenter.basic.core.mvvm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolTokenHandle;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolTokenHandleBound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class BaseNetworkBoundTest {

    /** Records every value a LiveData gives. */
    private static <T> List<T> record(LiveData<T> liveData) {
        List<T> values = new ArrayList<>();
        liveData.observeForever(values::add);
        return values;
    }

    private static void waitForDisk() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        AppExecutors.getInstance().diskIO().execute(latch::countDown);
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A repository's request as the repositories write it: Retrofit answer -> BaseApiResponse -> BaseNetworkBound. */
    private static LiveData<Resource<String>> request(MutableLiveData<ApiResponse<CoreResponse<String>>> http, List<String> saved) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<String>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<String>> createCall() {
                return new BaseApiResponse<String>() {
                    @NonNull
                    @Override
                    protected LiveData<ApiResponse<CoreResponse<String>>> createCall() {
                        return http;
                    }
                }.asLiveData();
            }

            @Override
            protected boolean shouldSaveResult() {
                return true;
            }

            @Override
            protected void saveCallResult(@NonNull String item) {
                saved.add(item);
            }
        }).asLiveData();
    }

    @Test
    public void successfulAnswerIsSavedThenDelivered() throws Exception {
        MutableLiveData<ApiResponse<CoreResponse<String>>> http = new MutableLiveData<>();
        List<String> saved = new ArrayList<>();
        List<Resource<String>> values = record(request(http, saved));
        assertEquals(Status.LOADING, values.get(0).status);

        http.setValue(new ApiResponse<>(Response.success(CoreResponse.success("token"))));
        waitForDisk();

        assertEquals(List.of("token"), saved);
        Resource<String> last = values.get(values.size() - 1);
        assertEquals(Status.SUCCESS, last.status);
        assertEquals("token", last.data);
    }

    @Test
    public void serverErrorKeepsItsCodeAndMessageAndSavesNothing() {
        MutableLiveData<ApiResponse<CoreResponse<String>>> http = new MutableLiveData<>();
        List<String> saved = new ArrayList<>();
        List<Resource<String>> values = record(request(http, saved));

        http.setValue(new ApiResponse<>(Response.success(CoreResponse.<String>error(3018, "frozen", null))));

        Resource<String> last = values.get(values.size() - 1);
        assertEquals(Status.ERROR, last.status);
        assertEquals(3018, last.code);
        assertEquals("frozen", last.message);
        assertTrue(saved.isEmpty());
    }

    @Test
    public void httpFailureBecomesAnErrorWithTheHttpCode() {
        MutableLiveData<ApiResponse<CoreResponse<String>>> http = new MutableLiveData<>();
        List<Resource<String>> values = record(request(http, new ArrayList<>()));

        http.setValue(new ApiResponse<>(Response.error(500, ResponseBody.create(MediaType.get("text/plain"), "down"))));

        Resource<String> last = values.get(values.size() - 1);
        assertEquals(Status.ERROR, last.status);
        assertEquals(500, last.code);
        assertEquals("down", last.message);
    }

    @Test
    public void tokenRequestIsMadeWithTheSecondaryToken() {
        List<String> tokens = new ArrayList<>();
        LiveData<Resource<Integer>> result = new BaseNetworkBound<>(new BaseProtocolTokenHandle<Integer>() {
            @NonNull
            @Override
            protected LiveData<String> getSecondaryToken() {
                return new MutableLiveData<>("secondary");
            }

            @NonNull
            @Override
            protected LiveData<CoreResponse<Integer>> createCall(String token) {
                tokens.add(token);
                return new MutableLiveData<>(CoreResponse.success(7));
            }
        }).asLiveData();
        List<Resource<Integer>> values = record(result);

        assertEquals(List.of("secondary"), tokens);
        assertEquals(Integer.valueOf(7), values.get(values.size() - 1).data);
    }

    @Test
    public void boundRequestServesTheLocalCopyWhenNoFetchIsNeeded() {
        List<String> calls = new ArrayList<>();
        LiveData<Resource<String>> result = new BaseNetworkBound<>(new BaseProtocolTokenHandleBound<String, String>() {
            @NonNull
            @Override
            protected LiveData<String> getSecondaryToken() {
                return new MutableLiveData<>("t");
            }

            @NonNull
            @Override
            protected LiveData<CoreResponse<String>> createCall(String token) {
                calls.add(token);
                return new MutableLiveData<>(CoreResponse.success("remote"));
            }

            @Override
            protected void saveCallResult(@NonNull String item) {
            }

            @NonNull
            @Override
            protected LiveData<String> loadFromDb() {
                return new MutableLiveData<>("cached");
            }

            @Override
            protected boolean shouldFetch(String data) {
                return data == null;
            }
        }).asLiveData();
        List<Resource<String>> values = record(result);

        assertTrue(calls.isEmpty());
        Resource<String> last = values.get(values.size() - 1);
        assertEquals(Status.SUCCESS, last.status);
        assertEquals("cached", last.data);
    }

    @Test
    public void protocolHelperRunsOneRequestPerKeyUntilItEnds() {
        ProtocolHelper helper = new ProtocolHelper();
        MutableLiveData<Resource<String>> first = new MutableLiveData<>(Resource.loading(null));
        LiveData<Resource<String>> running = helper.runIfNotRunning("phone", first);
        List<Resource<String>> values = record(running);

        assertSame(running, helper.runIfNotRunning("phone", new MutableLiveData<>()));

        first.setValue(Resource.success("done"));
        assertEquals("done", values.get(values.size() - 1).data);
        assertNotSame(running, helper.runIfNotRunning("phone", new MutableLiveData<>()));
    }
}
