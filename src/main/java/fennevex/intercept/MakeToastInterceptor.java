package fennevex.intercept;

import androidx.annotation.NonNull;

import app.jsapi.JsApiHandler;
import app.jsapi.MakeToastHandler;

import com.heytap.webpro.jsapi.b_2;
import com.heytap.webpro.jsapi.d_2;
import com.heytap.webpro.jsapi.h;
import com.heytap.webpro.jsbridge.interceptor.a_2;

public class MakeToastInterceptor extends a_2 {
    private static final String TAG = "MakeToastInterceptor";
    
    private final JsApiHandler delegate;

    public MakeToastInterceptor() {
        // Binds this interceptor to the "vip" group and the "makeToast" method.
        super("vip", "makeToast");
        delegate = new MakeToastHandler();
    }

    @Override
    public boolean intercept(@NonNull d_2 jsApi, @NonNull h request, @NonNull b_2 callback) {
        delegate.handle(jsApi, request, callback, TAG);
        // Always returns true, so the call is treated as handled by this interceptor.
        return true;
    }
}
