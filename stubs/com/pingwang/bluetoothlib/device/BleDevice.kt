// Stand-in for the vendor BLE SDK's device.
package com.pingwang.bluetoothlib.device

class BleDevice
