/*
 * Each plugin, once the engine attaches it, registers its API's channel handlers on the engine's
 * messenger. ConfigPlugin and OTACallerPlugin hand calls to the implementation passed in, while
 * ToolsPlugin serves ToolsApi itself through ElinkJNI.
 */
package com.solretro.infinity.pixel.plugin

import com.solretro.infinity.pixel.*
import com.solretro.infinity.pixel.impl.*
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding

class ConfigPlugin(private val config: IConfig) : FlutterPlugin {
  override fun onAttachedToEngine(binding: FlutterPluginBinding) = ConfigApi.setUp(binding.binaryMessenger, config)
}

class OTACallerPlugin(private val caller: IOTACaller) : FlutterPlugin {
  override fun onAttachedToEngine(binding: FlutterPluginBinding) = OTACallerApi.setUp(binding.binaryMessenger, caller)
}

class ToolsPlugin : FlutterPlugin, ToolsApi {
  override fun onAttachedToEngine(binding: FlutterPluginBinding) = ToolsApi.setUp(binding.binaryMessenger, this)
  override fun renderTextDotMatrix(text: String, fontPath: String) = ElinkJNI.renderTextDotMatrix(text, fontPath).map { it.map(Int::toLong) }
  /**
   * Sizes are narrowed with toInt, which keeps the low 32 bits. Each Int in ElinkJNI's rows is
   * widened back to Long, as ToolsApi declares.
   */
  override fun renderTextDotMatrixSized(text: String, fontPath: String, matrixWidth: Long, matrixHeight: Long) =
    ElinkJNI.renderTextDotMatrixSized(text, fontPath, matrixWidth.toInt(), matrixHeight.toInt()).map { it.map(Int::toLong) }
}
