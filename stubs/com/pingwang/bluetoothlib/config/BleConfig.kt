// Stand-in for the vendor BLE SDK's settings.
package com.pingwang.bluetoothlib.config

object BleConfig { val UUID_SERVER_BROADCAST_AILINK = java.util.UUID.fromString("0000f0a0-0000-1000-8000-00805f9b34fb") }
