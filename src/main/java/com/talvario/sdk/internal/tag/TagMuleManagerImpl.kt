/*
 * Decides whether to open a mule connection to a tag, and after what delay. It keeps two records
 * as Gson JSON in SharedPreferences: the last connection time of each tag known to be in mule
 * mode, and the bytes downloaded so far. Each record carries a day index, so data from an earlier
 * day counts as expired or zero. onTagConnected and onEndTagConnection write these records, and
 * the decision, mule-tag and totals queries read them. Unreadable JSON is logged and replaced by
 * an empty record for the current day.
 */
package com.talvario.sdk.internal.tag

import android.content.SharedPreferences

import com.talvario.sdk.CLog
import com.talvario.sdk.Clock
import com.talvario.sdk.InternalConfigExtensions
import com.talvario.sdk.internal.di.SpSharedPreferences
import com.talvario.sdk.internal.types.MuleDailyTotals
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

internal class TagMuleManagerImpl(
    @SpSharedPreferences private val prefs: SharedPreferences,
    private val internalConfig: InternalConfigExtensions,
    private val gson: Gson,
) : TagMuleManager {

    companion object {
        private const val TAG = "TagMuleManager"
        private const val MULE_LAST_CONNECT_MAP = "mule_last_connect_map"
        private const val MULE_BYTES_PER_DAY = "mule_bytes_per_day"
    }

    /**
     * Counts whole 86,400,000 ms periods of Clock.now(). For example, 90,000,000 gives day 1, and
     * the day changes on multiples of that value whatever the time zone.
     */
    private fun currentDayIndex() = (Clock.now() / (1000 * 60 * 60 * 24)).toInt()

    /* mule mode is active if enabled, or in bg-restricted mode */
    private fun isMuleModeActive(): Boolean =
        internalConfig.isTagMuleBackgroundRestrictedEnabled || internalConfig.isTagMuleModeEnabled

    // returns true if enough time has passed since the tag's last mule connection,
    // or if the recorded timestamps are from another day.
    private fun isTagIgnoreExpired(tagMacAddress: String): Boolean {
        val trackingMap = loadLastConnectMap()
        val curDayIndex = currentDayIndex()
        val recordedDayIndex = trackingMap.dayIndex
        // A tag with no entry gets 0, so on the same day its elapsed time is the whole clock
        // value.
        val recordedLastConnectTs = trackingMap.mac2ts[tagMacAddress] ?: 0L


        // Example: with a 60,000 ms limit and a last connection at 1,000,000, the tag stays
        // ignored at 1,030,000 (elapsed 30,000) and expires at 1,060,000.
        val ignoreExpired = if (recordedDayIndex == curDayIndex) {
            CLog.v(TAG, "hasTimeElapsedSinceLastMuling $tagMacAddress lastConnectTs=$recordedLastConnectTs")
            val muleIgnoreLimit = internalConfig.muleIgnoreReconnectMs
            val elapsedSinceLastConnect = Clock.now() - recordedLastConnectTs
            elapsedSinceLastConnect >= muleIgnoreLimit
        } else {
            // if the times are on different days we assume the limit is reached
            true
        }
        // Logs only when a real timestamp existed, so unseen tags produce no message.
        if (ignoreExpired && recordedLastConnectTs != 0L) {
            CLog.i(TAG, "Time expired. Removing mule tag $tagMacAddress from ignore list")
        }
        return ignoreExpired
    }

    private fun loadBytesPerDay(): MuleBytesPerDay {
        var bytesPerDay: MuleBytesPerDay? = null

        // A missing key returns "", which skips parsing and falls through to the default, just
        // like an empty stored value.
        val jb = prefs.getString(MULE_BYTES_PER_DAY, "")
        if (jb?.isNotEmpty() == true) {
            try {
                bytesPerDay = gson.fromJson(jb, object : TypeToken<MuleBytesPerDay>() {}.type)
            } catch (e: JsonSyntaxException) {
                //ignore, will default out
                CLog.e(TAG, "Failed to parse bytes per day $jb", e)
            }
        }
        // On a parse failure the count restarts at zero bytes for today.
        return bytesPerDay ?: MuleBytesPerDay(dayIndex = currentDayIndex(), bytesDownloaded = 0)
    }

    private fun loadLastConnectMap(): MuleLastConnectMap {
        var tagMap: MuleLastConnectMap? = null

        val jmap = prefs.getString(MULE_LAST_CONNECT_MAP, "")
        if (jmap?.isNotEmpty() == true) {
            try {
                tagMap = gson.fromJson(jmap, object : TypeToken<MuleLastConnectMap>() {}.type)
            } catch (e: JsonSyntaxException) {
                //ignore, will default out
                CLog.e(TAG, "Failed to parse last connect map $jmap", e)
            }
        }
        return tagMap ?: MuleLastConnectMap(dayIndex = currentDayIndex())
    }

    /**
     * The checks run in order and the first one that fails returns -1 with its reason. For
     * example, a background call with bg-restricted mode on, for a tag connected 10 s ago under a
     * 60 s limit, returns IN_IGNORE_LIST, and the byte limit is never read.
     */
    override fun getMuleConnectionDecision(tagMacAddress: String, background: Boolean): MuleConnectionDecision {
        /* in background, muling requires bg-restricted mule mode to be enabled;
         * otherwise it requires mule mode to be enabled.
         */
        val targetDelay = if (background && !internalConfig.isTagMuleBackgroundRestrictedEnabled) {
            -1L to MuleDelayReason.MULE_BG_RESTRICTED_MODE_DISABLED
        } else if (!background && !internalConfig.isTagMuleModeEnabled) {
            -1L to MuleDelayReason.MULE_MODE_DISABLED
        } else if (!isTagIgnoreExpired(tagMacAddress)) {
            -1L to MuleDelayReason.IN_IGNORE_LIST
        } else if (!isUnderDailyByteLimit()) {
            -1L to MuleDelayReason.DAILY_BYTE_LIMIT_REACHED
        } else {
            // The configured delay is passed through as it is. A negative value is reported as the
            // disabled mode matching background, zero as no delay, and a positive value as DELAY.
            val muleDelay = internalConfig.muleConnectionDelayMs
            when {
                muleDelay < 0 -> muleDelay to if (background) {
                    MuleDelayReason.MULE_BG_RESTRICTED_MODE_DISABLED
                } else {
                    MuleDelayReason.MULE_MODE_DISABLED
                }
                muleDelay == 0L -> muleDelay to if (background) {
                    MuleDelayReason.NO_DELAY_BG
                } else {
                    MuleDelayReason.NO_DELAY_STD
                }
                else -> muleDelay to MuleDelayReason.DELAY
            }
        }


        return MuleConnectionDecision(targetDelay.first, targetDelay.second)
    }

    override fun getMuleDailyTotals(): MuleDailyTotals {
        val dayIndex = currentDayIndex()
        val current = loadBytesPerDay()
        val currentBytes: Long
        // A total stored on an earlier day reads as 0 here, without rewriting storage.
        if (current.dayIndex == dayIndex) {
            currentBytes = current.bytesDownloaded
        } else {
            currentBytes = 0
        }
        return MuleDailyTotals(currentBytes, internalConfig.muleMaxBytesPerDay)
    }

    override fun isMuleTag(tagMacAddress: String): Boolean {
        // Either mule mode being enabled makes the map count.
        if (!isMuleModeActive()) {
            return false
        }

        val tagMap = loadLastConnectMap()
        // The map's day index is not compared here, so an entry from an earlier day still counts
        // until onTagConnected replaces the map.
        return tagMap.mac2ts.containsKey(tagMacAddress)
    }

    override fun onEndTagConnection(bytesDownloaded: Long) {
        val dayIndex = currentDayIndex()
        val old = loadBytesPerDay()
        // Example: 500 bytes stored earlier today plus 200 saves 700. If the 500 were stored on an
        // earlier day, it saves 200.
        val current = bytesDownloaded + if (old.dayIndex == dayIndex) {
            CLog.v(TAG, "onEndTagConnection: using same day=$dayIndex bytesDownloaded=$bytesDownloaded")
            old.bytesDownloaded
        } else {
            CLog.i(TAG, "onEndTagConnection: starting new day=$dayIndex bytesDownloaded=$bytesDownloaded")
            0L
        }
        saveBytesPerDay(MuleBytesPerDay(dayIndex = dayIndex, bytesDownloaded = current))
    }

    override fun onTagConnected(tagMacAddress: String, isMule: Boolean) {
        if (!isMuleModeActive()) {
            return
        }

        // load up the previous tag ignore map or create a new one if we went midnight since the last write.
        val dayIndex = currentDayIndex()
        var tagMap = loadLastConnectMap()
        // The first connection on a new day discards every earlier timestamp.
        if (tagMap.dayIndex != dayIndex) {
            tagMap = MuleLastConnectMap(dayIndex = dayIndex)
        }

        // if the tag claimed to be in mule mode we (re)register it in our muling list.
        // this way we only store the data for tags we actually know to be in mule mode but
        // not for generic tags.
        if (isMule) {
            CLog.v(TAG, "onTagConnected saving mule connection timestamp")
            // This restarts the ignore window that isTagIgnoreExpired measures for this tag.
            tagMap.mac2ts[tagMacAddress] = Clock.now()
            saveLastConnectMap(tagMap)
        } else if (tagMap.mac2ts.remove(tagMacAddress) != null) {
            CLog.w(TAG, "onTagConnected: mule tag became non-mule tag")
            saveLastConnectMap(tagMap)
        }
    }

    // daily byte limit verification
    private fun isUnderDailyByteLimit(): Boolean {
        val maxBytesPerDay = internalConfig.muleMaxBytesPerDay
        // A limit of zero or less means there is no daily byte limit.
        if (maxBytesPerDay <= 0) {
            return true
        }

        val dayIndex = currentDayIndex()
        val current = loadBytesPerDay()
        // Example: with a limit of 1,000 and 1,000 bytes stored today this returns false, while
        // the same total stored on an earlier day passes.
        if (current.dayIndex == dayIndex && current.bytesDownloaded >= internalConfig.muleMaxBytesPerDay) {
            return false
        }
        return true
    }

    private fun saveLastConnectMap(map: MuleLastConnectMap) {
        // apply() updates the in-memory preferences at once, so the next load sees this map even
        // before the disk write ends.
        prefs.edit().putString(MULE_LAST_CONNECT_MAP, gson.toJson(map)).apply()
    }

    private fun saveBytesPerDay(current: MuleBytesPerDay) {
        prefs.edit().putString(MULE_BYTES_PER_DAY, gson.toJson(current)).apply()
    }
}
