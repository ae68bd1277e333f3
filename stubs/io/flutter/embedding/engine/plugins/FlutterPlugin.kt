// Stand-in for Flutter's plugin interface.
package io.flutter.embedding.engine.plugins

interface FlutterPlugin {
  class FlutterPluginBinding(val binaryMessenger: io.flutter.plugin.common.BinaryMessenger)
  /**
   * Flutter's interface also requires onDetachedFromEngine.
   */
  fun onAttachedToEngine(binding: FlutterPluginBinding)
}
