/*
 * Builds a java.lang.reflect.Proxy for a view interface that appends each of its calls to the
 * public calls list, skipping setPresenter and Object's own methods. A test makes one ViewCalls,
 * passes of(...) to the presenter and then compares calls. Recorded calls return default values,
 * so the presenter's code runs on unchanged.
 */
package com.rm.store.service;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * A screen stand-in for the presenter tests of the service, protection, QA and compare pages: it
 * implements the contract's View and writes down each call as "name" or "name:firstArgument".
 */
public class ViewCalls {

    public final List<String> calls = new ArrayList<>();

    public <V> V of(Class<V> viewType) {
        return viewType.cast(Proxy.newProxyInstance(viewType.getClassLoader(), new Class<?>[]{viewType},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        switch (method.getName()) {
                            // equals and hashCode use identity, and toString shows the recorded
                            // calls, so the proxy works in maps and failure messages without being
                            // recorded.
                            case "equals": return proxy == args[0];
                            case "hashCode": return System.identityHashCode(proxy);
                            default: return "ViewCalls" + calls;
                        }
                    }
                    if (!method.getName().equals("setPresenter")) {
                        // Only the first argument is kept; a call with no arguments is written as
                        // its bare name.
                        calls.add(args == null || args.length == 0 ? method.getName()
                                : method.getName() + ":" + args[0]);
                    }
                    Class<?> type = method.getReturnType();
                    // Boolean methods get false and other primitive ones a boxed zero, since
                    // returning null where a primitive is expected would throw; void and object
                    // methods get null.
                    return type == boolean.class ? Boolean.FALSE : type.isPrimitive() && type != void.class ? 0 : null;
                }));
    }
}
