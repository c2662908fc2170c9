// Stand-in for Umeng's Meizu push channel, whose service can't be had: it only logs the registration.
package org.android.agoo.mezu

import android.content.Context
import com.umeng.commonsdk.UMConfigure

object MeizuRegister {
    fun register(context: Context, appId: String, appKey: String) = UMConfigure.log("MeizuRegister", "registered ${context.packageName} $appId $appKey")
}
