/*
 * Runs the first init of a process with four vendor meta-data keys set. It checks which push
 * channels register, that handlers and a token are in place, and that a second init changes
 * nothing.
 */
package com.fenvatro.hfmy

import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import com.umeng.message.UmengMessageHandler
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The first init of a process. */
@RunWith(RobolectricTestRunner::class)
class InitTest {
    @Test
    fun initSetsTheSdkUpOnceWithTheVendorChannelsThatHaveIdAndKey() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val metaData = shadowOf(activity.packageManager).getInternalMutablePackageInfo(activity.packageName).applicationInfo!!.metaData
        // Meizu gets both an id and a key, so it registers. Xiaomi has only an id and OPPO only a
        // key, so neither is expected to register. Huawei and Vivo take no keys.
        for (key in listOf("MZ_APP_ID", "MZ_APP_KEY", "XM_APP_ID", "OPPO_APP_KEY")) metaData.putString(key, "set")
        val dart = activity.flutterEngine!!.dartExecutor
        // These are the tags of the stubs' log lines, which UMConfigure.log writes only once
        // logging is enabled.
        val sdkLogs = { ShadowLog.getLogs().map { it.tag }.filter { it != "FlutterPushUmengPlugin" } }
        ShadowLog.clear()

        assertEquals(true, Dart.call(dart, "init", mapOf("appKey" to "key", "appSecret" to "secret", "appStart" to true)))
        // The PushAgent entry comes from onAppStart, which is expected because appStart is true.
        assertEquals(listOf("HuaWeiRegister", "MeizuRegister", "VivoRegister", "PushAgent"), sdkLogs())
        val agent = PushAgent.getInstance(activity)
        assertNotEquals(UmengMessageHandler::class.java, agent.messageHandler.javaClass)
        assertNotEquals("", agent.registrationId)
        assertEquals(agent.registrationId, Dart.call(dart, "getDeviceToken"))

        ShadowLog.clear()
        // A second init with another key and no secret must log nothing and leave UMConfigure with
        // the first key.
        assertEquals(true, Dart.call(dart, "init", mapOf("appKey" to "other", "appStart" to true)))
        assertEquals(listOf<String>(), sdkLogs())
        assertEquals("key", UMConfigure.appKey)
    }
}
