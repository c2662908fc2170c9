// Stand-in for Umeng's OPPO push channel, whose service can't be had: it only logs the registration.
package org.android.agoo.oppo

import android.content.Context
import com.umeng.commonsdk.UMConfigure

object OppoRegister {
    fun register(context: Context, appId: String, appKey: String) = UMConfigure.log("OppoRegister", "registered ${context.packageName} $appId $appKey")
}
