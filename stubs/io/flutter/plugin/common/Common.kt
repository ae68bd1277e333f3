// Stand-in for Flutter's messaging: a loopback messenger (no handler: a null reply), channels, a codec.
package io.flutter.plugin.common

import java.io.*
import java.nio.ByteBuffer

class BinaryMessenger {
  private val handlers = HashMap<String, ((ByteBuffer?, (ByteBuffer?) -> Unit) -> Unit)?>()
  /**
   * Runs the handler and the reply on the caller's thread before returning, unlike Flutter, which
   * delivers messages asynchronously.
   */
  fun send(channel: String, message: ByteBuffer?, callback: (ByteBuffer?) -> Unit) = handlers[channel]?.invoke(message, callback) ?: callback(null)
  fun setMessageHandler(channel: String, handler: ((ByteBuffer?, (ByteBuffer?) -> Unit) -> Unit)?) = handlers.set(channel, handler)
}

interface MessageCodec<T> {
  fun encodeMessage(message: T?): ByteBuffer?
  fun decodeMessage(message: ByteBuffer?): T?
}

class BasicMessageChannel<T>(val messenger: BinaryMessenger, val name: String, val codec: MessageCodec<T>) {
  fun interface Reply<T> { fun reply(reply: T?) }
  fun send(message: T?, callback: Reply<T>) = messenger.send(name, codec.encodeMessage(message)) { callback.reply(codec.decodeMessage(it)) }
  fun setMessageHandler(handler: ((T?, Reply<T>) -> Unit)?) = messenger.setMessageHandler(name, handler?.let {
    { message, reply -> it(codec.decodeMessage(message)) { reply(codec.encodeMessage(it)) } }
  })
}

/** Java serialization stands in for Flutter's binary format. */
open class StandardMessageCodec : MessageCodec<Any?> {
  override fun encodeMessage(message: Any?) = message?.let { ByteBuffer.wrap(ByteArrayOutputStream().also { s -> ObjectOutputStream(s).writeObject(it) }.toByteArray()) }
  override fun decodeMessage(message: ByteBuffer?) = message?.let { ObjectInputStream(ByteArrayInputStream(it.array())).readObject() }
}
