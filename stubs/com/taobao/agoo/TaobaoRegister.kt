// Stand-in for the agoo part of Umeng's push SDK, which no registry here serves: the push
// connection would use the ACCS config of this tag.
package com.taobao.agoo

import android.content.Context
import com.taobao.accs.ACCSClient

object TaobaoRegister {
    fun setAccsConfigTag(context: Context, tag: String) = check(tag in ACCSClient.configs) { "no ACCS config has the tag $tag" }
}
