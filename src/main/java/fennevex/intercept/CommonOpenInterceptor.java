package fennevex.intercept;

import androidx.annotation.NonNull;

import app.jsapi.CommonOpenHandler;
import app.jsapi.JsApiHandler;

import com.heytap.webpro.jsapi.b_2;
import com.heytap.webpro.jsapi.d_2;
import com.heytap.webpro.jsapi.h;
import com.heytap.webpro.jsbridge.interceptor.a_2;

public class CommonOpenInterceptor extends a_2 {
    private static final String TAG = "CommonOpenInterceptor";
    
    private final JsApiHandler delegate;

    public CommonOpenInterceptor() {
        // Binds this interceptor to the "common" group and the "openCandidate" method.
        super("common", "openCandidate");
        delegate = new CommonOpenHandler();
    }

    @Override
    public boolean intercept(@NonNull d_2 jsApi, @NonNull h request, @NonNull b_2 callback) {
        delegate.handle(jsApi, request, callback, TAG);
        // Always returns true, so the request is treated as handled whatever the delegate does.
        return true;
    }
}
