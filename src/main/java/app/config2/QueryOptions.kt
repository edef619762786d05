/*
 * Immutable holder of optional query settings, each defaulting to false or null when not passed.
 */
package app.config2

class QueryOptions(
    val enabled: Boolean = false,
    val keys: Array<String>? = null,
    val key: String? = null,
    val values: Array<String>? = null,
    val value: String? = null,
    val label: String? = null,
    val hint: String? = null,
    val suffix: String? = null
)
