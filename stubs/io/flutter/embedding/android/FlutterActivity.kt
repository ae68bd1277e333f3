// Stand-in for Flutter's activity and view (the Flutter engine is the host).
package io.flutter.embedding.android

import io.flutter.embedding.engine.FlutterEngine

open class FlutterActivity : android.app.Activity() {
  var flutterEngine: FlutterEngine? = null
  override fun onCreate(savedInstanceState: android.os.Bundle?) {
    super.onCreate(savedInstanceState)
    flutterEngine = FlutterEngine().also(::configureFlutterEngine)
  }
  /**
   * Empty, unlike Flutter's, which registers generated plugins.
   */
  open fun configureFlutterEngine(flutterEngine: FlutterEngine) {}
}

class FlutterView(context: android.content.Context) : android.widget.FrameLayout(context)
