// Stand-in for Flutter's embedding, which no registry here serves: the application class that the
// app's App extends.
package io.flutter.app

import android.app.Application

open class FlutterApplication : Application()
