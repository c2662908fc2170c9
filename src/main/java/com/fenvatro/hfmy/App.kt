/*
 * Declares the Application subclass, which adds nothing and keeps FlutterApplication's startup
 * behavior.
 */
package com.fenvatro.hfmy

import io.flutter.app.FlutterApplication

class App : FlutterApplication() {
}
