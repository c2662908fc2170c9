// Stand-in for Umeng's common SDK, which no registry here serves: it keeps the app key for
// PushAgent, and logs for the SDK's parts once logging is on.
package com.umeng.commonsdk

import android.content.Context
import android.util.Log

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1
    var appKey: String? = null
        private set
    private var logEnabled = false

    fun preInit(context: Context, appKey: String?, channel: String?) {
        this.appKey = appKey
    }

    fun setLogEnabled(enabled: Boolean) {
        logEnabled = enabled
    }

    fun init(context: Context, appKey: String?, channel: String?, deviceType: Int, pushSecret: String?) {
        this.appKey = appKey
    }

    fun log(tag: String, message: String) {
        if (logEnabled) Log.i(tag, message)
    }
}
