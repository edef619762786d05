/*
 * Empty final class; its private constructor prevents any instances.
 */
package dagger.android;

public final class l_2 {

    private l_2() {
    }
}
