/*
 * Returns string values by passing stored constants through StringDecoder.decode on every call.
 * When FeatureToggle.isEnabled() is true, getSecondaryRegion and getRegion instead return two
 * values decoded once in the static initializer. The toggle is read on each call, so one getter
 * can return either source over time.
 */
package system.props;

import com.heytap.basic.utils.StringDecoder;

/**
 * Values decoded at runtime; with the feature toggle on, two of them
 * come from copies decoded once at class load.
 */
public class DeviceInfoProvider {

    static {
        // Runs once at class load; these two finals have no initializer, so this block is their
        // only assignment.
        regionValue = StringDecoder.decode("");
        localeValue = StringDecoder.decode("");
    }
    private final static String secondaryRegionValue = "";
    private final static String regionValue;
    private final static String localeValue;
    private final static String versionNameValue = "";
    private final static String appKeyValue = "";
    private final static String channelValue = "";
    private final static String extraValueG = "";
    private final static String extraValueH = "";

    public static String getSecondaryRegion()
    {
        // Toggle on: return the copy decoded at load and stored in localeValue. Toggle off: decode
        // secondaryRegionValue on this call.
        return FeatureToggle.isEnabled() ? DeviceInfoProvider.localeValue : StringDecoder.decode(secondaryRegionValue);
    }

    public static String getRegion()
    {
        // Toggle on: return regionValue decoded at load. Toggle off: decode extraValueG again on
        // each call.
        return FeatureToggle.isEnabled() ? regionValue : StringDecoder.decode(extraValueG);
    }


    public static String getLocale()
    {
        // This decodes extraValueH; localeValue is read only by getSecondaryRegion.
        return StringDecoder.decode(extraValueH);
    }

    public static String getAppKey()
    {
        return StringDecoder.decode(appKeyValue);
    }

    public static String getChannel()
    {
        return StringDecoder.decode(channelValue);
    }

    public static String getVersionName()
    {
        return StringDecoder.decode(versionNameValue);
    }
}
