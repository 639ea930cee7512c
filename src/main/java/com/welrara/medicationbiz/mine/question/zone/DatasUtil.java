package com.welrara.medicationbiz.mine.question.zone;

/**
 * Local data source of the circle zone (no server call behind it).
 */
public class DatasUtil {

    /**
     * A local answer with an empty list: there are no circle-zone items on the device.
     */
    public static Result getZoneListDatas() {
        return new Result();
    }
}
