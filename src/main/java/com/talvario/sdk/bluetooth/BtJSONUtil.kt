/*
 * Converts between Android Bluetooth GATT objects and the JSON messages of a message-based
 * Bluetooth link. Builder functions return JSON strings tagged with a BtMessageType value and
 * addressed by central and peripheral MAC and port. Reader functions pull single fields out of an
 * incoming JsonObject. The larger parsers compose the smaller ones: a services list becomes
 * services, then characteristics, and a scan result becomes a scan record, a device and an RSSI. A
 * missing key or wrong JSON type makes the Gson accessor throw rather than return a default.
 */
package com.talvario.sdk.bluetooth

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import com.google.gson.JsonObject
import java.util.Locale
import java.util.UUID

/**
 * Shared addressing fields for every builder except the connect request; each caller adds its own
 * "type" and any payload after this.
 */
private fun buildBaseJson(pmac: String, cmac: String, pport: Int, cport: Int): JsonObject {
    val root = JsonObject()
    root.addProperty("central", cmac)
    root.addProperty("peripheral", pmac)
    root.addProperty("cport", cport)
    root.addProperty("pport", pport)
    return root
}

fun getBluetoothDeviceFromJson(root: JsonObject): CmtBluetoothDevice {
    val mac = getMacFromJson(root)
    return CmtBluetoothDeviceMock(mac)
}

/**
 * Maps the JSON "properties" array onto both the GATT property bits and the matching permission
 * bits, so one list drives both.
 */
fun getCharFromJson(root: JsonObject): BluetoothGattCharacteristic {
    val uuidString = root.get("characteristic_uuid").asString
    val propertiesJson = root.get("properties").asJsonArray
    var properties = 0
    var permissions = 0
    val size = propertiesJson.size()
    for (i in 0 until size) {
        val propertyString = propertiesJson[i].asString
        // Matching uses Locale.ROOT lowercase, so "Notify" or "WRITE" match; any unrecognized
        // string is silently ignored and adds no bits.
        when (propertyString.lowercase(Locale.ROOT)) {
            "read" -> {
                properties = properties or BluetoothGattCharacteristic.PROPERTY_READ
                permissions = permissions or BluetoothGattCharacteristic.PERMISSION_READ
            }

            "write" -> {
                properties = properties or BluetoothGattCharacteristic.PROPERTY_WRITE
                permissions = permissions or BluetoothGattCharacteristic.PERMISSION_WRITE
            }

            "writewithoutresponse" -> {
                properties = properties or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                permissions = permissions or BluetoothGattCharacteristic.PERMISSION_WRITE
            }

            "indicate" -> properties = properties or BluetoothGattCharacteristic.PROPERTY_INDICATE
            "notify" -> properties = properties or BluetoothGattCharacteristic.PROPERTY_NOTIFY
        }
    }
    // An invalid UUID string throws IllegalArgumentException here, after the properties have been
    // parsed.
    val uuid = UUID.fromString(uuidString)
    val characteristic = BluetoothGattCharacteristic(uuid, properties, permissions)
    // If "writeWithoutResponse" is present the no-response write type wins, even alongside
    // "write": ["read","writeWithoutResponse"] gives PROPERTY_READ|PROPERTY_WRITE_NO_RESPONSE,
    // PERMISSION_READ|PERMISSION_WRITE and WRITE_TYPE_NO_RESPONSE.
    if (properties and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE != 0) {
        characteristic.writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
    } else {
        characteristic.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
    }
    return characteristic
}

/**
 * Unlike the other builders, this one carries no "pport" field and does not use buildBaseJson.
 */
fun getConnectRequestJsonString(pmac: String, cmac: String, cport: Int): String {
    val root = JsonObject()
    root.addProperty("type", BtMessageType.CONNECT.value)
    root.addProperty("central", cmac)
    root.addProperty("peripheral", pmac)
    root.addProperty("cport", cport)
    return root.toString()
}

fun getDataFromJson(root: JsonObject): ByteArray {
    val dataString = root.get("data").asString
    // The payload is a hex string; a null result from StringUtil.hexToBytes surfaces here as a
    // NullPointerException.
    return StringUtil.hexToBytes(dataString)!!
}

fun getDisconnectJsonString(pmac: String, cmac: String, pport: Int, cport: Int): String {
    val root = buildBaseJson(pmac, cmac, pport, cport)
    root.addProperty("type", BtMessageType.DISCONNECT.value)
    return root.toString()
}

fun getDiscoverServicesRequestJsonString(pmac: String, cmac: String, pport: Int, cport: Int): String {
    val root = buildBaseJson(pmac, cmac, pport, cport)
    root.addProperty("type", BtMessageType.DISCOVER.value)
    return root.toString()
}

