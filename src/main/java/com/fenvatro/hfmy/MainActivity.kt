/*
 * Declares an Activity that shows Flutter content using only FlutterActivity's inherited behavior.
 */
package com.fenvatro.hfmy

import io.flutter.embedding.android.FlutterActivity

class MainActivity : FlutterActivity() {
}
