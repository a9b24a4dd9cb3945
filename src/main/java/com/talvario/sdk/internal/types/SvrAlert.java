/*
 * Wraps a single alert about a tag, holding its timestamp, address, optional location and beacon
 * type, in a list. The enclosing class reads that entry back for toString and getAddress. The
 * inner Alert scales the phone timestamp down by 1000 and turns the location into an SvrLocation.
 */
package com.talvario.sdk.internal.types;

import com.talvario.sdk.tuple.Location;

import java.util.ArrayList;
import java.util.List;

public class SvrAlert {
    /**
     * The constructor fills this list with exactly one Alert, which get(0) in toString and
     * getAddress relies on.
     */
    private final List<Alert> alerts;

    public SvrAlert(long phoneTs, String tagMacAddress, Location location, SvrBeaconType beaconType) {
        alerts = new ArrayList<>();
        alerts.add(new Alert(phoneTs, tagMacAddress, location, beaconType));
    }

    @Override
    public String toString() {
        Alert alert = alerts.get(0);
        return "SvrAlert{" +
                "phoneTs=" + alert.phoneTs +
                ", tagMacAddress='" + alert.tagMacAddress +
                ", locations=" + alert.locations +
                ", beaconType=" + alert.beaconType +
                '}';
    }

    public String getAddress() {
        return alerts.get(0).tagMacAddress;
    }

    private class Alert {
        final long phoneTs;
        final String tagMacAddress;
        List<SvrLocation> locations;
        SvrBeaconType beaconType;

        public Alert(long phoneTs, String tagMacAddress, Location location, SvrBeaconType beaconType) {
            // Integer division truncates, for example 12345 becomes 12.
            this.phoneTs = phoneTs / 1000L;
            this.tagMacAddress = tagMacAddress;
            locations = new ArrayList<>();
            // A null location leaves the list empty instead of adding a null entry.
            if (location != null) {
                locations.add(new SvrLocation(location));
            }
            this.beaconType = beaconType;
        }
    }
}
