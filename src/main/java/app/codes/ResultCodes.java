/*
 * Integer result codes held as public constants, each equal to the number in its name; the private
 * constructor blocks instances, so callers read them through the class.
 */
package app.codes;

public class ResultCodes {

    public static final int CODE_14 = 14;

    public static final int CODE_300 = 300;

    public static final int CODE_301 = 301;

    public static final int CODE_302 = 302;

    public static final int CODE_303 = 303;

    public static final int CODE_304 = 304;

    public static final int CODE_305 = 305;

    public static final int CODE_306 = 306;

    public static final int CODE_307 = 307;

    public static final int CODE_308 = 308;

    private ResultCodes() {
    }
}
