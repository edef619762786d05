/*
 * Lanczos kernel stretched along x: the value is radius·sin(πs)·sin(πs/radius)/(π²s²) with s =
 * x·scale, and zero outside |s| ≤ radius. The domain is therefore [-radius/scale, radius/scale].
 * Equality and hashing use both fields.
 */
package com.oplus.tbl.exoplayer2.effect;

import androidx.annotation.Nullable;

import java.util.Objects;

public final class ScaledLanczosFunction implements ConvolutionFunction1D {
    private final float radius;
    private final float scale;

    public ScaledLanczosFunction(float radius, float scale) {
        this.radius = radius;
        this.scale = scale;
    }

    @Override
    public float domainEnd() {
        return this.radius / this.scale;
    }

    @Override
    public float domainStart() {
        return (-this.radius) / this.scale;
    }

    @Override // java.lang.Object
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScaledLanczosFunction)) {
            return false;
        }
        ScaledLanczosFunction scaledLanczosFunction = (ScaledLanczosFunction) obj;
        // Float.compare treats NaN as equal to itself and tells 0.0 from -0.0, matching the boxed
        // floats hashed below.
        return Float.compare(scaledLanczosFunction.radius, this.radius) == 0 && Float.compare(scaledLanczosFunction.scale, this.scale) == 0;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Objects.hash(Float.valueOf(this.radius), Float.valueOf(this.scale));
    }

    @Override
    public float value(float x) {
        float scaledX = x * this.scale;
        // At s = 0 the formula would be 0/0, so its limit of 1 is returned.
        if (Math.abs(scaledX) < 1.0E-5d) {
            return 1.0f;
        }
        // Example: radius 3, scale 0.5 and x = 7 give s = 3.5 > 3, so the result is 0; domainEnd
        // there is 6.
        if (Math.abs(scaledX) > this.radius) {
            return 0.0f;
        }
        return (float) ((this.radius * Math.sin(3.1415926535897932d * scaledX) * Math.sin((3.141592653589793d * scaledX) / this.radius)) / (3.141592653589793d * 3.141592653589793d * scaledX * scaledX));
    }

    @Override
    public float width() {
        return l_2.a(this);
    }
}
