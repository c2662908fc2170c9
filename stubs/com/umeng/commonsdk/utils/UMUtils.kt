// Stand-in for a helper of Umeng's common SDK, which no registry here serves.
package com.umeng.commonsdk.utils

import android.app.Application
import android.content.Context

object UMUtils {
    /** Whether this process is the app's main one, the one named as its package. */
    fun isMainProgress(context: Context): Boolean = Application.getProcessName() == context.packageName
}
