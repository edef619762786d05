/*
 * Constant groups: string keys with a level of 3, thresholds from 20 to 30, and a 4096 limit.
 * MCS_ENABLE_PREFIX joins the base prefix with "enable." to give "mcs.enable.".
 */
package constants;

public class MiscConstants {

    public interface ClientKeys {
        String IS_MCS = "isMcs";
        String CLIENT_STATISTIC_DATA = "clientStatisticData";
        String SORT_ARRAY = "SORT_ARRAY";

        int LEVEL = 3;
    }

    public interface ThresholdValues {
        int VALUE_20 = 20;
        int VALUE_23 = 23;
        int VALUE_24 = 24;
        int VALUE_26 = 26;
        int VALUE_30 = 30;
    }

    public interface McsKeys {
        int LIMIT_4096 = 4096;
        String MCS_PREFIX = "mcs.";
        String MCS_ENABLE_PREFIX = MCS_PREFIX + "enable.";
    }

}
