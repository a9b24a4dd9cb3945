/*
 * Maps Android BluetoothClass.Device codes to their constant names as strings, for readable
 * output. The table is filled once when the object is created and is only read after that. Any
 * code not listed resolves to a fixed fallback string.
 */
package app.sensor

import android.bluetooth.BluetoothClass.Device
import androidx.collection.SparseArrayCompat
import androidx.collection.set

class BluetoothDeviceClassNames : IndexedStringProvider {
    /**
     * Keys are the platform's Device constants, which combine major- and minor-class bits, so each
     * entry is looked up by the full device code and not by the major class alone.
     * SparseArrayCompat keeps its int keys sorted and finds them by binary search, so no Integer
     * boxing is needed. If two constants shared a value, the later assignment would overwrite the
     * earlier name.
     */
    private val classes = SparseArrayCompat<String>().apply  {
        this[Device.COMPUTER_UNCATEGORIZED] = "COMPUTER_UNCATEGORIZED"
        this[Device.COMPUTER_DESKTOP] = "COMPUTER_DESKTOP"
        this[Device.COMPUTER_SERVER] = "COMPUTER_SERVER"
        this[Device.COMPUTER_LAPTOP] = "COMPUTER_LAPTOP"
        this[Device.COMPUTER_HANDHELD_PC_PDA] = "COMPUTER_HANDHELD_PC_PDA"
        this[Device.COMPUTER_PALM_SIZE_PC_PDA] = "COMPUTER_PALM_SIZE_PC_PDA"
        this[Device.COMPUTER_WEARABLE] = "COMPUTER_WEARABLE"
        this[Device.PHONE_UNCATEGORIZED] = "PHONE_UNCATEGORIZED"
        this[Device.PHONE_CELLULAR] = "PHONE_CELLULAR"
        this[Device.PHONE_CORDLESS] = "PHONE_CORDLESS"
        this[Device.PHONE_SMART] = "PHONE_SMART"
        this[Device.PHONE_MODEM_OR_GATEWAY] = "PHONE_MODEM_OR_GATEWAY"
        this[Device.PHONE_ISDN] = "PHONE_ISDN"
        this[Device.AUDIO_VIDEO_UNCATEGORIZED] = "AUDIO_VIDEO_UNCATEGORIZED"
        this[Device.AUDIO_VIDEO_WEARABLE_HEADSET] = "AUDIO_VIDEO_WEARABLE_HEADSET"
        this[Device.AUDIO_VIDEO_HANDSFREE] = "AUDIO_VIDEO_HANDSFREE"
        this[Device.AUDIO_VIDEO_MICROPHONE] = "AUDIO_VIDEO_MICROPHONE"
        this[Device.AUDIO_VIDEO_LOUDSPEAKER] = "AUDIO_VIDEO_LOUDSPEAKER"
        this[Device.AUDIO_VIDEO_HEADPHONES] = "AUDIO_VIDEO_HEADPHONES"
        this[Device.AUDIO_VIDEO_PORTABLE_AUDIO] = "AUDIO_VIDEO_PORTABLE_AUDIO"
        this[Device.AUDIO_VIDEO_CAR_AUDIO] = "AUDIO_VIDEO_CAR_AUDIO"
        this[Device.AUDIO_VIDEO_SET_TOP_BOX] = "AUDIO_VIDEO_SET_TOP_BOX"
        this[Device.AUDIO_VIDEO_HIFI_AUDIO] = "AUDIO_VIDEO_HIFI_AUDIO"
        this[Device.AUDIO_VIDEO_VCR] = "AUDIO_VIDEO_VCR"
        this[Device.AUDIO_VIDEO_VIDEO_CAMERA] = "AUDIO_VIDEO_VIDEO_CAMERA"
        this[Device.AUDIO_VIDEO_CAMCORDER] = "AUDIO_VIDEO_CAMCORDER"
        this[Device.AUDIO_VIDEO_VIDEO_MONITOR] = "AUDIO_VIDEO_VIDEO_MONITOR"
        this[Device.AUDIO_VIDEO_VIDEO_DISPLAY_AND_LOUDSPEAKER] = "AUDIO_VIDEO_VIDEO_DISPLAY_AND_LOUDSPEAKER"
        this[Device.AUDIO_VIDEO_VIDEO_CONFERENCING] = "AUDIO_VIDEO_VIDEO_CONFERENCING"
        this[Device.AUDIO_VIDEO_VIDEO_GAMING_TOY] = "AUDIO_VIDEO_VIDEO_GAMING_TOY"
        this[Device.WEARABLE_UNCATEGORIZED] = "WEARABLE_UNCATEGORIZED"
        this[Device.WEARABLE_WRIST_WATCH] = "WEARABLE_WRIST_WATCH"
        this[Device.WEARABLE_PAGER] = "WEARABLE_PAGER"
        this[Device.WEARABLE_JACKET] = "WEARABLE_JACKET"
        this[Device.WEARABLE_HELMET] = "WEARABLE_HELMET"
        this[Device.WEARABLE_GLASSES] = "WEARABLE_GLASSES"
        this[Device.TOY_UNCATEGORIZED] = "TOY_UNCATEGORIZED"
        this[Device.TOY_ROBOT] = "TOY_ROBOT"
        this[Device.TOY_VEHICLE] = "TOY_VEHICLE"
        this[Device.TOY_DOLL_ACTION_FIGURE] = "TOY_DOLL_ACTION_FIGURE"
        this[Device.TOY_CONTROLLER] = "TOY_CONTROLLER"
        this[Device.TOY_GAME] = "TOY_GAME"
        // Health devices close the table; a code outside all seven groups here has no entry.
        this[Device.HEALTH_UNCATEGORIZED] = "HEALTH_UNCATEGORIZED"
        this[Device.HEALTH_BLOOD_PRESSURE] = "HEALTH_BLOOD_PRESSURE"
        this[Device.HEALTH_THERMOMETER] = "HEALTH_THERMOMETER"
        this[Device.HEALTH_WEIGHING] = "HEALTH_WEIGHING"
        this[Device.HEALTH_GLUCOSE] = "HEALTH_GLUCOSE"
        this[Device.HEALTH_PULSE_OXIMETER] = "HEALTH_PULSE_OXIMETER"
        this[Device.HEALTH_PULSE_RATE] = "HEALTH_PULSE_RATE"
        this[Device.HEALTH_DATA_DISPLAY] = "HEALTH_DATA_DISPLAY"
    }

    /**
     * Returns the stored name for an exact code match and "UNKNOWN" for anything else. Passing
     * only a major-class value, or a code added in a newer platform release that is missing from
     * this table, also gives "UNKNOWN".
     */
    override fun getString(deviceClass: Int): String = classes.get(deviceClass, "UNKNOWN")
}
