/*
 * Builds SQLite statement text from table names and column descriptions. Nothing here runs SQL;
 * each public method returns a string, or null when the table name is empty. Each column's SQL
 * type comes from its Java class through the private type mapping, so table creation and column
 * addition produce the same type words for the same class.
 */
package app.sql

import app.schema.ColumnInfo2

class SqlBuilder {

    companion object {

        /**
         * Maps a class to an SQLite storage type. For example, both int and Integer map to
         * integer, and List maps to text. An unmatched or null class gives null.
         */
        private fun sqlTypeOf(c: Class<*>?): String? {

            if (c == null) return null

            if ( (c == Int::class.javaPrimitiveType)   ||
                (c == Int::class.java)               ||

                (c == Long::class.javaPrimitiveType)  ||
                (c == Long::class.java)              ||

                (c == Boolean::class.javaPrimitiveType)||
                (c == Boolean::class.java)

            ) {
                return "integer"
            }

            if ( (c == Double::class.javaPrimitiveType)||
                (c == Double::class.java)            ||

                (c == Float::class.javaPrimitiveType)  ||
                (c == Float::class.java)
            ) {
                return "real"
            }

            if (c == ByteArray::class.java) {
                return "blob"
            }

            var type: String? = null

            if (c == String::class.java) {
                type = "text"
            } else if (c == java.util.List::class.java) {
                type = "text"
            }

            return  type
        }

        /**
         * Example: index i, table t and keys ["a", "b"] give "CREATE INDEX IF NOT EXISTS i ON t(a,
         * b)".
         */
        fun createIndexSql(indexName: String, tableName: String, keys: List<String>?): String? {

            if (tableName.isEmpty()) {
                return null
            }

            val sqlBuilder = StringBuilder()
            sqlBuilder.append("CREATE INDEX IF NOT EXISTS $indexName ON $tableName")

            // When keys is null or empty, no column list is added.
            keys?.apply {

                if (isNotEmpty()) {
                    sqlBuilder.append("(")
                    forEachIndexed { index, key ->
                        if (index == 0) {
                            sqlBuilder.append(key)
                        } else {
                            sqlBuilder.append(", $key")
                        }
                    }
                    sqlBuilder.append(")")
                }

            }

            return sqlBuilder.toString()
        }

        /**
         * Every table gets an autoincrement _id primary key first. A null column map returns null,
         * while an empty map yields only the _id column.
         */
        fun createTableSql(tableName: String?, columns: Map<String, ColumnInfo2>?): String? {

            if (tableName.isNullOrEmpty()) {
                return null
            }

            var sql: String? = null

            if (columns == null) { return sql }

            var index = 0
            val total = columns.size
            val sqlBuilder = StringBuilder()
            sqlBuilder.append("create table ")
                .append(tableName)
                .append(" ( _id integer primary key autoincrement, ")

            // The map key is used only to skip entries with an empty name; the emitted name comes
            // from the column's own name field.
            columns.forEach entry@ {
                val columnName = it.key;
                val tableColumn = it.value;
                // The counter is incremented before the skip check, so skipped entries still count
                // toward total.
                index++

                if (columnName.isEmpty()) {// empty name, skip
                    return@entry
                }

                val columnNameq = tableColumn.name
                val typeq = sqlTypeOf(tableColumn.type)
                sqlBuilder.append(columnNameq).append(" ").append(typeq)
                if (tableColumn.unique) {
                    sqlBuilder.append(" not null unique")
                }
                // The closing parenthesis is added only when the last map entry is emitted.
                if (index == total) {
                    sqlBuilder.append(")")
                } else {
                    sqlBuilder.append(", ")
                }
            }
            // This handles a trailing separator from a skipped last entry or an empty map. For
            // example, with columns {"a", ""}, "a integer, " is left after the loop and becomes "a
            // integer)". With an empty map, only the _id column remains.
            if (sqlBuilder.endsWith(", ")) {
                sqlBuilder.setLength(sqlBuilder.length - 2)
                sqlBuilder.append(")")
            }
            sql = sqlBuilder.toString()

            return sql
        }

        /**
         * Produces a single ALTER TABLE statement with the same type mapping and unique handling
         * as table creation.
         */
        fun addColumnSql(tableName: String, tableColumn: ColumnInfo2): String? {
            if (tableName.isEmpty()) {
                return null
            }

            val sqlBuilder = StringBuilder()
            sqlBuilder.apply {
                append("ALTER TABLE $tableName")
                append(" ADD COLUMN ${tableColumn.name}")
                append(" ${sqlTypeOf(tableColumn.type)}")
                if (tableColumn.unique) {
                    append(" NOT NULL UNIQUE")
                }
            }

            return sqlBuilder.toString()
        }

    }
}
