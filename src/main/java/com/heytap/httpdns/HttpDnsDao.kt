/*
 * Keeps the HTTP DNS data in one lazily opened SQLite database and hands out a single shared
 * instance. The data covers server hosts, white-listed domains, domain units, IP info and address
 * info. Reads pass bound selection arguments through QueryParam, and most writes run inside
 * doTransaction as a delete of the rows for a key followed by a replace-on-conflict insert, so
 * that key's slice is rewritten as a whole. Every table method catches any exception, logs a
 * warning and returns null, an empty collection or nothing, so callers see a failure as missing
 * data. Address rows and IP rows share the host, carrier and dnsType columns: updateAddressInfos
 * writes both, and the address queries fill each AddressInfo's ipList from the IP table.
 */
package com.heytap.httpdns

import android.content.ContentValues
import android.content.Context
import app.config2.QueryParam
import com.heytap.baselib.database.DatabaseAction
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.TapDatabaseConfig
import com.heytap.common.Logger2
import com.heytap.common.bean.DnsType
import com.heytap.common.util.NumberUtil
import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.domainUnit.DomainUnitEntity
import com.heytap.httpdns.serverHost.ServerHostInfo
import com.heytap.httpdns.whilteList.DomainWhiteEntity
import okhttp3.httpdns.IpInfo

/**
 * The constructor is private, so instances only come from getInstance; aug only picks the database
 * file name, and the file is not opened here.
 */
