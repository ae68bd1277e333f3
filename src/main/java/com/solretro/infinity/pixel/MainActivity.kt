/*
 * Runs a Bluetooth firmware update requested from Flutter and reports the result to Dart. startOTA
 * stores the address and file path, then scans and connects. When services are discovered, it
 * builds a JLManager that performs the update. Success, failure, progress and reconnect events go
 * to otaCallbackApi, which configureFlutterEngine must set first.
 */
package com.solretro.infinity.pixel

import android.os.Bundle
import android.util.Log

import com.elink.jl.JLManager
import com.elink.listener.OnBleOTAListener
import com.solretro.infinity.pixel.impl.IConfig
import com.solretro.infinity.pixel.impl.IOTACaller
import com.solretro.infinity.pixel.plugin.ConfigPlugin
import com.solretro.infinity.pixel.plugin.OTACallerPlugin
import com.solretro.infinity.pixel.plugin.ToolsPlugin
import com.jieli.jl_bt_ota.util.BluetoothUtil
import com.jieli.jl_bt_ota.util.CHexConver
import com.pingwang.bluetoothlib.AILinkBleManager
import com.pingwang.bluetoothlib.AILinkSDK
import com.pingwang.bluetoothlib.config.BleConfig
import com.pingwang.bluetoothlib.device.BleDevice
import com.pingwang.bluetoothlib.listener.OnCallbackBle
import com.pingwang.bluetoothlib.utils.BleLog

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

class MainActivity : FlutterActivity(), IOTACaller, OnCallbackBle, OnBleOTAListener, IConfig {

    companion object {

        const val TAG = "MainActivity"

    }

    /**
     * This is the address from the last startOTA, sent with success and progress events.
     * onReconnect leaves it unchanged.
     */
    private var mac: String = ""
    private var filePath: String? = null
    private var ailinkBleManager: AILinkBleManager? = null
    private var jlOTAManager: JLManager? = null
    private var bleDevice: BleDevice? = null
    /**
     * It is assigned only in configureFlutterEngine. An OTA callback arriving earlier throws
     * because the property is still uninitialized.
     */
    private lateinit var otaCallbackApi: OTACallbackApi


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BleLog.init(true)
        AILinkSDK.getInstance().init(this)
        AILinkBleManager.getInstance().init(
            this,
            object : AILinkBleManager.onInitListener {
                override fun onInitSuccess() {
                    Log.i(TAG, "AILinkBleManager init success.")
                    // The manager is cached only after init succeeds, and onServicesDiscovered
                    // does nothing while it is null.
                    ailinkBleManager = AILinkBleManager.getInstance()
                    ailinkBleManager?.setOnCallbackBle(this@MainActivity)
                }

                override fun onInitFailure() {
                    Log.e(TAG, "AILinkBleManager init failure.")
                    AILinkBleManager.getInstance().clear()
                    ailinkBleManager = null
                }
            }
        )
    }

    override fun onDestroy() {
        // The activity detaches itself as the BLE callback before teardown.
        ailinkBleManager?.setOnCallbackBle(null)
        super.onDestroy()
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        flutterEngine.plugins.add(OTACallerPlugin(this))
        flutterEngine.plugins.add(ConfigPlugin(this))
        flutterEngine.plugins.add(ToolsPlugin())
        otaCallbackApi = OTACallbackApi(flutterEngine.dartExecutor.binaryMessenger)
    }

    override fun startOTA(mac: String, filePath: String) {
        this.mac = mac
        this.filePath = filePath
        connectBle(mac)
    }

    private fun connectBle(macOrigin: String){
        val ailinkBleManager = AILinkBleManager.getInstance()
        // When the manager is not initialized, this returns silently and nothing reports back to
        // Dart.
        if(!ailinkBleManager.isInitOk){
            return
        }

        //扫描设备 不设置MAC搜索
        ailinkBleManager.startScan(30 * 1000L, BleConfig.UUID_SERVER_BROADCAST_AILINK)
        // The connect is requested right after the scan starts, not from a scan result.
        AILinkBleManager.getInstance().connectDevice(macOrigin)
    }

    override fun onConnecting(mac: String) {
        BleLog.i(TAG,"onConnecting: $mac")
    }

    override fun onServicesDiscovered(mac: String) {
        BleLog.i(TAG,"onServicesDiscovered: $mac")

        // This stops the 30-second scan from connectBle. The updater is then built from the stored
        // filePath, so startOTA must have set it.
        AILinkBleManager.getInstance().stopScan()
        ailinkBleManager?.run {
            bleDevice = getBleDevice(mac)
            jlOTAManager = JLManager.newBuilder(this@MainActivity)
                .setType(1)
                .setFilePath(filePath)
                .setMtu(128)
                .setOnBleOTAListener(this@MainActivity)
                .build(bleDevice)
            jlOTAManager?.startOta()
        }

    }

    override fun onDisConnected(mac: String?, code: Int) {
        BleLog.i(TAG,"onDisConnected: $mac code is $code")
    }

    override fun onOtaSuccess() {
        otaCallbackApi.onOTASuccess(mac){}
    }

    override fun onOtaFailure(cmd: Int, err: String?) {
        // cmd 7 is reported as CANCEL and any other value as FAIL. A null message becomes an empty
        // string.
        otaCallbackApi.onOTAError(if(cmd == 7) OTAErrorCode.CANCEL else OTAErrorCode.FAIL, err ?: ""){}
    }

    override fun onOtaProgress(progress: Float, currentCount: Int, maxCount: Int) {
        // currentCount and maxCount are dropped.
        otaCallbackApi.onOTAProgress(mac, progress){}
    }

    override fun onReconnect(bluetoothAddress: String) {
        // This retries at the address whose last byte is one higher, so a last byte of 0x3A
        // becomes 0x3B. That new address is both reconnected and sent to Dart.
        val address = BluetoothUtil.addressCovertToByteArray(bluetoothAddress)
        val devMac5 = CHexConver.byteToInt(address[address.size - 1])
        val newDevMac5 = devMac5 + 1
        address[address.size - 1] = CHexConver.intToByte(newDevMac5)
        val value = BluetoothUtil.hexDataCovetToAddress(address)
        connectBle(value)
        otaCallbackApi.onReconnect(value) {

        }
    }

    /**
     * Finishing the activity leads to onDestroy, which detaches the BLE callback.
     */
    override fun exit() {
        finish()
    }
}
