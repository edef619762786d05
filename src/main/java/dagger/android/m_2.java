package dagger.android;

/**
 * Package-private and without members, so there is nothing to implement.
 */
@k1.b_2
interface m_2 {
}
