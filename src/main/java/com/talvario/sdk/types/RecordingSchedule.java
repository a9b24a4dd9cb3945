package com.talvario.sdk.types;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A fleet's recording schedule: the periods in which recording stands by, in time order.
 */
public class RecordingSchedule extends AppServerResponse {
    public List<StandbyTime> standbyTime = new ArrayList<>();

    public static class StandbyTime {
        public Date start;
        public Date end;
    }
}
