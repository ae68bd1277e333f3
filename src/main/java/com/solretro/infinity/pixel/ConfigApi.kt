/*
 * Registers a Flutter message channel that forwards Dart's exit request to a ConfigApi
 * implementation and replies to Dart. setUp builds the channel name from a fixed prefix plus an
 * optional suffix.
 */
package com.solretro.infinity.pixel

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

interface ConfigApi {
  fun exit()

  companion object {

    val codec: MessageCodec<Any?> by lazy {
      PigeonPigeonCodec()
    }
    /** Sets up an instance of `ConfigApi` to handle messages through the `binaryMessenger`. */
    @JvmOverloads
    fun setUp(binaryMessenger: BinaryMessenger, api: ConfigApi?, messageChannelSuffix: String = "") {
      // For example, suffix "a" gives a name ending "exit.a", and an empty suffix adds nothing.
      val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.infinity_pixel.ConfigApi.exit$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { _, reply ->
            val wrapped: List<Any?> = try {
              api.exit()
              // On success the reply is a one-element list holding null. Any Throwable from exit()
              // is wrapped into the reply instead.
              listOf(null)
            } catch (exception: Throwable) {
              PigeonPigeonUtils.wrapError(exception)
            }
            reply.reply(wrapped)
          }
        } else {
          // A null api removes the handler for this channel name.
          channel.setMessageHandler(null)
        }
      }
    }
  }
}
