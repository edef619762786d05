/*
 * Contract for a token source: a synchronous read that may return null, an asynchronous request
 * returned as a Play services Task, storage of a token under a slot id that may throw IOException,
 * and registration of callbacks that receive a token.
 */
package gms.token;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;

import java.io.IOException;

import androidx.annotation.Keep;

@Keep
public interface TokenProvider {

    @Keep
    void addCallback(TokenCallback callback);

    @Keep
    String getId();

    @Keep
    @Nullable
    String getToken();

    @Keep
    @NonNull
    Task<String> requestToken();

    @Keep
    void storeValue(@NonNull String slotId, @NonNull String token) throws IOException;

    @Keep
    interface TokenCallback {
        @Keep
        void onResult(String token);
    }

}
