/*
 * Resolves methods of one named class by reflection, using a map from identifiers to MethodSpec
 * entries, and caches each resolved Method per identifier. hasMethod tells whether an identifier
 * is known; findMethod loads the class, turns the spec's parameter type names into Class objects
 * and looks up the declared method, returning null on any failure.
 */
package app.reflect;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class MethodLookup {

    private Map<String, Method> methodCache = new HashMap<>();
    private String name;
    private String className;
    private Map<String, MethodSpec> methods;
    private boolean cacheable;

    public MethodLookup(String name, String className, Map<String, MethodSpec> methods, boolean cacheable) {
        this.name = name;
        this.className = className;
        this.methods = methods;
        this.cacheable = cacheable;
    }

    /**
     * Returns null rather than an empty array when there are no parameters; getDeclaredMethod
     * treats a null array as a no-argument signature. Names must suit Class.forName, so a
     * primitive name such as "int" throws ClassNotFoundException.
     */
    private Class<?>[] loadParameterTypes(String[] paramTypes) throws ClassNotFoundException {
        if (paramTypes == null || paramTypes.length == 0) {
            return null;
        }

        int paramCount = paramTypes.length;
        Class<?>[] classes = new Class<?>[paramCount];
        for (int i = 0; i < paramCount; i++) {
            classes[i] = Class.forName(paramTypes[i]);
        }
        return classes;
    }

    /**
     * Determines whether this method look up contains information for a specified method by its id
     *
     * @param id method identifier
     * @return true if method information exists
     */
    public boolean hasMethod(String id) {
        // A lookup built with a null map reports no methods instead of throwing.
        if (methods == null) {
            return false;
        }
        return methods.containsKey(id);
    }

    public String getClassName() {
        return className;
    }

    /**
     * Loads a {@link Method} using reflection
     *
     * @param id method identifier
     * @return loaded method
     */
    public Method findMethod(String id) {
        // Cache hits skip reflection; failures are never cached, so a failing id is retried on
        // each call.
        Method m = methodCache.get(id);

        if (m == null) {
            // An unknown id gives a null spec, whose getName call throws inside the try, so the
            // method returns null.
            MethodSpec spec = methods.get(id);
            try {
                Class<?> clazz = Class.forName(className);
                String name = spec.getName();
                Class<?>[] paramTypes = loadParameterTypes(spec.getParamTypes());
                // Finds only methods declared on this class itself, of any visibility, not
                // inherited ones.
                m = clazz.getDeclaredMethod(name, paramTypes);
                methodCache.put(id, m);
            } catch (Exception e) {
                return null;
            }
        }

        return m;
    }

    public String getName() {
        return name;
    }

    public boolean isCacheable() {
        return cacheable;
    }
}
