/*
 * Starts MainActivity under Robolectric, which creates an engine with the plugin attached to that
 * activity, and runs a Dart init before each test. The tests then act as Dart, or as the push SDK
 * through PushAgent's installed handlers, and check what Dart gets back. dartGot idles the main
 * looper before reading the calls that reached Dart, so the tests only look after posted work has
 * run.
 */
package com.fenvatro.hfmy

import android.app.Notification
import android.os.Looper
import com.umeng.message.PushAgent
import com.umeng.message.entity.UMessage
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.GeneratedPluginRegistrant
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app as it starts, with the plugin set up by a Dart init. */
@RunWith(RobolectricTestRunner::class)
class FlutterPushUmengPluginTest {
    /**
     * setup() drives the activity through creation, and the FlutterActivity stub's onCreate makes
     * the engine and attaches the plugins there.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val app = controller.get().application
    private val dart = controller.get().flutterEngine!!.dartExecutor
    /**
     * In the stub, getInstance hands every caller one shared agent, so the handlers installed by
     * init show up here.
     */
    private val agent = PushAgent.getInstance(app)
    /**
     * builder_id and the nested x object, with its null entry, feed the badge field and the raw
     * conversion checked below.
     */
    private val message = UMessage(JSONObject("""{"msg_id": "m1", "title": "Hi", "ticker": "t", "builder_id": 2, "x": {"ids": [1, null]}}"""))

    private fun dartGot(): List<String?> {
        // Delivers the tasks posted to the main looper, so calls sent towards Dart from there are
        // in received before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        return dart.received.map { it.second.method }
    }

    @Before
    fun init() = assertEquals(true, Dart.call(dart, "init", mapOf("appKey" to "key", "appSecret" to "secret")))

    @Test
    fun theAppStartsAndDartGetsTheDeviceToken() {
        assertTrue(app is App)
        assertNotEquals("", agent.registrationId)
        assertEquals(agent.registrationId, Dart.call(dart, "getDeviceToken"))
    }

    @Test
    fun aCallWithNoMethodOrNoActivityAnswersSo() {
        assertEquals("not implemented", Dart.call(dart, "setBadge"))
        controller.destroy()
        val engine = FlutterEngine()
        GeneratedPluginRegistrant.registerWith(engine)
        assertEquals("error -1: Activity is null", Dart.call(engine.dartExecutor, "getDeviceToken"))
    }

    @Test
    fun aliasCallsAnswerTrueOrTheSdksError() {
        val alias = mapOf("alias" to "user", "aliasType" to "uid")
        // Each alias method succeeds because init has already issued a token, and the stub refuses
        // alias changes while the token is empty.
        for (method in listOf("addAlias", "setAlias", "deleteAlias")) assertEquals(true, Dart.call(dart, method, alias))
        // The expected text is the stub PushAgent's own message, so the SDK's failure is expected
        // to come back with code -1.
        assertEquals("error -1: alias and type must not be empty", Dart.call(dart, "setAlias", mapOf("alias" to "user")))
    }

    @Test
    fun aPushMessageReachesDartAndIsStillNotified() {
        assertEquals("Hi", agent.messageHandler.getNotification(app, message).extras.getString(Notification.EXTRA_TITLE))
        assertEquals(listOf("onReceiveNotification"), dartGot())
        val raw = mapOf("msg_id" to "m1", "title" to "Hi", "ticker" to "t", "builder_id" to 2, "x" to mapOf("ids" to listOf(1, null)))
        // msg_id maps to msgId, ticker to subTitle and builder_id to badge. Sound and custom are
        // absent, so optString gives "", and raw is the whole JSON as maps and lists, with JSON
        // null kept as null.
        assertEquals(mapOf("msgId" to "m1", "title" to "Hi", "subTitle" to "t", "badge" to 2, "sound" to "", "custom" to "",
            "raw" to raw, "platform" to "android"), dart.received[0].second.arguments)
    }

    @Test
    fun aTappedNotificationReachesDartOnceAndOpensTheApp() {
        // The stub's default dealWithCustomAction does nothing, so for both taps, the single
        // onClickNotification and the start of MainActivity must come from the handler that init
        // installed.
        for (tap in listOf(agent.notificationClickHandler::launchApp, agent.notificationClickHandler::dealWithCustomAction)) {
            dart.received.clear()
            tap(app, message)
            assertEquals(listOf("onClickNotification"), dartGot())
            // nextStartedActivity also removes the intent from the queue, so each round sees only
            // its own start.
            assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun aMessageAfterTheEngineDetachesIsDropped() {
        // Destroying the activity detaches and destroys the engine, so the message still builds a
        // notification but nothing should reach Dart.
        controller.destroy()
        agent.messageHandler.getNotification(app, message)
        assertEquals(listOf<String>(), dartGot())
    }
}
