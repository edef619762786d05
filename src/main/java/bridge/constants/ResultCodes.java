/*
 * Integer result codes kept under names that only repeat their values: 0 and 1 sit beside codes in
 * the 4000, 5000 and 20000 ranges.
 */
package bridge.constants;

/**
 * Result codes
 */
public class ResultCodes {
    public  static final int code4003 = 4003;
    public static final int code5000 = 5000;
    public static final int code5001 = 5001;
    public static final int code5999 = 5999;
    public  static final int code20000 = 20000;
    public static final int codeOne = 1;
    public static final int code4005 = 4005;
    public static final int code4001 = 4001;
    public static final int codeZero = 0;
}
