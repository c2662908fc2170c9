// Stand-in for Umeng's Xiaomi push channel, whose service can't be had: it only logs the registration.
package org.android.agoo.xiaomi

import android.content.Context
import com.umeng.commonsdk.UMConfigure

object MiPushRegistar {
    fun register(context: Context, appId: String, appKey: String) = UMConfigure.log("MiPushRegistar", "registered ${context.packageName} $appId $appKey")
}
