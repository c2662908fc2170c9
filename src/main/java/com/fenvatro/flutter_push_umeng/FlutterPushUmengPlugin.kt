/*
 * Bridges the Umeng push SDK to Flutter over the "flutter_push_umeng" method channel. preInit
 * configures ACCS and Umeng pre-init. init, run once per process, sets up Umeng and the vendor
 * channels, whose credentials come from manifest meta-data, installs the message and click
 * handlers, and registers, storing the device token. Received and clicked notifications become
 * maps and are sent to Dart from the main looper as onReceiveNotification or onClickNotification.
 * Dart's init, getDeviceToken and alias calls need an attached Activity. All state lives in the
 * companion object, and events are dropped while no engine is attached.
 */
package com.fenvatro.flutter_push_umeng

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log

import androidx.annotation.NonNull

import com.taobao.accs.ACCSClient
import com.taobao.accs.AccsClientConfig
import com.taobao.agoo.TaobaoRegister
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.utils.UMUtils
import com.umeng.message.IUmengRegisterCallback
import com.umeng.message.PushAgent
import com.umeng.message.UmengMessageHandler
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.entity.UMessage

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

import kotlin.jvm.JvmStatic

import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.mezu.MeizuRegister
import org.android.agoo.oppo.OppoRegister
import org.android.agoo.vivo.VivoRegister
import org.android.agoo.xiaomi.MiPushRegistar

/**
 * Shared state sits in the companion so the static SDK handlers and the static init entry points
 * can reach the channel, the token and the init flag.
 */
public class FlutterPushUmengPlugin : FlutterPlugin, ActivityAware, MethodCallHandler {

