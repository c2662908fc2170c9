// Stand-in for the ACCS connection of Umeng's push SDK, which no registry here serves and whose
// servers can't be had: it checks each client's config and keeps it by its tag.
package com.taobao.accs

import android.content.Context

class AccsClientConfig private constructor(val tag: String) {
    class Builder {
        private var appKey = ""
        private var appSecret = ""
        private var tag = ""

        fun setAppKey(appKey: String) = apply { this.appKey = appKey }
        fun setAppSecret(appSecret: String) = apply { this.appSecret = appSecret }
        fun setTag(tag: String) = apply { this.tag = tag }

        fun build(): AccsClientConfig {
            require(appKey.isNotEmpty() && appSecret.isNotEmpty() && tag.isNotEmpty()) { "ACCS needs an app key, an app secret and a tag" }
            return AccsClientConfig(tag)
        }
    }
}

object ACCSClient {
    val configs = HashMap<String, AccsClientConfig>()

    fun init(context: Context, config: AccsClientConfig) {
        configs[config.tag] = config
    }
}
