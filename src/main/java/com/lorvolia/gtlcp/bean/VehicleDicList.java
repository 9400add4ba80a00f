/*
 * Wraps one VehicleDictRes; getObj returns a new, unstored, empty VehicleDictRes instead of null.
 */
package com.lorvolia.gtlcp.bean;

public class VehicleDicList {
    VehicleDictRes obj;

    public VehicleDictRes getObj() {
        return obj == null?new VehicleDictRes():obj;
    }

    public void setObj(VehicleDictRes obj) {
        this.obj = obj;
    }
}
