/*
 * Compile-time brand settings: a version name, several host and site addresses, an empty key
 * suffix and version suffix, and release flags that leave logging, mocking and debugging off.
 */
package brand.buildinfo;

public final class BrandBuildConfig {
	public static final String domain = "brand.example";
	public static final String apiKeySuffix = "";
	public static final String versionName = "2.2.7";
	public static final String imageHost = "image01.brand.example";
	public static final String versionSuffix = "";
	public static final String exchangeUrl = "https://ops.exchange-partner.example/";
	public static final String websiteUrl = "https://c.brand.example/";
	public static final String chatUrl = "https://chat.brandservice.example/";
	/**
	 * A JSON array of host names held as one string, so it must be parsed before it can be checked
	 * item by item.
	 */
	public static final String trustedDomainsJson = "[\"facebook.com\",\"twitter.com\",\"youtube.com\",\"instagram.com\",\"brand.tracking.example\",\"exchange-partner.example\"]";
	public static final String buildType = "release";
	public static final boolean logEnabled = false;
	public static final boolean mockEnabled = false;
	public static final boolean debug = false;
}
