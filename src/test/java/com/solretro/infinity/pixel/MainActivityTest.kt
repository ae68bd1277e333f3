/*
 * Robolectric tests that play the Dart side of MainActivity's channels. call sends an argument
 * list to a named channel and returns the raw reply. Handlers on the four OTACallbackApi channels
 * append each callback's name and arguments to received, so tests compare order and values as
 * text. Replies are read right after send, because the messenger here answers synchronously.
 */
package com.solretro.infinity.pixel

import android.content.*
import androidx.webkit.internal.`ApiHelperForN$$ExternalSyntheticApiModelOutline7` as Helper
import com.pingwang.bluetoothlib.AILinkBleManager
import com.pingwang.bluetoothlib.server.ELinkBleServer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothAdapter

private const val MAC = "AA:BB:CC:DD:EE:3F"
private const val FONT = "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
  private val received = mutableListOf<String>()
  /**
   * Built on first use, so anything set earlier, such as the Bluetooth support flag, is in place
   * when the activity is created.
   */
  private val activity by lazy {
    Robolectric.buildActivity(MainActivity::class.java).setup().get().apply {
      for (method in listOf("onOTASuccess", "onOTAError", "onOTAProgress", "onReconnect"))
        PigeonPigeonUtils.setUp(flutterEngine!!.dartExecutor.binaryMessenger, "OTACallbackApi.$method") { received += method + it; null }
    }
  }

  /**
   * Gives [result] or [code, message, details]; with no handler the reply stays null and the cast
   * fails.
   */
  private fun call(method: String, vararg args: Any?): List<*> {
    var reply: Any? = null
    PigeonPigeonUtils.channel(activity.flutterEngine!!.dartExecutor.binaryMessenger, method).send(args.toList()) { reply = it }
    return reply as List<*>
  }

  /**
   * 1L becomes # and everything else becomes ., with trailing dots dropped, so row [0, 0, 1, 0]
   * reads "..#" and a blank row reads "".
   */
  private fun dots(method: String, vararg args: Any?) =
    (call(method, *args)[0] as List<*>).map { (it as List<*>).joinToString("") { if (it == 1L) "#" else "." }.trimEnd('.') }

  @Test
  fun startInitsBleThenExitFinishes() {
    assertEquals(listOf(null), call("ConfigApi.exit"))
    assertTrue(activity.isFinishing && AILinkBleManager.isInitOk)
  }

  @Test
  fun failedBleInitConnectsNothing() {
    ShadowBluetoothAdapter.setIsBluetoothSupported(false)
    call("OTACallerApi.startOTA", MAC, "/no")
    assertEquals(listOf(false), received + AILinkBleManager.isInitOk)
  }

  @Test
  fun updateSendsProgressThenSuccess() {
    // Under JLManager's (size + mtu - 1) / mtu, three progress steps from 300 bytes mean an mtu of
    // 100 to 149, and each step is packet * 100f / 3.
    call("OTACallerApi.startOTA", MAC, kotlin.io.path.createTempFile().toFile().apply { writeBytes(ByteArray(300)) }.path)
    assertEquals(listOf(100f / 3, 200f / 3, 100f).map { "onOTAProgress[$MAC, $it]" } + "onOTASuccess[$MAC]", received)
  }

  @Test
  fun failureSendsFailOrCancel() {
    call("OTACallerApi.startOTA", MAC, "/no")
    // JLManager's startOta reports an unreadable file as failure 1 with its path, which the test
    // expects as FAIL with "/no". This direct call with 7 and null is expected as CANCEL with an
    // empty message.
    activity.onOtaFailure(7, null)
    assertEquals(listOf("onOTAError[FAIL, /no]", "onOTAError[CANCEL, ]"), received)
  }

  @Test
  fun reconnectConnectsToNextAddress() {
    activity.onReconnect(MAC)
    activity.onReconnect("AA:BB:CC:DD:EE:FF")
    // Each reconnect expects a FAIL error, then the address with its last byte plus one: 3F gives
    // 40, and FF wraps to 00 with no carry into EE.
    assertEquals(listOf("onOTAError[FAIL, ]", "onReconnect[AA:BB:CC:DD:EE:40]", "onOTAError[FAIL, ]", "onReconnect[AA:BB:CC:DD:EE:00]"), received)
  }

  @Test
  fun defaultSizeDrawsText() {
    assertEquals(List(3) { "" } + List(7) { "..#" } + "..#...####" + List(4) { "..#" } + "", dots("ToolsApi.renderTextDotMatrix", "I-", FONT))
  }

  @Test
  fun givenSizeClipsAtWidth() {
    val stem = "...........#"
    // Rows 5 + 10 + 2 + 6 + 1 make the 24 requested, and the stem fills the twelfth and last
    // column.
    assertEquals(List(5) { "" } + List(10) { stem } + List(2) { ".######....#" } + List(6) { stem } + "", dots("ToolsApi.renderTextDotMatrixSized", "-I", FONT, 12L, 24L))
  }

  @Test
  fun missingFontGivesError() {
    // take(2) skips the third element, the details string that holds the stack trace.
    assertEquals(listOf("IllegalArgumentException", "java.lang.IllegalArgumentException: /no"), call("ToolsApi.renderTextDotMatrix", "I", "/no").take(2))
  }

  @Test
  fun platformHelpers() {
    val notification = Helper.createNotificationBuilder(activity, "ota").build()
    val server = Robolectric.setupService(ELinkBleServer::class.java)
    Helper.startForeground(server, 5, notification, 16)
    Helper.registerBroadcastReceiver(server, object : BroadcastReceiver() {
      override fun onReceive(context: Context, intent: Intent) = received.plusAssign(intent.action!!)
    }, IntentFilter("ota"), Context.RECEIVER_NOT_EXPORTED)
    server.sendBroadcast(Intent("ota"))
    // Runs the queued broadcast so that received holds it before the assertion reads it.
    shadowOf(server.mainLooper).idle()
    val view = io.flutter.embedding.android.FlutterView(activity).also { Helper.setImportantForAutofill(it, 2) }
    val image = Helper.createImageReaderBuilder(8, 4).build()
    assertEquals(listOf("ota", "ota", 2, 8, 4, "ota", 1, notification, server.getSystemService("bluetooth"), activity.onBackInvokedDispatcher),
      listOf(notification.channelId, received.single(), view.importantForAutofill, image.width, image.height, Helper.createBinder("ota").interfaceDescriptor,
        Helper.createTracingConfigBuilder().build().tracingMode, shadowOf(server).lastForegroundNotification,
        Helper.getSystemService(server, android.bluetooth.BluetoothManager::class.java), Helper.getOnBackInvokedDispatcher(activity)))
  }
}
