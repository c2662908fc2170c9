// Stand-ins for the default handlers of Umeng's push SDK, which no registry here serves.
package com.umeng.message

import android.app.Notification
import android.content.Context
import android.content.Intent
import com.umeng.message.entity.UMessage

/** Builds the notification of a push message from its title and text. */
open class UmengMessageHandler {
    open fun getNotification(context: Context, message: UMessage): Notification =
        Notification.Builder(context, "umeng_push")
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(message.title)
            .setContentText(message.text)
            .build()
}

/** By default a tapped notification opens the app, and a custom action does nothing. */
open class UmengNotificationClickHandler {
    open fun launchApp(context: Context, message: UMessage) {
        context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?.let { context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    }

    open fun dealWithCustomAction(context: Context, message: UMessage) {}
}
