/*
 * Package-private marker interface with no members, annotated as Dagger Beta.
 */
package dagger.android;

@dagger.internal.Beta
interface m_2 {
}
