/*
 * Adds the push plugin to a Flutter engine. If building or adding the plugin throws, the exception
 * is logged under this class's tag and swallowed, so registerWith still returns normally.
 */
package io.flutter.plugins;

import android.util.Log;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import io.flutter.embedding.engine.FlutterEngine;

@Keep
public final class GeneratedPluginRegistrant {
  private static final String TAG = "GeneratedPluginRegistrant";
  public static void registerWith(@NonNull FlutterEngine flutterEngine) {
    try {
      flutterEngine.getPlugins().add(new com.fenvatro.flutter_push_umeng.FlutterPushUmengPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin flutter_push_umeng, com.fenvatro.flutter_push_umeng.FlutterPushUmengPlugin", e);
    }
  }
}
