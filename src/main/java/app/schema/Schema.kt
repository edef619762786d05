/*
 * Mutable holder for a schema's version, name and Table array.
 */
package app.schema

import database.Table

class Schema {
    var version: Int = 0
    var name: String? = null
    var columns: Array<Table> = arrayOf()
}
