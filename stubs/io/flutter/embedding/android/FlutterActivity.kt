// Stand-in for Flutter's embedding, which no registry here serves: no Dart VM and no renderer. It
// loads the app's plugins through its GeneratedPluginRegistrant, found by name, as Flutter does.
package io.flutter.embedding.android

import android.app.Activity
import android.os.Bundle
import io.flutter.embedding.engine.FlutterEngine

open class FlutterActivity : Activity() {
    var flutterEngine: FlutterEngine? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val engine = FlutterEngine()
        Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
            .getMethod("registerWith", FlutterEngine::class.java).invoke(null, engine)
        engine.plugins.attachToActivity(this)
        flutterEngine = engine
    }

    override fun onDestroy() {
        flutterEngine?.plugins?.detachFromActivity()
        flutterEngine?.destroy()
        super.onDestroy()
    }
}
