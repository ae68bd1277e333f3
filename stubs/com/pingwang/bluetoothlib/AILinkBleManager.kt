// Stand-in for the vendor BLE SDK: start-up, and a connect that plays the device.
package com.pingwang.bluetoothlib

import android.content.Context
import com.pingwang.bluetoothlib.listener.OnCallbackBle

object AILinkSDK {
  fun getInstance() = this
  fun init(context: Context) {}
}

object AILinkBleManager {
  interface onInitListener { fun onInitSuccess(); fun onInitFailure() }
  var isInitOk = false
  private var callback: OnCallbackBle? = null
  fun getInstance() = this
  fun init(context: Context, listener: onInitListener) {
    isInitOk = context.getSystemService(android.bluetooth.BluetoothManager::class.java)?.adapter != null
    if (isInitOk) listener.onInitSuccess() else listener.onInitFailure()
  }
  fun setOnCallbackBle(callback: OnCallbackBle?) { this.callback = callback }
  /**
   * Does nothing here, unlike the vendor SDK's scan.
   */
  fun startScan(timeOut: Long, vararg uuids: java.util.UUID) {}
  fun stopScan() {}
  /**
   * Touches no radio; it reports connecting and then services discovered at once.
   */
  fun connectDevice(mac: String) = callback?.run { onConnecting(mac); onServicesDiscovered(mac) }
  fun getBleDevice(mac: String) = com.pingwang.bluetoothlib.device.BleDevice()
  fun clear() { callback = null; isInitOk = false }
}
