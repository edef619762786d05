/*
 * Pairs a method name with its parameter type names, stored as given and read back through getters
 * by MethodLookup.
 */
package app.reflect;

public class MethodSpec {

    private String name;
    private String[] paramTypes;

    public MethodSpec(String name, String[] paramTypes) {
        this.name = name;
        this.paramTypes = paramTypes;
    }

    public String getName() {
        return name;
    }

    public String[] getParamTypes() {
        return paramTypes;
    }
}
