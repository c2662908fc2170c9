// Stand-in for Umeng's Huawei push channel, whose service can't be had: it only logs the registration.
package org.android.agoo.huawei

import android.content.Context
import com.umeng.commonsdk.UMConfigure

object HuaWeiRegister {
    fun register(context: Context) = UMConfigure.log("HuaWeiRegister", "registered ${context.packageName}")
}
