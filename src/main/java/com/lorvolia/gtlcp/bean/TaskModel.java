/*
 * Holds one task entry as fourteen String fields covering its name, icon, category, condition,
 * status, progress counts and reward details, with a getter and setter for each. The accessors
 * only store and return values, so every number and status arrives and leaves as text. Any field
 * left unset reads as null.
 */
package com.lorvolia.gtlcp.bean;

public class TaskModel {

    private String taskCondition;

    /**
     * completeNum and unCompleteNum are set separately and are never checked against each other or
     * combined. With "3" and "2" the class holds no total of 5. A caller that wants one must parse
     * both, and Integer.parseInt would throw on null or non-numeric text.
     */
    private String completeNum;
    private String unCompleteNum;

    private String beReward;

    private String growthValue;

    private String id;

    /**
     * receiveStatus and taskStatus are independent fields, and changing one leaves the other as it
     * was.
     */
    private String receiveStatus;

    /**
     * The accessor names follow this field's spelling (getRewaerType and setRewaerType), so
     * callers must use that exact spelling.
     */
    private String rewaerType;

    private String rewardTemplateID;

    private String taskCategory;

    private String taskIcon;

    private String taskName;

    private String taskRemark;

    private String taskStatus;

    public String getTaskCondition() {
        return taskCondition;
    }

    public void setTaskCondition(String taskCondition) {
        this.taskCondition = taskCondition;
    }

    public String getCompleteNum() {
        return completeNum;
    }

    public void setCompleteNum(String completeNum) {
        this.completeNum = completeNum;
    }

    public String getUnCompleteNum() {
        return unCompleteNum;
    }

    public void setUnCompleteNum(String unCompleteNum) {
        this.unCompleteNum = unCompleteNum;
    }

    public String getBeReward() {
        return beReward;
    }

    public void setBeReward(String beReward) {
        this.beReward = beReward;
    }

    public String getGrowthValue() {
        return growthValue;
    }

    public void setGrowthValue(String growthValue) {
        this.growthValue = growthValue;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(String receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public String getRewaerType() {
        return rewaerType;
    }

    public void setRewaerType(String rewaerType) {
        this.rewaerType = rewaerType;
    }

    public String getRewardTemplateID() {
        return rewardTemplateID;
    }

    public void setRewardTemplateID(String rewardTemplateID) {
        this.rewardTemplateID = rewardTemplateID;
    }

    public String getTaskCategory() {
        return taskCategory;
    }

    public void setTaskCategory(String taskCategory) {
        this.taskCategory = taskCategory;
    }

    public String getTaskIcon() {
        return taskIcon;
    }

    public void setTaskIcon(String taskIcon) {
        this.taskIcon = taskIcon;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskRemark() {
        return taskRemark;
    }

    public void setTaskRemark(String taskRemark) {
        this.taskRemark = taskRemark;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }
}
