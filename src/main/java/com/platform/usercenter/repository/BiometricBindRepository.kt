package com.platform.usercenter.repository

import androidx.lifecycle.LiveData
import com.platform.usercenter.ac.di.Local
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolTokenHandle
import com.platform.usercenter.components.provider.IAccountProvider
import com.platform.usercenter.data.BindBiometric
import com.platform.usercenter.data.UserInfo
import com.platform.usercenter.data.request.BiometricBatchQueryBind
import com.platform.usercenter.data.request.BiometricBind
import com.platform.usercenter.data.request.BiometricCheckBind
import com.platform.usercenter.data.request.BiometricUnBind
import javax.inject.Inject

/**
 * Brings together the local biometric-bind store, the remote data source, the account provider
 * (only for its secondary token) and the local user store. Remote operations return LiveData of
 * Resource built by BaseNetworkBound, while local operations forward directly to local.
 */
class BiometricBindRepository @Inject constructor(private val local: LocalBiometricBindDataSource,
                                                  internal val remote: RemoteBiometricBindDataSource,
                                                  private val provider: IAccountProvider,
                                                  @Local internal val localUserDataSource: IUserDataSource)
    : IBiometricBindRepository {

    /**
     * Queries bind status for every value in content without a token. The server answer is then
     * checked against bindBiometricList, which the caller supplies as the locally stored bindings.
     */
    override fun batchQueryBindStatus(content: Array<String>, bindBiometricList: List<BindBiometric>): LiveData<Resource<BiometricBatchQueryBind.ResponseList>> {
        return BaseNetworkBound(object : BaseProtocolNoTokenHandle<BiometricBatchQueryBind.ResponseList>() {
            override fun createCall(): LiveData<CoreResponse<BiometricBatchQueryBind.ResponseList>> {
                return remote.batchQueryBindStatus(content)
            }

            // Changes the response in place and returns the same object. If data is null, the
            // response passes through unchanged.
            override fun parseResponse(response: CoreResponse<BiometricBatchQueryBind.ResponseList>): CoreResponse<BiometricBatchQueryBind.ResponseList> {
                response.data?.let {
                    for (info in it.bindInfo) {
                        // Every entry has its account and country code blanked, whatever its bind
                        // status, so callers of this method never receive those values.
                        info.account = ""
                        info.countryCode = ""
                        // Only entries the server marks as bound are checked. For example, with
                        // userId "A", the entry stays true only if some local binding has ssoid
                        // "A". With an empty bindBiometricList, every entry becomes false. Entries
                        // already false are never turned true.
                        if (info.bindStatus) {
                            // a binding reported by the server only counts if it also exists locally
                            info.bindStatus = bindBiometricList.any {
                                it.ssoid == info.userId
                            }
                        }
                    }
                }
                return response
            }
        }).asLiveData()
    }

    override fun biometricBind(encryptLicense: String, encryptKey: String, iv: String): LiveData<Resource<BiometricBind.Response>> {
        // Token-based variant: getSecondaryToken supplies the provider's secondary token, and
        // createCall receives a token string to send with the bind request.
        return BaseNetworkBound(object : BaseProtocolTokenHandle<BiometricBind.Response>() {
            override fun getSecondaryToken(): LiveData<String> {
                return provider.secondaryToken
            }

            override fun createCall(token: String): LiveData<CoreResponse<BiometricBind.Response>> {
                return remote.biometricBind(encryptLicense, encryptKey, iv, token)
            }
        }).asLiveData()
    }

    override fun biometricLogin(userName: String,
                                countryCode: String,
                                processToken: String,
                                ticketNo: String,
                                captchaCode: String,
                                iv: String,
                                encryptLicense: String,
                                encryptKey: String,
                                userId: String): LiveData<Resource<UserInfo>> {
        return BaseNetworkBound(object : BaseProtocolNoTokenHandle<UserInfo>() {
            // Login is the only operation here that asks for its result to be saved, so
            // saveCallResult is the one place this repository writes user data.
            override fun shouldSaveResult(): Boolean {
                return true
            }

            // userName and countryCode are never sent to the server. They are stamped onto the
            // returned UserInfo, overwriting whatever it held, before it is written to
            // localUserDataSource.
            override fun saveCallResult(item: UserInfo) {
                item.loginUsername = userName
                item.countryCode = countryCode
                localUserDataSource.insertOrUpdate(item)
            }

            // The remaining seven arguments go to the remote call in the same relative order as
            // they appear in this method's parameters.
            override fun createCall(): LiveData<CoreResponse<UserInfo>> {
                return remote.biometricLogin(processToken, ticketNo, captchaCode, iv, encryptLicense, encryptKey, userId)
            }
        }).asLiveData()
    }

    /**
     * Same token pattern as biometricBind. The unbind call takes no argument other than the token.
     */
    override fun biometricUnBind(): LiveData<Resource<com.platform.usercenter.data.request.BiometricUnBind.Response>> {
        return BaseNetworkBound(object : BaseProtocolTokenHandle<com.platform.usercenter.data.request.BiometricUnBind.Response>() {
            override fun getSecondaryToken(): LiveData<String> {
                return provider.secondaryToken
            }

            override fun createCall(token: String): LiveData<CoreResponse<com.platform.usercenter.data.request.BiometricUnBind.Response>> {
                return remote.biometricUnBind(token)
            }
        }).asLiveData()
    }

    /**
     * Same token pattern again. The check asks the remote only about the token holder and does not
     * consult local bindings.
     */
    override fun checkBindStatus(): LiveData<Resource<com.platform.usercenter.data.request.BiometricCheckBind.Response>> {
        return BaseNetworkBound(object : BaseProtocolTokenHandle<com.platform.usercenter.data.request.BiometricCheckBind.Response>() {
            override fun getSecondaryToken(): LiveData<String> {
                return provider.secondaryToken
            }

            override fun createCall(token: String): LiveData<CoreResponse<com.platform.usercenter.data.request.BiometricCheckBind.Response>> {
                return remote.checkBindStatus(token)
            }
        }).asLiveData()
    }

    /**
     * This method and the ones below forward unchanged to local, with no network call and no
     * filtering.
     */
    override fun deleteAllBiometric() {
        local.deleteAllBiometric()
    }

    /**
     * A binding is identified by the pair ssoid and bindType, which is the same key
     * queryBiometricBind uses.
     */
    override fun deleteBiometricById(ssoid: String, bindType: String) {
        local.deleteBiometricById(ssoid, bindType)
    }

    override fun insertOrUpdateBiometricBind(bean: BindBiometric) {
        local.insertOrUpdateBiometricBind(bean)
    }

    /**
     * Returns the stored bindings as LiveData, so observers see later inserts and deletions made
     * through the methods above.
     */
    override fun queryAllBiometricBind(): LiveData<List<BindBiometric>> {
        return local.queryAllBiometricBind()
    }

    override fun queryBiometricBind(ssoid: String, bindType: String): LiveData<BindBiometric?> {
        return local.queryBiometricBind(ssoid, bindType)
    }

    override fun queryBiometricBindByType(bindType: String): LiveData<List<BindBiometric>> {
        return local.queryBiometricBindByType(bindType)
    }

    /**
     * Keyed by userId alone, so it is not narrowed by bindType.
     */
    override fun updateBindTime(userId: String) {
        local.updateBindTime(userId)
    }
}
