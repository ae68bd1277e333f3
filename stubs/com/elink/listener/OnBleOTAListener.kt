// Stand-in for the vendor OTA SDK's listener.
package com.elink.listener

interface OnBleOTAListener {
  fun onOtaSuccess()
  fun onOtaFailure(cmd: Int, err: String?)
  fun onOtaProgress(progress: Float, currentCount: Int, maxCount: Int)
  fun onReconnect(bluetoothAddress: String)
}
