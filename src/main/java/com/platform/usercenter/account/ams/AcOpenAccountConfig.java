/*
 * Adds a brand and a country to the settings AcAccountConfig holds, and can only be made through
 * Builder.create because the constructor is private. The builder keeps the Brand constant, and the
 * constructor turns it once into its string, so getBrand returns that string or null when no brand
 * was set. The country is stored as given, unchecked and possibly null. Builder passes itself as
 * the type argument of AcAccountConfig.Builder, so inherited setters return this Builder and can
 * chain with setBrand and setCountry.
 */
package com.platform.usercenter.account.ams;

import androidx.annotation.Keep;

import java.util.Locale;

/**
 * The config of the open (H5) account path, taken when no account app is installed: besides the
 * app id and key it names the brand and the country the account server serves.
 */
@Keep
public class AcOpenAccountConfig extends AcAccountConfig {

    @Keep
    public enum Brand {
        BRAND_REALME;

        /** The brand as the server's headers and the web pages name it: the constant's last word. */
        public String getValue() {
            // Takes everything after the first underscore and lower-cases it with Locale.ROOT, so
            // the device language can't change the letters. For example, "A_B_C" gives "b_c". A
            // name with no underscore gives the whole name, because indexOf returns -1 and the
            // substring starts at 0.
            return name().substring(name().indexOf('_') + 1).toLowerCase(Locale.ROOT);
        }
    }

    private final String brand;
    private final String country;

    private AcOpenAccountConfig(Builder builder) {
        super(builder);
        this.brand = builder.brand == null ? null : builder.brand.getValue();
        this.country = builder.country;
    }

    public String getBrand() {
        return brand;
    }

    public String getCountry() {
        return country;
    }

    @Keep
    public static class Builder extends AcAccountConfig.Builder<Builder> {
        Brand brand;
        String country;

        public Builder setBrand(Brand brand) {
            this.brand = brand;
            return this;
        }

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        @Override
        public AcOpenAccountConfig create() {
            return new AcOpenAccountConfig(this);
        }
    }
}
