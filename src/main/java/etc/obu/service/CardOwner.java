/*
 * Holds card owner details as five string fields with getters, setters and a toString. Each field
 * starts empty and is stored as given, with no checks.
 */
package etc.obu.service;

public class CardOwner {
	private String ownerId="";
	private String staffId="";
	private String ownerName="";
	private String ownerLicenseNumber="";
	private String ownerLicenseType="";
	public String getOwnerId() {
		return ownerId;
	}
	public String getOwnerLicenseNumber() {
		return ownerLicenseNumber;
	}
	public String getOwnerLicenseType() {
		return ownerLicenseType;
	}
	public String getOwnerName() {
		return ownerName;
	}
	public String getStaffId() {
		return staffId;
	}
	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}
	public void setOwnerLicenseNumber(String ownerLicenseNumber) {
		this.ownerLicenseNumber = ownerLicenseNumber;
	}
	public void setOwnerLicenseType(String ownerLicenseType) {
		this.ownerLicenseType = ownerLicenseType;
	}
	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}
	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}
	@Override
	public String toString() {
		// Lists all five fields as name=value in declaration order. Unset fields appear with
		// nothing after the equals sign.
		return "CardOwner [ownerId=" + ownerId + ", staffId=" + staffId
				+ ", ownerName=" + ownerName + ", ownerLicenseNumber="
				+ ownerLicenseNumber + ", ownerLicenseType=" + ownerLicenseType
				+ "]";
	}

}
