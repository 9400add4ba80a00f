/*
 * Holds one record as thirty-two String fields: application identifiers and type, audit and
 * creation times, and the account, id and name of three user groups. It also holds the fleet id
 * and name, plus vehicle number, type, length, capacity, dieselgasTypeValue and picture. Each
 * field has a setter and getter that store and return the value as given, with no checks or
 * conversions. Several fields come in raw and Str pairs, and the class keeps no link between the
 * two halves. Whoever fills the object decides whether they agree.
 */
package com.lorvolia.gtlcp.bean;

/**
 * There are no equals, hashCode or toString overrides, so instances compare by identity and print
 * in the default Object form.
 */
public class TeamVehicleInfo {

    /**
     * applyType and applyTypeStr are separate fields. Setting applyType to a new value leaves
     * applyTypeStr holding whatever text it had, so both must be set together to stay in step.
     */
    private String applyId;
    private String applyType;
    private String applyTypeStr;
    /**
     * auditTime and auditTimeStr follow the same pattern, and neither is formatted from the other.
     */
    private String auditTime;
    private String auditTimeStr;
    /**
     * createEndTime and createStartTime are plain text, and nothing checks that the start comes
     * before the end. As Strings, a start of "2" and an end of "10" even compare in reverse order.
     */
    private String createEndTime;
    private String createStartTime;
    /**
     * createTime and createTimeStr repeat the raw-and-Str split, and the class never derives one
     * from the other.
     */
    private String createTime;
    private String createTimeStr;
    /**
     * The createUser, leaderUser and plain user groups each carry an account, id and name, set one
     * field at a time. Nothing ensures that the three fields in a group describe the same user.
     */
    private String createUserAccount;
    private String createUserId;
    private String createUserName;
    /**
     * delFlag and delUserId are independent, so a record can hold a delUserId while delFlag is
     * null or any other text.
     */
    private String delFlag;
    private String delUserId;
    private String dieselgasTypeValue;
    private String fleetId;
    private String fleetName;
    private String leaderUserAccount;
    private String leaderUserId;
    private String leaderUserName;
    private String remark;
    /**
     * status and statusStr are stored separately like the other pairs, so updating status alone
     * leaves statusStr stale.
     */
    private String status;
    private String statusStr;
    private String userAccount;
    private String userId;
    private String userName;
    private String vehicleCapacityValue;
    private String vehicleFourFivePicture;
    private String vehicleLengthValue;
    private String vehicleNumber;
    private String vehicleTypeValue;
    /**
     * vehicleUserId is a separate field from userId and createUserId, and the class never copies
     * one into another.
     */
    private String vehicleUserId;
    /**
     * Each setter assigns its argument directly, so passing null clears the field and any String,
     * empty or not, is accepted.
     */
    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }
    public String getApplyId() {
        return applyId;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }
    public String getApplyType() {
        return applyType;
    }

    public void setApplyTypeStr(String applyTypeStr) {
        this.applyTypeStr = applyTypeStr;
    }
    public String getApplyTypeStr() {
        return applyTypeStr;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }
    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTimeStr(String auditTimeStr) {
        this.auditTimeStr = auditTimeStr;
    }
    public String getAuditTimeStr() {
        return auditTimeStr;
    }

    public void setCreateEndTime(String createEndTime) {
        this.createEndTime = createEndTime;
    }
    public String getCreateEndTime() {
        return createEndTime;
    }

    public void setCreateStartTime(String createStartTime) {
        this.createStartTime = createStartTime;
    }
    public String getCreateStartTime() {
        return createStartTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }
    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateUserAccount(String createUserAccount) {
        this.createUserAccount = createUserAccount;
    }
    public String getCreateUserAccount() {
        return createUserAccount;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }
    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }
    public String getCreateUserName() {
        return createUserName;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }
    public String getDelFlag() {
        return delFlag;
    }

    public void setDelUserId(String delUserId) {
        this.delUserId = delUserId;
    }
    public String getDelUserId() {
        return delUserId;
    }

    public void setDieselgasTypeValue(String dieselgasTypeValue) {
        this.dieselgasTypeValue = dieselgasTypeValue;
    }
    public String getDieselgasTypeValue() {
        return dieselgasTypeValue;
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }
    public String getFleetId() {
        return fleetId;
    }

    public void setFleetName(String fleetName) {
        this.fleetName = fleetName;
    }
    public String getFleetName() {
        return fleetName;
    }

    public void setLeaderUserAccount(String leaderUserAccount) {
        this.leaderUserAccount = leaderUserAccount;
    }
    public String getLeaderUserAccount() {
        return leaderUserAccount;
    }

    public void setLeaderUserId(String leaderUserId) {
        this.leaderUserId = leaderUserId;
    }
    public String getLeaderUserId() {
        return leaderUserId;
    }

    public void setLeaderUserName(String leaderUserName) {
        this.leaderUserName = leaderUserName;
    }
    public String getLeaderUserName() {
        return leaderUserName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
    public String getRemark() {
        return remark;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    public String getStatus() {
        return status;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }
    public String getStatusStr() {
        return statusStr;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }
    public String getUserAccount() {
        return userAccount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    public String getUserId() {
        return userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
    public String getUserName() {
        return userName;
    }

    public void setVehicleCapacityValue(String vehicleCapacityValue) {
        this.vehicleCapacityValue = vehicleCapacityValue;
    }
    public String getVehicleCapacityValue() {
        return vehicleCapacityValue;
    }

    public void setVehicleFourFivePicture(String vehicleFourFivePicture) {
        this.vehicleFourFivePicture = vehicleFourFivePicture;
    }
    public String getVehicleFourFivePicture() {
        return vehicleFourFivePicture;
    }

    public void setVehicleLengthValue(String vehicleLengthValue) {
        this.vehicleLengthValue = vehicleLengthValue;
    }
    public String getVehicleLengthValue() {
        return vehicleLengthValue;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }
    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleTypeValue(String vehicleTypeValue) {
        this.vehicleTypeValue = vehicleTypeValue;
    }
    public String getVehicleTypeValue() {
        return vehicleTypeValue;
    }

    public void setVehicleUserId(String vehicleUserId) {
        this.vehicleUserId = vehicleUserId;
    }
    public String getVehicleUserId() {
        return vehicleUserId;
    }

}
