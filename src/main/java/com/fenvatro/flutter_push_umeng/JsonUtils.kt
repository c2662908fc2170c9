package com.fenvatro.flutter_push_umeng

import org.json.JSONArray
import org.json.JSONObject

/**
 * Turns a message's JSON into what a MethodChannel hands to Dart: objects become maps, arrays
 * become lists, and JSON null becomes null.
 */
object JsonUtils {
    fun toMap(json: JSONObject): Map<String, Any?> =
        json.keys().asSequence().associateWith { toValue(json.get(it)) }

    private fun toValue(value: Any?): Any? = when (value) {
        is JSONObject -> toMap(value)
        is JSONArray -> (0 until value.length()).map { toValue(value.get(it)) }
        JSONObject.NULL -> null
        else -> value
    }
}
