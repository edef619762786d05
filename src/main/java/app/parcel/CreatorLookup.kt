/*
 * Looks up a Parcelable class's static CREATOR field by reflection, failing loudly when it cannot
 * be used.
 */
package app.parcel

import android.os.Parcelable

inline fun <reified T : Parcelable> findCreator(): Parcelable.Creator<T> {
    // The generic type is erased at runtime, so the cast is unchecked, and a value that is not a
    // Creator throws instead of returning.
    @Suppress("UNCHECKED_CAST")
    return T::class.java.getDeclaredField("CREATOR").get(null) as? Parcelable.Creator<T>
        ?: throw IllegalArgumentException("Could not access CREATOR field in class ${T::class.simpleName}")
}
