/*
 * Maps a response from one library into the other library's response type. A success keeps its
 * bundle, and a failure becomes an error response.
 */
package app.prinodor.convert;

import com.heytap.epona.Response;

public class HeytapResponseConverter implements Converter<Response, com.oplus.epona.Response> {

    @Override
    public com.oplus.epona.Response convert(Response response) {
        if (response.isSuccessful()) {
            return com.oplus.epona.Response.newResponse(response.getBundle());
        }
        // If checkThrowable throws, the caught exception is wrapped. If it returns normally, the
        // response's message is used instead.
        try {
            response.checkThrowable(Exception.class);
        } catch (Exception e) {
            return com.oplus.epona.Response.errorResponse(e);
        }
        return com.oplus.epona.Response.errorResponse(response.getMessage());
    }

}
