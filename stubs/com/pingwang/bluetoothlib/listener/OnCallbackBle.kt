// Stand-in for the vendor BLE SDK's connection listener.
package com.pingwang.bluetoothlib.listener

interface OnCallbackBle {
  fun onConnecting(mac: String)
  fun onServicesDiscovered(mac: String)
  fun onDisConnected(mac: String?, code: Int)
}