class HttpDnsDao private constructor(
        val context: Context, private val logger: Logger2? = null,
        private var aug: String? = ""
) {
    companion object {
        const val DB_NAME_PREFIX = "net_okhttp_v3"

        const val TAG = "HttpDnsDao"
        const val DB_VERSION = 1


        /**
         * Volatile so that a thread passing the unlocked null check in getInstance sees an
         * instance that is fully constructed.
         */
        @Volatile
        private var instance: HttpDnsDao? = null

        /**
         * Reading database here goes through the lazy delegate, so a database that was never
         * opened is created and then closed. The next getInstance call builds a new DAO and, on
         * first use, a new connection.
         */
        fun clearInstance() {
            instance?.database?.close()
            instance = null
        }

        /**
         * Double-checked locking: only the call that creates the instance uses context, logger and
         * aug. Later calls return the existing DAO and ignore their arguments, even a different
         * aug, until clearInstance runs.
         */
        fun getInstance(context: Context, logger: Logger2? = null, aug: String? = "", appIdSuffix: String = ""): HttpDnsDao {
            if (null == instance) {
                synchronized(HttpDnsDao::class.java) {
                    if (null == instance) {
                        instance = HttpDnsDao(context, logger, aug)
                    }
                }
            }
            // The assertion relies on the assignment made under the lock above.
            return instance!!
        }
    }


    /**
     * Examples: aug null or "" gives "net_okhttp_v3.db", and aug "x" gives "net_okhttp_v3_x.db";
     * DAOs built with different aug values therefore use separate files.
     */
    private val dbNameLazy = lazy {
        if (aug.isNullOrEmpty()) {
            "$DB_NAME_PREFIX.db"
        } else {
            "${DB_NAME_PREFIX}_$aug.db"
        }
    }

    private val dbName by dbNameLazy

    /**
     * Lazy, so the database with the listed entity tables at DB_VERSION is opened on the first
     * method call, not when the DAO is constructed.
     */
    private val databaseLazy = lazy {
        TapDatabase(
            context, TapDatabaseConfig(
                dbName, DB_VERSION, arrayOf(
                    DomainUnitEntity::class.java,
                    DomainWhiteEntity::class.java,
                    ServerHostInfo::class.java,
                    IpInfo::class.java,
                    DomainUnitEntity::class.java,
                    AddressInfo::class.java
                )
            )
        )
    }

    val database by databaseLazy

    /**
     * Escapes single quotes so a value can be placed inside a quoted SQL literal.
     */
    private fun escapeSql(value: Any?): String = value.toString().replace("'", "''")

    /**************************************操作 server host表************************************************/

    fun queryServerListByHost(host: String): List<ServerHostInfo>? {
        // presetHost is passed as a bound argument, so it needs no escaping; null means the query
        // failed, while an empty list means there are no rows.
        try {
            return database.query(
                QueryParam(selection = "presetHost = ?", selectionArgs = arrayOf(host)),
                ServerHostInfo::class.java
            )

        } catch (e: Exception) {
            logger?.warn(TAG, "queryServerListByHost sqlite error")
        }
        return null
    }

    /**
     * 根据pre host替换所有匹配的server host数据
     */
    fun updateServerHostList(presetHost: String, carrier: String?, list: MutableList<ServerHostInfo>) {
        // Rows for presetHost are deleted and the given list is inserted inside one doTransaction
        // call. escapeSql doubles quotes, so presetHost "a'b" becomes 'a''b' in the where clause.
        try {
            database.doTransaction(object : DatabaseAction {
                override fun execute(db: ITapDatabase): Boolean {
                    db.delete("presetHost = '${escapeSql(presetHost)}'", ServerHostInfo::class.java)

                    // Every entry is stamped with the same carrier before the insert; this changes
                    // the caller's objects in place.
                    for (next in list) {
                        next.carrier = NumberUtil.nullToEmpty(carrier)
                    }

                    db.insert(list, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.warn(TAG, "updateServerHostList sqlite error")
        }
    }

    /**
     * Returns every server host row with no filter, or null if the query throws.
     */
    fun queryServerHostList(): List<ServerHostInfo>? {
        try {
            return database.query(
                QueryParam(),
                ServerHostInfo::class.java
            )
        } catch (e: Exception) {
            logger?.warn(TAG, "queryServerHostList sqlite error")
        }
        return null
    }

    /**
     * Clears the server host table through the empty where string, the same pattern the other
     * clear methods here use.
     */
    fun dropServerList() {
        try {
            database.doTransaction(object : DatabaseAction {
                override fun execute(db: ITapDatabase): Boolean {
                    db.delete("", ServerHostInfo::class.java)
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.warn(TAG, "dropServerList sqlite error")
        }
    }

    /**************************************操作 white表************************************************/


    fun getWhiteDomainList(): List<DomainWhiteEntity> {
        try {
            // A null result from query is turned into an empty list, so this method never returns
            // null.
            return database.query(QueryParam(), DomainWhiteEntity::class.java) ?: emptyList()
        } catch (e: Exception) {
            logger?.warn(TAG, "getWhiteDomainList sqlite error")
        }
        return emptyList()
    }


    /**
     * Replaces the white list wholesale: all rows are deleted first, so entries missing from
     * dnList are gone afterwards.
     */
    fun updateWhiteDomainList(dnList: MutableList<DomainWhiteEntity>) {
        try {
            database.doTransaction(object : DatabaseAction {
                override fun execute(db: ITapDatabase): Boolean {
                    db.delete("", DomainWhiteEntity::class.java)
                    db.insert(dnList, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.warn(TAG, "updateWhiteDomainList sqlite error")
        }
    }

    /**
     * Unlike updateWhiteDomainList, nothing is deleted first: existing entries stay, and rows that
     * clash on a unique key are replaced by the insert mode.
     */
    fun addWhiteList(dnList: MutableList<DomainWhiteEntity>) {
        try {
            database.doTransaction(object : DatabaseAction {
                override fun execute(db: ITapDatabase): Boolean {
                    db.insert(dnList, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.warn(TAG, "addWhiteList sqlite error")
        }
    }

    fun clearWhiteList() {
        try {
            database.doTransaction(object : DatabaseAction {
                override fun execute(db: ITapDatabase): Boolean {
                    db.delete("", DomainWhiteEntity::class.java)
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.warn(TAG, "clearWhiteList sqlite error")
        }
    }


    /**************************************操作 DnUnitSet表************************************************/


    fun dropAllUnitData() {
        // Removes every domain unit row for all hosts and aug values.
        try {
            database.doTransaction(object : DatabaseAction {
                override fun execute(db: ITapDatabase): Boolean {
                    db.delete("", DomainUnitEntity::class.java)
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.warn(TAG, "dropAllUnitData sqlite error")
        }
    }

    /**
     * No rows and a failed query both give an empty list, so callers cannot tell them apart.
     */
    fun getAllDnUnitSet(): List<DomainUnitEntity> {
        try {
            return database.query(
                QueryParam(),
                DomainUnitEntity::class.java
            ) ?: emptyList()
        } catch (e: Exception) {
            logger?.warn(TAG, "getAllDnUnitSet sqlite error")
            return emptyList()
        }
    }

    /**
     * Returns the domain unit rows of host across all aug values.
     */
    fun getDnUnitSet(host: String): List<DomainUnitEntity> {
        try {
            return database.query(
                QueryParam(selection = "host = ?", selectionArgs = arrayOf(host)),
                DomainUnitEntity::class.java
            ) ?: emptyList()
        } catch (e: Exception) {
            logger?.warn(TAG, "getDnUnitSet sqlite error")
            return emptyList()
        }
    }


    /**
     * The delete scope depends on setInfo.aug, then setInfo is inserted. Example: host "a.com"
     * with an empty aug deletes every a.com row, including one with aug "x". With aug "x", only
     * the a.com/x row is deleted and other aug rows survive.
     */
    fun updateDnUnitSet(setInfo: DomainUnitEntity) {
        try {
            val host = setInfo.host
            database.doTransaction(object : DatabaseAction {
                override fun execute(db: ITapDatabase): Boolean {
                    val i: Int = if (NumberUtil.nullToEmpty(setInfo.aug).isEmpty()) {
                        db.delete("host = '${escapeSql(host)}'", DomainUnitEntity::class.java)
                    } else {
                        db.delete("host='${escapeSql(host)}' and aug='" + escapeSql(setInfo.aug) + "'", DomainUnitEntity::class.java)
                    }
                    val ls = db.insert(
                        listOf(setInfo),
                        ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT
                    )
                    // Logs the value returned by delete and the first element returned by insert,
                    // for debugging.
                    logger?.debug(TAG, "updateDnUnitSet del $setInfo: $i and insertRet:${ls?.firstOrNull()}")
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.warn(TAG, "updateDnUnitSet sqlite error")
        }
    }

    /**
     * Same delete rule as updateDnUnitSet without the insert: a null or empty str removes all rows
     * for host, otherwise only the host/str row is removed.
     */
    fun dropDnUnit(host: String, str: String?) {
        try {
            database.doTransaction(object : DatabaseAction {
                override fun execute(db: ITapDatabase): Boolean {
                    if (str.isNullOrEmpty()) {
                        db.delete("host = '${escapeSql(host)}'", DomainUnitEntity::class.java)
                    } else {
                        db.delete("host='${escapeSql(host)}' and aug='${escapeSql(str)}'", DomainUnitEntity::class.java)
                    }
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.warn(TAG, "dropDnUnit sqlite error")
        }
    }


    /**
     * Same as dropDnUnit, but aug is non-null and the delete result is logged at debug level.
     */
    fun clearDnUnitSet(host: String, aug :String) {
        try {
            database.doTransaction(object : DatabaseAction {
                override fun execute(db: ITapDatabase): Boolean {
                    val i: Int = if (NumberUtil.nullToEmpty(aug).isEmpty()) {
                        db.delete("host = '${escapeSql(host)}'", DomainUnitEntity::class.java)
                    } else {
                        db.delete("host='${escapeSql(host)}' and aug='" + escapeSql(aug) + "'", DomainUnitEntity::class.java)
                    }
                    logger?.debug(TAG, "updateDnUnitSet del $host: $i")
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.warn(TAG, "clearDnUnitSet sqlite error")
        }
    }


    /**************************************操作  ip info表************************************************/


    fun queryIpInfoByType(dnsType: DnsType): Map<String, List<IpInfo>> {
        // Groups the rows of one dnsType by host followed by carrier. A LinkedHashMap keeps the
        // groups in the order the query returned them.
        try {
            database.query(
                QueryParam(selection = "dnsType = ?", selectionArgs = arrayOf(dnsType.value().toString())),
                IpInfo::class.java
            ) ?.let {
                val map: MutableMap<String, MutableList<IpInfo>> = LinkedHashMap()
                for (ipInfo in it) {
                    val sb = StringBuilder()
                    // The key is plain concatenation: host "a.com" with carrier "cmcc" gives
                    // "a.comcmcc".
                    sb.append(ipInfo.host)
                    sb.append(ipInfo.carrier)
                    val sb1 = sb.toString()
                    // Get or create the list for this key; each row is appended to exactly one
                    // group.
                    var list = map[sb1]
                    if (null == list) {
                        list = mutableListOf()
                        map[sb1] = list
                    }
                    list.add(ipInfo)
                }
                return map
            } ?: return emptyMap()
        } catch (e: java.lang.Exception) {
            logger?.warn(TAG, "queryIpInfoByType sqlite error")
        }
        return emptyMap()
    }


    /**
     * An exact match on host, dnsType and carrier, with dnsType compared as the string of its
     * value(). Both address queries call this, and its own try means an IP failure returns null
     * without failing them.
     */
    fun queryIpInfoList(host: String, dnsType: DnsType, carrier: String): List<IpInfo>? {
        try {
            return database.query(
                 QueryParam(
                     selection = "host = ? AND dnsType = ? AND carrier = ?",
                     selectionArgs = arrayOf(host, dnsType.value().toString(), carrier)
                 ),
                 IpInfo::class.java
            )
        } catch (e: java.lang.Exception) {
            logger?.warn(TAG, "queryIpInfoList sqlite error")
        }
        return null
    }


    /**
     * Empties the IP info table; address rows are left as they are.
     */
    fun clearIpInfoList() {
        try {
            database.doTransaction(object : DatabaseAction {
                override fun execute(db: ITapDatabase): Boolean {
                    db.delete("", IpInfo::class.java)
                    return true
                }
            })
        } catch (e: java.lang.Exception) {
            logger?.warn(TAG, "clearIpInfolist sqlite error")
        }
    }

    /**
     * Changes only the failCount, failTime and failMsg columns of rows that already exist, matched
     * on host, carrier, dnsType, ip, port and dn_unit_set. It inserts nothing, so an entry with no
     * matching row is not stored, and the result of each update is logged.
     */
    fun updateIpInfos(ipList: MutableList<IpInfo>) {
        try {
            database.doTransaction(object : DatabaseAction {
                override fun execute(db: ITapDatabase): Boolean {
                    for (ipInfo in ipList) {
                        val contentValues = ContentValues()
                        contentValues.put("failCount", ipInfo.failCount)
                        contentValues.put("failTime", ipInfo.failTime)
                        contentValues.put("failMsg", ipInfo.failMsg)
                        val sb = StringBuilder()
                        sb.append("host = '")
                        sb.append(escapeSql(ipInfo.host))
                        sb.append("' AND carrier = '")
                        sb.append(escapeSql(ipInfo.carrier))
                        sb.append("' AND dnsType = '")
                        // Non-string fields such as dnsType and port pass through toString in
                        // escapeSql and are compared as quoted literals.
                        sb.append(escapeSql(ipInfo.dnsType))
                        sb.append("' AND ip = '")
                        sb.append(escapeSql(ipInfo.ip))
                        sb.append("' AND port = '")
                        sb.append(escapeSql(ipInfo.port))
                        sb.append("' AND dn_unit_set = '")
                        sb.append(escapeSql(ipInfo.dnUnitSet))
                        sb.append("'")
                        val whereClause = sb.toString()
                        val b1: Int = db.update(contentValues, whereClause, IpInfo::class.java)

                        logger?.warn(
                            TAG,
                            "updateIpInfo $ipInfo result $b1"
                        )
                    }
                    return true
                }
            })
        } catch (e: java.lang.Exception) {
            logger?.warn(TAG, "updateIpInfo sqlite error")
        }
    }

    fun insertOrReplaceIpInfo(ipList: MutableList<IpInfo>) {
        try {
            database.doTransaction(object : DatabaseAction {
                override fun execute(db: ITapDatabase): Boolean {
                    for (ipInfo in ipList) {
                        val sb: StringBuilder = java.lang.StringBuilder()
                        sb.append("host = '")
                        sb.append(escapeSql(ipInfo.host))
                        sb.append("' AND carrier = '")
                        sb.append(escapeSql(ipInfo.carrier))
                        sb.append("' AND dnsType = '")
                        sb.append(escapeSql(ipInfo.dnsType))
                        sb.append("'")
                        db.delete(
                            sb.toString(),
                            IpInfo::class.java
                        )
                    }
                    // The insert comes after the loop, so a later delete for a repeated group
                    // cannot remove rows this call has just inserted.
                    db.insert(ipList, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
                    return true
                }
            })
        } catch (e: java.lang.Exception) {
            logger?.warn(TAG, "insertOrReplaceIpInfo sqlite error")
        }
    }


    /*************************************操作 addressInfo表****************************************************/

    fun queryAddressInfoAll(): List<AddressInfo>? {
        // Loads every address row, then runs one extra IP query per row and appends the results to
        // that row's ipList. If an IP query returns null, that row's ipList is left unchanged.
        try {
            val resultList = database.query(
                QueryParam(),
                AddressInfo::class.java
            )
            resultList ?.let {
                for (next in it) {
                    val queryIpInfoList = queryIpInfoList(
                        next.host,
                        DnsType.fromValue(next.dnsType),
                        next.carrier
                    )
                    queryIpInfoList ?. let {
                        next.ipList.addAll(it)
                    }
                }
                return it
            } ?: return null
        } catch (e: java.lang.Exception) {
            logger?.warn(TAG, "queryAddressInfoAll sqlite error")
            return null
        }
    }

    /**
     * Takes the first matching address row. The IP query runs even when no address row exists, and
     * its results are thrown away in that case.
     */
    fun queryAddressInfoList(host: String, dnsType: DnsType, carrier: String): AddressInfo? {
        try {
            val result = (database.query(
                QueryParam(
                    selection = "host = ? AND dnsType = ? AND carrier = ?",
                    selectionArgs = arrayOf(host, dnsType.value().toString(), carrier)
                ),
                AddressInfo::class.java
            ))?.firstOrNull()

            val list = queryIpInfoList(host, dnsType, carrier)

            // The stored ipList is cleared and refilled only when the IP query succeeded. On an IP
            // failure, the entity's own ipList is returned as it was.
            result ?. let {
                val ipList = it.ipList
                list ?. let {
                    ipList.clear()
                    ipList.addAll(it)
                }
            }
            return result
        } catch (e: java.lang.Exception) {
            logger?.warn(TAG, "queryAddressInfoList sqlite error")
            return null
        }
    }

    /**
     * Rewrites one address and its IPs for a host, carrier and dnsType inside one doTransaction
     * call. The address row is deleted and reinserted, then the IP rows of the same key are
     * deleted and addressInfo.ipList is inserted. An empty ipList therefore leaves no IP rows for
     * that key.
     */
    fun updateAddressInfos(addressInfo: AddressInfo) {
        try {
            database.doTransaction(object : DatabaseAction {
                override fun execute(db: ITapDatabase): Boolean {
                    val sb = StringBuilder()
                    sb.append("host = '")
                    sb.append(escapeSql(addressInfo.host))
                    sb.append("' AND carrier = '")
                    sb.append(escapeSql(addressInfo.carrier))
                    sb.append("' AND dnsType = '")
                    sb.append(escapeSql(addressInfo.dnsType))
                    sb.append("'")
                    db.delete(
                        sb.toString(),
                        AddressInfo::class.java
                    )
                    db.insert(
                        listOf(addressInfo),
                        ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT
                    )
                    // The IP table shares the host, carrier and dnsType columns, so the same where
                    // clause is rebuilt here for IpInfo.
                    val sb1 = StringBuilder()
                    sb1.append("host = '")
                    sb1.append(escapeSql(addressInfo.host))
                    sb1.append("' AND carrier = '")
                    sb1.append(escapeSql(addressInfo.carrier))
                    sb1.append("' AND dnsType = '")
                    sb1.append(escapeSql(addressInfo.dnsType))
                    sb1.append("'")
                    db.delete(
                        sb1.toString(),
                        IpInfo::class.java
                    )
                    db.insert(
                        addressInfo.ipList,
                        ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT
                    )
                    return true
                }
            })
        } catch (e: java.lang.Exception) {
            logger?.warn(TAG, "updateAddressInfos sqlite error")
        }
    }

    /**
     * Deletes only the address rows; IP rows stay until clearIpInfoList or another write removes
     * them.
     */
    fun clearAddressInfoList() {
        try {
            database.doTransaction(object : DatabaseAction {
                override fun execute(iTigerDatabase: ITapDatabase): Boolean {
                    iTigerDatabase.delete("", AddressInfo::class.java)
                    return true
                }
            })
        } catch (e: java.lang.Exception) {
            logger?.warn(TAG, "clearAddressInfoList sqlite error")
        }
    }

}
