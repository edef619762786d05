/*
 * Time spans in milliseconds, each built by multiplying up from SECOND_MILLIS, plus a boxed zero
 * and consecutive negative integer codes from -1 to -17.
 */
package constants;

public class TimeConstants {


    public static final int ZERO = 0;

    public static final long SECOND_MILLIS = 1000L;
    /**
     * The chain gives MINUTE 60,000 ms, HOUR 3,600,000 and DAY 86,400,000, so changing
     * SECOND_MILLIS rescales every span below it.
     */
    public static final long MINUTE_MILLIS = 60 * SECOND_MILLIS;
    public static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    public static final long DAY_MILLIS = 24 * HOUR_MILLIS;
    public static final long HALF_DAY_MILLIS = 12 * HOUR_MILLIS;
    public static final long FIFTEEN_MINUTES_MILLIS = 15 * MINUTE_MILLIS;
    public static final long THIRTY_MINUTES_MILLIS = 30 * MINUTE_MILLIS;
    public static final long FOUR_MINUTES_MILLIS = 4 * MINUTE_MILLIS;
    public static final long FIVE_MINUTES_MILLIS = 5 * MINUTE_MILLIS;
    public static final long TEN_MINUTES_MILLIS = 10 * MINUTE_MILLIS;
    /**
     * Holds the same value as THIRTY_MINUTES_MILLIS and THIRTY_MINUTES_SECOND_MILLIS: 1,800,000 ms
     * each.
     */
    public static final long THIRTY_MINUTES_ALT_MILLIS = 30 * MINUTE_MILLIS;
    public static final long TWO_HOURS_MILLIS = 2 * HOUR_MILLIS;
    public static final long THIRTY_MINUTES_SECOND_MILLIS = 30 * MINUTE_MILLIS;
    public static final long FIVE_MINUTES_ALT_MILLIS = 5 * MINUTE_MILLIS;
    public static final long TEN_SECONDS_MILLIS = 10 * SECOND_MILLIS;
    public static final long FIVE_SECONDS_MILLIS = 5 * SECOND_MILLIS;
    /**
     * Counted in seconds, not milliseconds: 300. Mixing it with the *_MILLIS values is off by a
     * factor of 1000.
     */
    public static final long FIVE_MINUTES_SECONDS = 5 * 60L;
    public static final long TEN_MINUTES_ALT_MILLIS = 10 * MINUTE_MILLIS;

    /**
     * ZERO * 1L is the long 0, autoboxed to a Long object.
     */
    public static final Long ZERO_LONG = ZERO * 1L;

    public interface ErrorCodes {
        /**
         * Each code's name spells out its own value.
         */
        int NEG_ONE = -1;
        int NEG_TWO = -2;
        int NEG_THREE = -3;
        int NEG_FOUR = -4;
        int NEG_FIVE = -5;
        int NEG_SIX = -6;
        int NEG_SEVEN = -7;
        int NEG_EIGHT = -8;
        int NEG_NINE = -9;
        int NEG_TEN = -10;
        int NEG_ELEVEN = -11;
        int NEG_TWELVE = -12;
        int NEG_THIRTEEN = -13;
        int NEG_FOURTEEN = -14;
        int NEG_FIFTEEN = -15;
        int NEG_SIXTEEN = -16;
        int NEG_SEVENTEEN = -17;
    }

}
