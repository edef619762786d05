package fennevex.intercept;

import androidx.annotation.NonNull;

import com.heytap.webpro.jsapi.b_2;
import com.heytap.webpro.jsapi.d_2;
import com.heytap.webpro.jsapi.h;
import com.heytap.webpro.jsbridge.interceptor.a_2;

import app.jsapi.JsApiHandler;
import app.jsapi.PrintLogHandler;

public class PrintLogInterceptor extends a_2 {
    private static final String TAG = "PrintLogInterceptor";
    
    private final JsApiHandler delegate;

    public PrintLogInterceptor() {
        // Binds this interceptor to the "vip" group and the "printLog" method.
        super("vip", "printLog");
        delegate = new PrintLogHandler();
    }

    @Override
    public boolean intercept(@NonNull d_2 jsApi, @NonNull h request, @NonNull b_2 callback) {
        delegate.handle(jsApi, request, callback, TAG);
        // Always returns true, so the call is treated as handled by this interceptor.
        return true;
    }
}