fun getHandleFromJson(root: JsonObject): Int {
    return root.get("handle").asInt
}

/**
 * Flattens every characteristic of every service into one UUID-to-handle map, ignoring which
 * service it belongs to.
 */
fun getHandleMapFromJson(root: JsonObject): Map<String, Int> {
    val handleMap: MutableMap<String, Int> = HashMap()
    val servicesJson = root.getAsJsonArray("services")
    val size = servicesJson.size()
    for (i in 0 until size) {
        val jsonObject = servicesJson[i].asJsonObject
        val chars = jsonObject.getAsJsonArray("characteristics")
        val size2 = chars.size()
        for (j in 0 until size2) {
            val characteristicJson = chars[j].asJsonObject
            // The round trip through UUID normalizes the key to UUID.toString() form, so lookups
            // with a UUID's string match regardless of the input's letter case.
            val uuid = UUID.fromString(characteristicJson.get("characteristic_uuid").asString).toString()
            // A UUID repeated in a later service overwrites the earlier handle.
            handleMap[uuid] = characteristicJson.get("handle").asInt
        }
    }
    return handleMap
}

fun getIndicateDoneJsonString(pmac: String, cmac: String, pport: Int, cport: Int, handle: Int): String {
    val root = buildBaseJson(pmac, cmac, pport, cport)
    root.addProperty("handle", handle)
    root.addProperty("type", BtMessageType.INDICATE_DONE.value)
    return root.toString()
}

fun getKeepAliveJsonString(pmac: String, cmac: String, pport: Int, cport: Int): String {
    val root = buildBaseJson(pmac, cmac, pport, cport)
    root.addProperty("type", BtMessageType.KEEPALIVE.value)
    return root.toString()
}

fun getMacFromJson(root: JsonObject): String {
    return root.get("mac").asString
}

fun getPPortFromJson(root: JsonObject): Int {
    return root.get("pport").asInt
}

fun getReadRequestJson(pmac: String, cmac: String, pport: Int, cport: Int, handle: Int): String {
    val root = buildBaseJson(pmac, cmac, pport, cport)
    root.addProperty("type", BtMessageType.READ.value)
    root.addProperty("handle", handle)
    return root.toString()
}

fun getRssiFromJson(root: JsonObject): Int {
    return root.get("rssi").asInt
}

fun getScanRecordFromJson(root: JsonObject): CmtScanRecord {
    val data = getDataFromJson(root)
    return CmtScanRecordMock(data)
}

/**
 * All three parts are read from the same flat object, which must hold "data", "mac" and "rssi"
 * together.
 */
fun getScanResultFromJson(root: JsonObject): CmtScanResult {
    val rec = getScanRecordFromJson(root)
    val dev = getBluetoothDeviceFromJson(root)
    val rssi = getRssiFromJson(root)
    return CmtScanResultMock(rec, rssi, dev)
}


fun getServiceFromJson(root: JsonObject): BluetoothGattService {
    val uuidStr = root.get("service_uuid").asString
    val uuid = UUID.fromString(uuidStr)
    // Every parsed service is created as primary; the JSON carries no service type.
    val result = BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY)
    val deviceCharsJson = root.get("characteristics").asJsonArray
    val size = deviceCharsJson.size()
    for (i in 0 until size) {
        val characteristic0 = deviceCharsJson[i].asJsonObject
        result.addCharacteristic(getCharFromJson(characteristic0))
    }
    return result
}

fun getServicesListFromJson(root: JsonObject): List<BluetoothGattService> {
    val servicesJson = root.get("services").asJsonArray
    val result = ArrayList<BluetoothGattService>()
    val size = servicesJson.size()
    for (i in 0 until size) {
        val serviceJson = servicesJson[i].asJsonObject
        result.add(getServiceFromJson(serviceJson))
    }
    return result
}

fun getStatusFromJson(root: JsonObject): Int {
    return root.get("status").asInt
}

fun getTypeFromJson(root: JsonObject): BtMessageType {
    val typeString = root.get("type").asString
    return BtMessageType.getTypeFromString(typeString)
}

fun getWriteRequestJson(
    pmac: String, cmac: String, pport: Int, cport: Int, handle: Int, withResponse: Boolean, data: ByteArray
): String {
    val root = buildBaseJson(pmac, cmac, pport, cport)
    // The flag picks the message type: WRITE when a response is expected, COMMAND otherwise.
    if (withResponse) {
        root.addProperty("type", BtMessageType.WRITE.value)
    } else {
        root.addProperty("type", BtMessageType.COMMAND.value)
    }
    root.addProperty("handle", handle)
    // Bytes go out hex-encoded, the same form getDataFromJson decodes on the way back.
    root.addProperty("data", StringUtil.getHex(data, null))
    return root.toString()
}
