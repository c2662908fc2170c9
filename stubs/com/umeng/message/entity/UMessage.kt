// Stand-in for the push message of Umeng's push SDK, which no registry here serves: its fields are
// read from the message's JSON.
package com.umeng.message.entity

import org.json.JSONObject

class UMessage(val raw: JSONObject) {
    val msg_id: String = raw.optString("msg_id")
    val title: String = raw.optString("title")
    val text: String = raw.optString("text")
    val ticker: String = raw.optString("ticker")
    val builder_id: Int = raw.optInt("builder_id")
    val sound: String = raw.optString("sound")
    val custom: String = raw.optString("custom")
}
