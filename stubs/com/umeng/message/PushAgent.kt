// Stand-in for Umeng's push SDK, which no registry here serves and whose servers can't be had: it
// issues this device's token itself and keeps the aliases.
package com.umeng.message

import android.content.Context
import com.umeng.commonsdk.UMConfigure
import java.util.UUID

class PushAgent private constructor() {
    var messageHandler = UmengMessageHandler()
    var notificationClickHandler = UmengNotificationClickHandler()

    /** This device's token, "" until register issues it. */
    var registrationId = ""
        private set
    private val aliases = HashMap<String, MutableSet<String>>()

    fun register(callback: IUmengRegisterCallback) {
        if (UMConfigure.appKey.isNullOrEmpty()) return callback.onFailure("-1", "no app key: UMConfigure.init gave none")
        // The token is a random UUID without dashes, made locally and kept for later calls; the
        // real Umeng SDK gets the device token from its push servers.
        if (registrationId.isEmpty()) registrationId = UUID.randomUUID().toString().replace("-", "")
        callback.onSuccess(registrationId)
    }

    fun onAppStart() = UMConfigure.log(TAG, "app started")

    fun addAlias(alias: String?, type: String?, callback: UPushAliasCallback) =
        changeAlias(alias, type, callback) { it.add(alias!!) }

    fun setAlias(alias: String?, type: String?, callback: UPushAliasCallback) =
        changeAlias(alias, type, callback) { it.clear(); it.add(alias!!) }

    fun deleteAlias(alias: String?, type: String?, callback: UPushAliasCallback) =
        changeAlias(alias, type, callback) { it.remove(alias) }

    private fun changeAlias(alias: String?, type: String?, callback: UPushAliasCallback, change: (MutableSet<String>) -> Unit) =
        when {
            alias.isNullOrEmpty() || type.isNullOrEmpty() -> callback.onMessage(false, "alias and type must not be empty")
            registrationId.isEmpty() -> callback.onMessage(false, "this device has no token yet")
            else -> {
                change(aliases.getOrPut(type) { HashSet() })
                callback.onMessage(true, "")
            }
        }

    companion object {
        private const val TAG = "PushAgent"
        private var instance: PushAgent? = null

        @JvmStatic
        fun getInstance(context: Context) = instance ?: PushAgent().also { instance = it }
    }
}

interface IUmengRegisterCallback {
    fun onSuccess(deviceToken: String)
    fun onFailure(errCode: String, errDesc: String)
}

fun interface UPushAliasCallback {
    fun onMessage(isSuccess: Boolean, message: String)
}
