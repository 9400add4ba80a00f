/*
 * Holds one vehicle queue entry as String fields. Four time getters turn a null field into an
 * empty string, and getReleaseTime also strips slashes; the other getters return their fields as
 * stored.
 */
package com.lorvolia.gtlcp.bean;

/**
 * 车辆排队 实体类
 */
public class MVehicleQueue {

    private String carNo; //车牌号
    private String coalMine;//装车煤矿
    private String emptyCarTime;
    private String fullCarTime;
    private String orderBy;
    private String queueTime;// 已排队的时间
    private String releaseTime;//获取排号的时间
    private String roadIndex;//已停靠队列
    private String state;//状态
    private String team;//提货公司

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getCoalMine() {
        return coalMine;
    }

    public void setCoalMine(String coalMine) {
        this.coalMine = coalMine;
    }

    public String getEmptyCarTime() {
        // The null-to-empty replacement is written back into the field, so after the first read
        // the field holds "" rather than null; getFullCarTime and getQueueTime do the same.
        if (emptyCarTime==null){
            emptyCarTime = "";
        }
        return emptyCarTime;
    }

    public void setEmptyCarTime(String emptyCarTime) {
        this.emptyCarTime = emptyCarTime;
    }

    public String getFullCarTime() {
        if (fullCarTime==null){
            fullCarTime = "";
        }
        return fullCarTime;
    }

    public void setFullCarTime(String fullCarTime) {
        this.fullCarTime = fullCarTime;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getQueueTime() {
        if (queueTime==null){
            queueTime = "";
        }
        return queueTime;
    }

    public void setQueueTime(String queueTime) {
        this.queueTime = queueTime;
    }

    public String getReleaseTime() {
        if (releaseTime==null){
            releaseTime = "";
        }
        // Removes every slash from the returned text but leaves the field unchanged, so the value
        // read differs from the one set: a stored "a/b/c" comes back as "abc".
        return releaseTime.replace("/","");
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getRoadIndex() {
        // Like carNo, coalMine and the remaining plain getters, this returns null if the field was
        // never set.
        return roadIndex;
    }

    public void setRoadIndex(String roadIndex) {
        this.roadIndex = roadIndex;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }
}
