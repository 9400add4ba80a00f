/*
 * Wraps a status string and a list of MVehicleQueue entries. The fields are capitalised and
 * package-visible, and the setters copy their lower-case parameters into them.
 */
package com.lorvolia.gtlcp.bean;

import java.util.List;

/**
 * 车辆排队 实体类
 */
public class MVehicleQueueList {

    String Status;
    List<MVehicleQueue> Result;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public List<MVehicleQueue> getResult() {
        return Result;
    }

    public void setResult(List<MVehicleQueue> result) {
        Result = result;
    }
}