    companion object {
        private const val TAG = "FlutterPushUmengPlugin"
        private const val ON_RECEIVE_NOTIFICATION = "onReceiveNotification"
        private const val ON_CLICK_NOTIFICATION = "onClickNotification"
        /**
         * Set to true before setup starts, so init's setup block runs at most once per process,
         * even if it throws partway.
         */
        private var mInited: Boolean = false
        /**
         * Non-null only between onAttachedToEngine and onDetachedFromEngine; receiveMessage sends
         * nothing while it is null.
         */
        private var mChannel: MethodChannel? = null
        /**
         * Empty until the registration callback succeeds, or until getDeviceToken fills it from
         * PushAgent.registrationId.
         */
        var mDeviceToken = ""
        /**
         * Written only by the activity lifecycle callbacks; onMethodCall rejects every call while
         * it is null.
         */
        private var mActivity: Activity? = null

        /**
         * Installed by init; each click is reported to Dart first, and then the SDK's default
         * handling runs.
         */
        private val mMyUmengNotificationClickHandler: UmengNotificationClickHandler =
            object : UmengNotificationClickHandler() {
                // A custom-action click runs the default custom action and then also launches the
                // app.
                override fun dealWithCustomAction(context: Context, message: UMessage) {
                    receiveMessage(message, ON_CLICK_NOTIFICATION)
                    super.dealWithCustomAction(context, message)
                    // This calls the superclass launchApp directly, so the override below does not
                    // run and does not report the click a second time.
                    super.launchApp(context, message)
                }

                override fun launchApp(context: Context, message: UMessage) {
                    receiveMessage(message, ON_CLICK_NOTIFICATION)
                    super.launchApp(context, message)
                }
            }

        /**
         * Overridden only to report the message; the notification itself is still built by the SDK
         * default.
         */
        private val mMessageHandler: UmengMessageHandler = object : UmengMessageHandler() {
            override fun getNotification(context: Context, message: UMessage): Notification {
                receiveMessage(message, ON_RECEIVE_NOTIFICATION)
                return super.getNotification(context, message)
            }
        }

        /**
         * SDK callbacks may arrive on any thread, so the map is built and sent inside a task
         * posted to the main looper, where channel calls are made.
         */
        fun receiveMessage(message: UMessage, event: String) {
            Handler(Looper.getMainLooper()).post {
                val args: MutableMap<String, Any> = HashMap(8)
                args["msgId"] = message.msg_id
                args["title"] = message.title
                args["subTitle"] = message.ticker
                // Dart receives builder_id under "badge" and ticker under "subTitle", so Dart code
                // must read those keys.
                args["badge"] = message.builder_id
                args["sound"] = message.sound
                args["custom"] = message.custom
                // The raw message is converted by JsonUtils.toMap so it can cross the channel as a
                // map.
                args["raw"] = JsonUtils.toMap(message.raw)
                args["platform"] = "android"
                // Fire-and-forget: no result callback is passed, so Dart-side failures are not
                // seen here.
                mChannel?.invokeMethod(event, args)
            }
        }

        /**
         * Configures ACCS with the app key prefixed "umeng:" and the "default" tag, then runs
         * Umeng pre-init. In processes other than the main one it goes straight to init with
         * appStart false.
         */
        @JvmStatic
        fun preInit(context: Context, appKey: String, appSecret: String) {
            try {
                val builder = AccsClientConfig.Builder()
                builder.setAppKey("umeng:$appKey")
                builder.setAppSecret(appSecret)
                builder.setTag("default")
                val config = builder.build()
                ACCSClient.init(context, config);
                TaobaoRegister.setAccsConfigTag(context, "default");
            } catch (e: Exception) {
                // An ACCS setup failure is only printed; Umeng pre-init below still runs.
                e.printStackTrace()
            }
            UMConfigure.preInit(context, appKey, "UMeng");
            if (!UMUtils.isMainProgress(context)) {
                init(context.applicationContext as Application, appKey, appSecret, false)
            }
        }

        /**
         * appKey and appSecret may be null when Dart omits them; they are passed unchanged to
         * UMConfigure.init.
         */
        @JvmStatic
        fun init(application: Application, appKey: String?, appSecret: String?, appStart: Boolean) {
            // Fetched outside the guard because onAppStart at the end may run on calls made after
            // setup is already done.
            val pushAgent: PushAgent = PushAgent.getInstance(application)
            if (!mInited) {
                mInited = true
                UMConfigure.setLogEnabled(true)
                // Uses the same "UMeng" channel string as preInit.
                UMConfigure.init(application, appKey, "UMeng", UMConfigure.DEVICE_TYPE_PHONE, appSecret)
                //华为通道
                HuaWeiRegister.register(application);
                //魅族通道
                val mzAppId = metaValue(application,"MZ_APP_ID");
                val mzAppKey = metaValue(application,"MZ_APP_KEY");
                // Meizu, Xiaomi and OPPO register only when both of their meta-data values are
                // non-blank. For example, MZ_APP_ID set with MZ_APP_KEY missing skips Meizu.
                // Huawei and Vivo register unconditionally.
                if (!(mzAppId.isBlank() || mzAppKey.isBlank())) {
                    MeizuRegister.register(application.applicationContext, mzAppId, mzAppKey);
                }
                //小米通道
                val xmAppId: String = metaValue(application,"XM_APP_ID");
                val xmAppKey: String = metaValue(application,"XM_APP_KEY");
                if (!(xmAppId.isBlank() || xmAppKey.isBlank())) {
                    MiPushRegistar.register(application, xmAppId, xmAppKey);
                }
                //OPPO通道
                val oppoAppId: String = metaValue(application,"OPPO_APP_ID");
                val oppoAppKey: String = metaValue(application,"OPPO_APP_KEY");
                if (!(oppoAppId.isBlank() || oppoAppKey.isBlank())) {
                    OppoRegister.register(application, oppoAppId, oppoAppKey);
                }
                VivoRegister.register(application)

                // Both handlers are attached inside the guard, before register, so they are set
                // once per process.
                pushAgent.messageHandler = mMessageHandler
                pushAgent.notificationClickHandler = mMyUmengNotificationClickHandler
                //注册推送服务
                pushAgent.register(object : IUmengRegisterCallback {
                    override fun onSuccess(deviceToken: String) {
                        //注册成功会返回device token
                        Log.e(
                            TAG,
                            "友盟注册成功：-------->  deviceToken: $deviceToken"
                        )
                        // The stored token is what getDeviceToken returns. Nothing is sent to Dart
                        // on success or on failure.
                        mDeviceToken = deviceToken
                    }

                    override fun onFailure(errCode: String, errDesc: String) {
                        Log.e(
                            TAG,
                            "友盟注册失败：-------->  errCode:$errCode,errDesc:$errDesc"
                        )
                    }
                })
            }
            // Runs on every call where appStart is true, including repeat calls after setup.
            if (appStart) {
                pushAgent.onAppStart();
            }
        }


        //获取meta-data
        private fun metaValue(application: Application, metaKey: String): String {
            // Returns "" when the package info is missing, there is no meta-data bundle, the key
            // is absent or its value prints as empty. Other values go through toString, so a
            // numeric entry such as 12345 becomes "12345".
            var resultData = ""
            val packageManager = application.packageManager
            try {
                val applicationInfo: ApplicationInfo = packageManager.getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
                val metaData: Bundle? = applicationInfo.metaData
                if (metaData != null && metaData.containsKey(metaKey)) {
                    val value = metaData[metaKey]!!.toString()
                    Log.i(TAG, "$metaKey:$value")
                    if (value != "") {
                        resultData = value
                    }
                }
                return resultData
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                return ""
            }
        }

    }
    override fun onAttachedToEngine(@NonNull flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        // Each engine attach replaces the shared channel, so events go to the most recently
        // attached engine.
        mChannel = MethodChannel(flutterPluginBinding.binaryMessenger, "flutter_push_umeng")
        mChannel?.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(@NonNull binding: FlutterPlugin.FlutterPluginBinding) {
        // Once the channel is cleared, receiveMessage sends nothing until the next attach.
        mChannel?.setMethodCallHandler(null);
        mChannel = null;
    }

    override fun onAttachedToActivity(activityPluginBinding: ActivityPluginBinding) {
        mActivity = activityPluginBinding.activity;
    }

    override fun onDetachedFromActivityForConfigChanges() {
        // Calls arriving during a configuration change are rejected until reattach.
        mActivity = null;
    }

    override fun onReattachedToActivityForConfigChanges(activityPluginBinding: ActivityPluginBinding) {
        mActivity = activityPluginBinding.activity;
    }

    override fun onDetachedFromActivity() {
        mActivity = null;
    }

    override fun onMethodCall(@NonNull call: MethodCall, @NonNull result: Result) {
        // Every method needs the Activity, including getDeviceToken, so calls made before attach
        // fail with code "-1".
        if (mActivity == null){
            result.error("-1", "Activity is null", null);
            return;
        }
        val activity: Activity = mActivity!!;
        when (call.method) {
            "init" -> {
                // Skipped if native code has already initialised. The reply is still true, and the
                // passed appStart is then ignored.
                if (!mInited) {
                    init(
                        activity.application,
                        call.argument<String>("appKey"),
                        call.argument<String>("appSecret"),
                        call.argument<Boolean>("appStart") ?: false
                    );
                }
                result.success(true);
            }
            "getDeviceToken" -> {
                // Falls back to the SDK registration id when the callback has not stored a token
                // yet. Whatever comes back is cached, even an empty value.
                if (TextUtils.isEmpty(mDeviceToken)) {
                    mDeviceToken = PushAgent.getInstance(activity.application).registrationId
                }
                result.success(mDeviceToken)
            }
            "addAlias" -> {
                val alias = call.argument<String>("alias");
                val aliasType = call.argument<String>("aliasType");
                val pushAgent = PushAgent.getInstance(activity.application);
                // The SDK callback may run off the UI thread, so the reply is posted to it.
                // Replies true on success, otherwise error "-1" with the SDK message.
                pushAgent.addAlias(alias, aliasType) { isSuccess, message ->
                    activity.runOnUiThread {
                        if (isSuccess) {
                            result.success(true);
                        } else {
                            result.error("-1", message, null);
                        }
                    }
                }
            }
            "setAlias" -> {
                val alias = call.argument<String>("alias");
                val aliasType = call.argument<String>("aliasType");
                val pushAgent = PushAgent.getInstance(activity.application);
                // Same reply pattern as addAlias: true on success, otherwise error "-1" with the
                // SDK message.
                pushAgent.setAlias(alias, aliasType) { isSuccess, message ->
                    activity.runOnUiThread {
                        if (isSuccess) {
                            result.success(true);
                        } else {
                            result.error("-1", message, null);
                        }
                    }
                }
            }
            "deleteAlias" -> {
                val alias = call.argument<String>("alias");
                val aliasType = call.argument<String>("aliasType");
                val pushAgent = PushAgent.getInstance(activity.application);
                // Same reply pattern as addAlias: true on success, otherwise error "-1" with the
                // SDK message.
                pushAgent.deleteAlias(alias, aliasType) { isSuccess, message ->
                    activity.runOnUiThread {
                        if (isSuccess) {
                            result.success(true);
                        } else {
                            result.error("-1", message, null);
                        }
                    }
                }
            }
            else -> {
                // Any other method name gets notImplemented, but only while an Activity is
                // attached; without one the error above is returned instead.
                result.notImplemented();
            }
        }
    }

}
