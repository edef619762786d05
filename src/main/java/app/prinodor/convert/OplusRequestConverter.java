/*
 * Builds a request of the other library's type from the given one, passing it the component name
 * and the action name and then the bundle.
 */
package app.prinodor.convert;

import com.oplus.epona.Request;

public class OplusRequestConverter implements Converter<Request, com.heytap.epona.Request> {

    @Override
    public com.heytap.epona.Request convert(Request oplusRequest) {
        com.heytap.epona.Request request = new com.heytap.epona.Request.b_2()
                .c(oplusRequest.getComponentName())
                .b(oplusRequest.getActionName())
                .a();
        // The bundle is attached to the request after it is built, not through the builder.
        request.putBundle(oplusRequest.getBundle());
        return request;
    }

}
