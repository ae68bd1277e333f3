// Stand-in for the vendor OTA SDK: sends the firmware file to the device in mtu-sized packets.
package com.elink.jl

import com.elink.listener.OnBleOTAListener

/**
 * Unlike the vendor SDK, this sends no data: startOta counts the file's mtu-sized packets, reports
 * each, then succeeds.
 */
class JLManager {
  companion object { fun newBuilder(context: android.content.Context) = JLManager() }
  private var filePath: String? = null
  private var mtu = 20
  private lateinit var listener: OnBleOTAListener
  fun setType(type: Int) = this
  fun setFilePath(path: String?) = apply { filePath = path }
  fun setMtu(size: Int) = apply { mtu = size }
  fun setOnBleOTAListener(otaListener: OnBleOTAListener) = apply { listener = otaListener }
  fun build(device: com.pingwang.bluetoothlib.device.BleDevice?) = this
  fun startOta() {
    val size = runCatching { java.io.File(filePath!!).readBytes().size }.getOrElse { return listener.onOtaFailure(1, filePath) }
    val packets = (size + mtu - 1) / mtu
    for (packet in 1..packets) listener.onOtaProgress(packet * 100f / packets, packet, packets)
    listener.onOtaSuccess()
  }
}
