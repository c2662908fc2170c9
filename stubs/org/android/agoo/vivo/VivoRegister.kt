// Stand-in for Umeng's Vivo push channel, whose service can't be had: it only logs the registration.
package org.android.agoo.vivo

import android.content.Context
import com.umeng.commonsdk.UMConfigure

object VivoRegister {
    fun register(context: Context) = UMConfigure.log("VivoRegister", "registered ${context.packageName}")
}
