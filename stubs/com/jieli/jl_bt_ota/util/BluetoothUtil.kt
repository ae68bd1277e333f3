// Stand-in for the vendor OTA SDK's address and byte helpers.
package com.jieli.jl_bt_ota.util

object BluetoothUtil {
  fun addressCovertToByteArray(address: String) = address.split(":").map { it.toInt(16).toByte() }.toByteArray()
  fun hexDataCovetToAddress(data: ByteArray) = data.joinToString(":") { "%02X".format(it) }
}

object CHexConver {
  fun byteToInt(b: Byte) = b.toInt() and 0xFF
  fun intToByte(i: Int) = i.toByte()
}
