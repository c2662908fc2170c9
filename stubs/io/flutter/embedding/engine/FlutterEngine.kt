// Stand-in for Flutter's engine, which no registry here serves: no Dart VM and no renderer. It
// holds the plugins and the messenger whose other end, DartExecutor, plays the Dart side.
package io.flutter.embedding.engine

import android.app.Activity
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class FlutterEngine {
    val dartExecutor = DartExecutor()
    val plugins = Plugins(FlutterPlugin.FlutterPluginBinding(dartExecutor))

    fun destroy() = plugins.removeAll()

    class Plugins(private val binding: FlutterPlugin.FlutterPluginBinding) {
        private val added = ArrayList<FlutterPlugin>()
        private val activityAware get() = added.filterIsInstance<ActivityAware>()

        fun add(plugin: FlutterPlugin) {
            added.add(plugin)
            plugin.onAttachedToEngine(binding)
        }

        fun attachToActivity(activity: Activity) = activityAware.forEach { it.onAttachedToActivity(ActivityPluginBinding(activity)) }

        fun detachFromActivity() = activityAware.forEach { it.onDetachedFromActivity() }

        fun removeAll() {
            added.forEach { it.onDetachedFromEngine(binding) }
            added.clear()
        }
    }
}

/** The Dart end of the channels: it sends Dart's calls and keeps, with their channel, those that reach it. */
class DartExecutor : BinaryMessenger {
    private val handlers = HashMap<String, MethodChannel.MethodCallHandler>()
    val received = ArrayList<Pair<String, MethodCall>>()

    override fun setMethodCallHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    override fun invokeMethod(channel: String, call: MethodCall) {
        received.add(channel to call)
    }

    /** A channel with no handler answers not implemented. */
    fun send(channel: String, call: MethodCall, result: MethodChannel.Result) =
        handlers[channel]?.onMethodCall(call, result) ?: result.notImplemented()
}
