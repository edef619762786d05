/*
 * Assembles a CREATE TRIGGER statement from a name, table, optional condition, body SQL, timing
 * and operation code. The build method returns null when the name, table or body is empty, or when
 * the operation code is not one of the three companion constants.
 */
package app.trigger

import android.text.TextUtils

class TriggerSpec(
    private val mName: String,
    private val mTableName: String,
    private val mWhen: String,
    private val mDoSql: String,
    private val after: Boolean,
    private val operation: Int
) {
    /**
     * Each returned phrase ends in "on " so the table name can be appended directly.
     */
    private fun operationName(operation: Int): String? {
        when (operation) {
            INSERT -> return "insert on "
            UPDATE -> return "update on "
            DELETE -> return "delete on "
        }
        return null
    }

    fun buildSql(): String? {
        if (TextUtils.isEmpty(mName) ||
            TextUtils.isEmpty(mTableName) ||
            TextUtils.isEmpty(mDoSql)
        ) {
            return null
        }

        val operationName = operationName(operation)
        if (TextUtils.isEmpty(operationName)) {
            return null
        }

        val sb = StringBuilder()
        sb.append("create trigger if not exists ")
            .append(mName)
            .append(if (after) " after " else " before ")
            .append(operationName)
            .append(mTableName)
        // The condition text is inserted verbatim, so the caller supplies its full wording.
        if (!TextUtils.isEmpty(mWhen)) {
            sb.append(" ")
                .append(mWhen)
        }
        // Example: name t, table x, after, INSERT and body B give "create trigger if not exists t
        // after insert on x for each row begin B; end;".
        sb.append(" for each row begin ")
            .append(mDoSql)
            .append("; end;")

        return sb.toString()
    }

    companion object {
        const val INSERT = 0
        const val UPDATE = 1
        const val DELETE = 2
    }
}
