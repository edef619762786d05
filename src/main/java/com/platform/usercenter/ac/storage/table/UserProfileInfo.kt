package com.platform.usercenter.ac.storage.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.basic.core.mvvm.Objects

/**
 * UserProfileInfo
 *
 */

@Entity(tableName = "user_profileinfo", indices = [Index(value = ["ssoid"], unique = true)])
@Keep
data class UserProfileInfo(
    @ColumnInfo(name = "ssoid")
    val ssoid: String?,
) {

    /** 自增主键 */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    /** ACCOUNT 属于账号的名称 */
    var accountName: String? = null

    //USER  属于用户名称
    var userName: String? = null
    var avatarUrl: String? = null

    //用户真实名称相关信息
    var realName: String? = null
    var lastName: String? = null
    var firstName: String? = null

    //账号的各种拆分
    var birthday: String? = null
    var sex: String? = null
    var country: String? = null

    var maskedMobile: String? = null
    var maskedEmail: String? = null
    var status: String? = null


    //主体账号修改状态
    var nameHasModified = false

    //是否调整了紧急联系人
    var emergencyContactHasRebind = false

    //换绑手机的审核状态
    var rebindMobileAuditStatus: String? = null

    //用户最后一次登陆时间
    var latestLoginRecordStamp: Long = 0

    //上一次登录的设备id
    var deviceId: String? = null

    //隐私协议签订状态
    var privacyAuthorizationStatus: Int = 0

    /** 注销账号检查的状态，默认 NONE */
    var unbindContact: String? = "NONE"
    /** 邮箱冲突处理链接 */
    var emailConflictResolvingUrl: String? = null
    /** 手机冲突处理链接 */
    var mobileConflictResolvingUrl: String? = null

    /** 子女数量 */
    var childNum: String? = null

    /** 按年龄分类 */
    var classifyByAge: String? = null

    /** 账号主体-Omoji 视频链接 */
    var omojiVideoUrl: String? = null

    /** 账号主体-Omoji 视频包大小 */
    var omojiVideoSize: Long = 0

    /**
     * Two profiles are equal when ssoid and every body field match, except id, childNum and
     * classifyByAge, which are never compared. So a freshly built object (id 0) can equal a row
     * read back from the database with a generated id, and rows that differ only in child count or
     * age class compare equal. Any new column must be added here and in hashCode together, or
     * equal objects may hash differently.
     */
    override fun equals(other: Any?) = other is UserProfileInfo &&
            Objects.equals(other.ssoid, this.ssoid) &&
            Objects.equals(other.accountName, this.accountName) &&
            Objects.equals(other.country, this.country) &&
            Objects.equals(other.userName, this.userName) &&
            Objects.equals(other.avatarUrl, this.avatarUrl) &&

            Objects.equals(other.realName, this.realName) &&
            Objects.equals(other.lastName, this.lastName) &&
            Objects.equals(other.firstName, this.firstName) &&

            Objects.equals(other.birthday, this.birthday) &&
            Objects.equals(other.sex, this.sex) &&

            Objects.equals(other.maskedMobile, this.maskedMobile) &&
            Objects.equals(other.maskedEmail, this.maskedEmail) &&

            Objects.equals(other.status, this.status) &&
            other.nameHasModified == this.nameHasModified &&
            other.emergencyContactHasRebind == this.emergencyContactHasRebind &&
            Objects.equals(other.rebindMobileAuditStatus, this.rebindMobileAuditStatus) &&
            other.latestLoginRecordStamp == this.latestLoginRecordStamp &&
            Objects.equals(other.deviceId, this.deviceId) &&
            other.privacyAuthorizationStatus == this.privacyAuthorizationStatus &&
            Objects.equals(other.unbindContact, this.unbindContact) &&
            Objects.equals(other.emailConflictResolvingUrl, this.emailConflictResolvingUrl) &&
            Objects.equals(other.mobileConflictResolvingUrl, this.mobileConflictResolvingUrl) &&
            Objects.equals(other.omojiVideoUrl, this.omojiVideoUrl) &&
            other.omojiVideoSize == this.omojiVideoSize


    /**
     * Folds the same fields that equals compares, starting from 0, each step doing result = 31 *
     * result + fieldHash, with a null field contributing 0. The order differs from equals, which
     * is harmless, because only the set of fields has to match for equal objects to share a hash.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (accountName?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (userName?.hashCode() ?: 0)
        result = 31 * result + (ssoid?.hashCode() ?: 0)
        result = 31 * result + (avatarUrl?.hashCode() ?: 0)
        result = 31 * result + (realName?.hashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (birthday?.hashCode() ?: 0)
        result = 31 * result + (sex?.hashCode() ?: 0)
        result = 31 * result + (maskedMobile?.hashCode() ?: 0)
        result = 31 * result + (maskedEmail?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + nameHasModified.hashCode()
        result = 31 * result + emergencyContactHasRebind.hashCode()
        result = 31 * result + (rebindMobileAuditStatus?.hashCode() ?: 0)
        result = 31 * result + latestLoginRecordStamp.hashCode()
        result = 31 * result + (deviceId?.hashCode() ?: 0)
        // The Int is added as its own hash, so, for example, a running result of 2 with status 1
        // becomes 31 * 2 + 1 = 63. Arithmetic overflow simply wraps, as Int does.
        result = 31 * result + privacyAuthorizationStatus
        result = 31 * result + (unbindContact?.hashCode() ?: 0)
        result = 31 * result + (mobileConflictResolvingUrl?.hashCode() ?: 0)
        result = 31 * result + (emailConflictResolvingUrl?.hashCode() ?: 0)
        result = 31 * result + (omojiVideoUrl?.hashCode() ?: 0)
        result = 31 * result + omojiVideoSize.hashCode()
        return result
    }

    /**
     * Only ssoid appears here. Names, masked contact values, links and device ids never show up
     * when a profile is printed or logged.
     */
    override fun toString(): String {
        return "UserProfileInfo(ssoid=$ssoid)"
    }
}
