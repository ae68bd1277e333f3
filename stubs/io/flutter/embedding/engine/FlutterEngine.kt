// Stand-in for the Flutter engine (the host), its own plugin registry and Dart executor.
package io.flutter.embedding.engine

import io.flutter.embedding.engine.plugins.FlutterPlugin

class FlutterEngine {
  val binaryMessenger = io.flutter.plugin.common.BinaryMessenger()
  /**
   * Here both are the engine itself.
   */
  val dartExecutor = this
  val plugins = this
  fun add(plugin: FlutterPlugin) = plugin.onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(binaryMessenger))
}
