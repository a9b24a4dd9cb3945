/*
 * Holds one point of a drive for drawing on a map: position, time, average, maximum and limit
 * speeds. Its constructor picks a primary line style (speeding level, estimated or default) and a
 * secondary style (distracted or default). When lineTypes codes are supplied, the first code sets
 * the primary style and the second sets the secondary. Without codes, the estimated flag, a speed
 * check and the phone distraction time decide instead. Every field is final, so the styles are
 * fixed once the point is built.
 */
package com.talvario.sdk.types;

import java.util.Date;

public class MapWaypoint {

    public final double lat;
    public final double lon;
    public final Date ts;
    public final double avgSpeedKmh;
    public final double maxSpeedKmh;
    public final double speedLimitKmh;
    public final MapPrimaryLineType primaryLineType;
    public final MapSecondaryLineType secondaryLineType;

    public final String TAG = "MapWaypoint";

    public MapWaypoint(double lat, double lon, Date ts, double avgSpeedKmh, double maxSpeedKmh, double speedLimitKmh, int phoneDistractionMs, final int[] lineTypes, final boolean isEstimated) {
        this.lat = lat;
        this.lon = lon;
        this.ts = ts;
        this.avgSpeedKmh = avgSpeedKmh;
        this.maxSpeedKmh = maxSpeedKmh;
        this.speedLimitKmh = speedLimitKmh;
        // A null or empty array falls through to the fallback rules; the distraction time is only
        // consulted on this branch.
        if (lineTypes == null || lineTypes.length == 0) {
            if (isEstimated) {
                this.primaryLineType = MapPrimaryLineType.ESTIMATED;
            } else { // fallback method of sometimes showing speeding for drives with no line types
                // The maximum speed, not the average, is passed into the check, so one peak above
                // the threshold marks the point. This branch can only ever yield the lowest
                // speeding level.
                this.primaryLineType = isSpeedingScaled(maxSpeedKmh, speedLimitKmh) ? MapPrimaryLineType.SPEEDING_LOW : MapPrimaryLineType.DEFAULT;
            }
            // Any positive distraction time marks the point, even 1 ms.
            this.secondaryLineType = phoneDistractionMs > 0 ? MapSecondaryLineType.DISTRACTED : MapSecondaryLineType.DEFAULT;
        } else {
            // Codes 1, 2 and 3 map to rising speeding levels and -1 maps to estimated. Any other
            // value, including 0, gives the default style.
            switch (lineTypes[0]) {
                case 1:
                    this.primaryLineType = MapPrimaryLineType.SPEEDING_LOW;
                    break;
                case 2:
                    this.primaryLineType = MapPrimaryLineType.SPEEDING_MEDIUM;
                    break;
                case 3:
                    this.primaryLineType = MapPrimaryLineType.SPEEDING_HIGH;
                    break;
                case -1:
                    this.primaryLineType = MapPrimaryLineType.ESTIMATED;
                    break;
                default:
                    this.primaryLineType = MapPrimaryLineType.DEFAULT;
                    break;
            }

            // A non-empty array must hold at least two entries, because index 1 is read
            // unconditionally.
            switch (lineTypes[1]) {
                case 1: // phone distraction
                    this.secondaryLineType = MapSecondaryLineType.DISTRACTED;
                    break;
                case 0:
                default:
                    this.secondaryLineType = MapSecondaryLineType.DEFAULT;
                    break;
            }
        }
    }

    /**
     * Naive scaled way to calculate speeding.
     */
    protected boolean isSpeedingScaled(double avgSpeedKmh, double speedLimitKmh) {
        double speedingKmh = avgSpeedKmh - speedLimitKmh;
        // A limit of 0 or below counts as unknown and never speeding. Limits of 70 and up need 15%
        // over, e.g. limit 100 needs 115 or more. Limits from 30 to under 70 need 10 km/h over,
        // e.g. limit 50 needs 60. Limits under 30 never count.
        if (speedLimitKmh > 0) {
            if (speedLimitKmh >= 70) {
                return avgSpeedKmh >= (speedLimitKmh * 1.15);
            } else if (speedLimitKmh >= 30) {
                return (speedingKmh) >= 10;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "MapWaypoint{" +
                "lat=" + lat +
                ", lon=" + lon +
                ", ts=" + ts +
                ", avgSpeedKmh=" + avgSpeedKmh +
                ", maxSpeedKmh=" + maxSpeedKmh +
                ", speedLimitKmh=" + speedLimitKmh +
                ", primaryLineType=" + primaryLineType +
                ", secondaryLineType=" + secondaryLineType +
                '}';
    }
}
