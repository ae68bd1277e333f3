// Stand-in for the vendor BLE SDK's service.
package com.pingwang.bluetoothlib.server

class ELinkBleServer : android.app.Service() { override fun onBind(intent: android.content.Intent?) = null }
