// Stand-in for the vendor BLE SDK's log.
package com.pingwang.bluetoothlib.utils

object BleLog {
  fun init(debug: Boolean) {}
  fun i(tag: String, msg: String) = android.util.Log.i(tag, msg)
}
