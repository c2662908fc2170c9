/*
 * Replays a file of JSON lines against the app started from its launch intent. Each line is a
 * method call, a push, a click, a custom action or a preInit. The outcome is printed, followed by
 * every call that reached Dart for that line, and then those calls are cleared.
 */
package com.fenvatro.hfmy

import android.app.Notification
import android.os.Looper
import com.fenvatro.flutter_push_umeng.FlutterPushUmengPlugin
import com.fenvatro.flutter_push_umeng.JsonUtils
import com.umeng.message.PushAgent
import com.umeng.message.entity.UMessage
import java.io.File
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The README's example, not part of the test run: mvn -B -q test -Dtest=PushExample -Dinput=FILE. */
@RunWith(RobolectricTestRunner::class)
class PushExample {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        println("started ${app.javaClass.name}, then ${activity.javaClass.name}")
        val dart = activity.flutterEngine!!.dartExecutor
        val agent = PushAgent.getInstance(app)
        // Blank lines are skipped, and any other line that is not a JSON object makes the
        // JSONObject constructor throw, which stops the run.
        File(System.getProperty("input")).readLines().filter { it.isNotBlank() }.forEach { line ->
            val input = JSONObject(line)
            // The first of push, click and customAction that is present becomes the message; for
            // example, {"push": {"title": "Hi"}} prints "notification Hi".
            val message = listOf("push", "click", "customAction").firstNotNullOfOrNull { input.optJSONObject(it) }?.let(::UMessage)
            // Keys are tried in this order, so a line with both method and push is only sent as a
            // method call.
            val outcome = when {
                input.has("method") ->
                    Dart.call(dart, input.getString("method"), input.optJSONObject("arguments")?.let(JsonUtils::toMap))
                input.has("push") ->
                    "notification " + agent.messageHandler.getNotification(app, message!!).extras.getString(Notification.EXTRA_TITLE)
                input.has("preInit") -> input.getJSONObject("preInit")
                    .run { FlutterPushUmengPlugin.preInit(app, getString("appKey"), getString("appSecret")); "done" }
                else -> {
                    // click opens the app, and any other line goes to dealWithCustomAction, so a
                    // line with none of these keys fails at message!!.
                    if (input.has("click")) agent.notificationClickHandler.launchApp(app, message!!)
                    else agent.notificationClickHandler.dealWithCustomAction(app, message!!)
                    "started " + shadowOf(app).nextStartedActivity?.component?.className
                }
            }
            println("$line\n  -> $outcome")
            // Idling here delivers the calls posted towards Dart before they are printed.
            shadowOf(Looper.getMainLooper()).idle()
            dart.received.forEach { (channel, call) -> println("  Dart got ${call.method} on $channel: ${call.arguments}") }
            dart.received.clear()
        }
    }
}
