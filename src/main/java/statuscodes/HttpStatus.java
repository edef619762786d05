/*
 * Integer status codes as named constants: 200, 222, 233, 301, 400 and 500.
 */
package statuscodes;

public class HttpStatus {

    public static final int STATUS_200 = 200;

    public static final int STATUS_222 = 222;

    public static final int STATUS_233 = 233;

    public static final int STATUS_301 = 301;

    public static final int STATUS_400 = 400;

    public static final int STATUS_500 = 500;

}
