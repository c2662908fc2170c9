/*
 * Runs preInit with an empty key and secret in a process named as the app's :channel process. It
 * then checks that handlers are still installed and that the failed registration leaves the token
 * empty.
 */
package com.fenvatro.hfmy

import com.fenvatro.flutter_push_umeng.FlutterPushUmengPlugin
import com.umeng.message.PushAgent
import com.umeng.message.UmengMessageHandler
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowLog

/** The app's push process, which no Dart init reaches, pre-initialised with no app key or secret. */
@RunWith(RobolectricTestRunner::class)
class OtherProcessTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun preInit() {
        // A name that differs from the package name makes the stub's UMUtils.isMainProgress false.
        ShadowApplication.setProcessName("com.fenvatro.hfmy:channel")
        FlutterPushUmengPlugin.preInit(app, "", "")
    }

    @Test
    fun preInitSetsTheSdkUpThoughAccsFailed() {
        assertNotEquals(UmengMessageHandler::class.java, PushAgent.getInstance(app).messageHandler.javaClass)
        assertEquals(listOf<String>(), ShadowLog.getLogsForTag("PushAgent"))
    }

    @Test
    fun aFailedRegistrationLeavesTheTokenEmpty() {
        val dart = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine!!.dartExecutor
        // An empty app key makes the stub's register fail, so registrationId stays "" and
        // getDeviceToken is expected to answer with it.
        assertEquals("", Dart.call(dart, "getDeviceToken"))
    }
}
