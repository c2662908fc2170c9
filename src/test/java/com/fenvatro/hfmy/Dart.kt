/*
 * Sends one call on flutter_push_umeng and returns its reply as one value: the result on success,
 * or otherwise a string that names the error or says not implemented.
 */
package com.fenvatro.hfmy

import io.flutter.embedding.engine.DartExecutor
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/** Plays the app's Dart side: a call on flutter_push_umeng, and what it answered. */
object Dart {
    fun call(dart: DartExecutor, method: String, arguments: Map<String, Any?>? = null): Any? {
        // This is what gets returned if the handler has not replied by the time send returns.
        var answer: Any? = "no answer"
        dart.send("flutter_push_umeng", MethodCall(method, arguments), object : MethodChannel.Result {
            override fun success(result: Any?) { answer = result }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answer = "error $errorCode: $errorMessage" }
            override fun notImplemented() { answer = "not implemented" }
        })
        return answer
    }
}
