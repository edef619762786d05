/*
 * Reorders IP entries by weighted random sampling without replacement. randomWeight sums the
 * adjusted weights, then pickWeighted repeatedly moves an entry, chosen in proportion to its
 * weight, to the next front slot.
 */
package com.heytap.common.util

import okhttp3.httpdns.IpInfo
import java.util.Random
import kotlin.math.max

private fun adjustedWeight(it: IpInfo, extra: (ip: String) -> Int): Int =
    max(0, it.weight + extra.invoke(it.ip))

private fun pickWeighted(
    list: MutableList<IpInfo>,
    i: Int,
    acc: Int,
    extra: (ip: String) -> Int
): List<IpInfo> {
    if (i >= list.size) return list
    // Draws r in 1..acc; max(1, acc) keeps nextInt from throwing when every weight is zero.
    val r = Random().nextInt(max(1, acc)) + 1
    var exp = 0
    for (j in i until list.size) {
        val info = list[j]
        exp += adjustedWeight(info, extra)
        // With weights 1 and 3, acc is 4; r = 2 skips the first entry (exp 1) and picks the second
        // (exp 4).
        if (exp >= r) {
            list.removeAt(j)
            list.add(i, info)
            // Subtracting keeps acc equal to the weight sum of entries not yet placed.
            return pickWeighted(list, i + 1, acc - adjustedWeight(info, extra), extra)
        }
    }
    return list
}

/**
 * Reorders the list in place by repeated weighted random picks, using each entry's weight plus [extra].
 */
fun randomWeight(ipList: MutableList<IpInfo>, extra: (ip: String) -> Int = { 0 }): List<IpInfo> {
    return when {
        ipList.isEmpty() -> ArrayList()
        ipList.size == 1 -> ipList
        else -> {
            var acc = 0
            ipList.forEach {
                acc += adjustedWeight(it, extra)
            }
            pickWeighted(ipList, 0, acc, extra)
        }
    }
}
