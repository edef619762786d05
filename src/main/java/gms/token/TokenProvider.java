package gms.token;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;

import java.io.IOException;

import x0.a_2;

@a_2
public interface TokenProvider {

    @a_2
    void addCallback(TokenCallback callback);

    @a_2
    String getId();

    @a_2
    @Nullable
    String getToken();

    @a_2
    @NonNull
    Task<String> requestToken();

    @a_2
    void storeValue(@NonNull String slotId, @NonNull String token) throws IOException;

    @a_2
    interface TokenCallback {
        @a_2
        void onResult(String token);
    }

}
