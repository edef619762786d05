package app.util

import java.io.Closeable

// Runs the block and closes the resource; any failure yields null
inline fun <T : Closeable?, R> use(closeable: T, block: (T) -> R): R? {
    // Failures in the block or in close are both swallowed into null.
    return runCatching {
        closeable.use(block)
    }.getOrNull()
}
