/*
 * Carries calls between this side and Dart over channels named dev.flutter.pigeon.infinity_pixel
 * plus a suffix such as OTACallerApi.startOTA. Incoming calls reach an API method through setUp,
 * which replies with [result] or, if anything throws, with [code, message, details]. Outgoing
 * calls go through OTACallbackApi, which reads the reply back into a Result by the same list
 * shapes.
 */
package com.solretro.infinity.pixel

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec

object PigeonPigeonUtils {
  fun createConnectionError(channelName: String) = FlutterError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")
  /**
   * Other throwables give their simple class name, their toString and a cause-and-stack-trace
   * string, so IllegalArgumentException("/no") gives "IllegalArgumentException" and
   * "java.lang.IllegalArgumentException: /no".
   */
  fun wrapError(exception: Throwable): List<Any?> = if (exception is FlutterError) listOf(exception.code, exception.message, exception.details)
    else listOf(exception.javaClass.simpleName, exception.toString(), "Cause: ${exception.cause}, Stacktrace: ${android.util.Log.getStackTraceString(exception)}")
  fun channel(binaryMessenger: BinaryMessenger, name: String) = BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.infinity_pixel.$name", PigeonPigeonCodec())
  /**
   * The message cast and any argument casts inside handle run within the try, so malformed input
   * also gets an error reply. Wrapping keeps a null result as [null], one element, unlike an
   * error's three.
   */
  fun setUp(binaryMessenger: BinaryMessenger, name: String, handle: (List<Any?>) -> Any?) = channel(binaryMessenger, name).setMessageHandler { message, reply ->
    reply.reply(try { listOf(handle(message as List<Any?>)) } catch (exception: Throwable) { wrapError(exception) })
  }
}

enum class OTAErrorCode { CANCEL, FAIL }

class PigeonPigeonCodec : StandardMessageCodec()

interface OTACallerApi {
  fun startOTA(mac: String, filePath: String)
  companion object {
    fun setUp(binaryMessenger: BinaryMessenger, api: OTACallerApi) =
      PigeonPigeonUtils.setUp(binaryMessenger, "OTACallerApi.startOTA") { api.startOTA(it[0] as String, it[1] as String); null }
  }
}

class OTACallbackApi(private val binaryMessenger: BinaryMessenger) {
  fun onOTASuccess(mac: String, callback: (Result<Unit>) -> Unit) = send("onOTASuccess", callback, mac)
  fun onOTAError(code: OTAErrorCode, message: String, callback: (Result<Unit>) -> Unit) = send("onOTAError", callback, code, message)
  fun onOTAProgress(mac: String, progress: Float, callback: (Result<Unit>) -> Unit) = send("onOTAProgress", callback, mac, progress)
  fun onReconnect(mac: String, callback: (Result<Unit>) -> Unit) = send("onReconnect", callback, mac)
  private fun send(method: String, callback: (Result<Unit>) -> Unit, vararg args: Any) = with(PigeonPigeonUtils.channel(binaryMessenger, "OTACallbackApi.$method")) {
    send(args.toList()) {
      // A reply that is not a list, including null when Dart has no handler, becomes a connection
      // error naming the channel. More than one element is an error triple, and exactly one
      // element is success.
      callback(if (it !is List<*>) Result.failure(PigeonPigeonUtils.createConnectionError(name))
        else if (it.size > 1) Result.failure(FlutterError(it[0] as String, it[1] as String?, it[2])) else Result.success(Unit))
    }
  }
}

interface ToolsApi {
  fun renderTextDotMatrix(text: String, fontPath: String): List<List<Long>>
  fun renderTextDotMatrixSized(text: String, fontPath: String, matrixWidth: Long, matrixHeight: Long): List<List<Long>>
  companion object {
    fun setUp(binaryMessenger: BinaryMessenger, api: ToolsApi) {
      PigeonPigeonUtils.setUp(binaryMessenger, "ToolsApi.renderTextDotMatrix") { api.renderTextDotMatrix(it[0] as String, it[1] as String) }
      PigeonPigeonUtils.setUp(binaryMessenger, "ToolsApi.renderTextDotMatrixSized") {
        api.renderTextDotMatrixSized(it[0] as String, it[1] as String, it[2] as Long, it[3] as Long)
      }
    }
  }
}
