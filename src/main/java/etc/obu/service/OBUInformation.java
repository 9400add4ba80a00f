/*
 * Mutable holder for OBU details: status, battery level, card status, MAC, and hardware and
 * software versions with separate length fields, filled through setters and read through getters.
 */
package etc.obu.service;

public class OBUInformation {
	private int m_battery_level;
	private int m_card_status;
	/**
	 * Kept apart from m_hardver; nothing here ties this number to that string's actual length, and
	 * the same holds for m_soft_ver_len.
	 */
	private int m_hardver_len;
	private String m_hardver;
	private String m_mac;
	private int m_soft_ver_len;
	private String m_softver;
	private int m_status;
	
	public int getBatteryLevel() {
		return this.m_battery_level;
	}

	public int getCardStatus() {
		return this.m_card_status;
	}

	public String getHardVer() {
		return this.m_hardver;
	}

	public int getHardVerLen() {
		return this.m_hardver_len;
	}

	public String getMac() {
		return this.m_mac;
	}

	public String getSoftVer() {
		return this.m_softver;
	}

	public int getSoftVerLen() {
		return this.m_soft_ver_len;
	}

	public int getStatus() {
		return this.m_status;
	}

	public void setBatteryLevel(int batteryLevel) {
		this.m_battery_level = batteryLevel;
	}

	public void setCardStatus(int cardStatus) {
		this.m_card_status = cardStatus;
	}

	public void setHardVer(String hardVer) {
		this.m_hardver = hardVer;
	}

	public void setHardVerLen(int hardVerLen) {
		this.m_hardver_len = hardVerLen;
	}

	public void setMac(String mac) {
		this.m_mac = mac;
	}

	public void setSoftVer(String softVer) {
		this.m_softver = softVer;
	}

	public void setSoftVerLen(int softVerLen) {
		this.m_soft_ver_len = softVerLen;
	}

	public void setStatus(int status) {
		this.m_status = status;
	}

	/**
	 * Leaves out both version length fields.
	 */
	public String toString() {
		return "OBUInformation [status=" + this.m_status + ", batteryLevel=" + this.m_battery_level + ", cardStatus=" + this.m_card_status
				+ ", mac=" + this.m_mac + ", hardVer=" + this.m_hardver + ", softVer=" + this.m_softver + "]";
	}

	/**
	 * Numbers start at 0 and strings empty, so a fresh instance returns no null from its getters
	 * until a setter is given null.
	 */
	public OBUInformation() {
		this.m_status = 0;
		this.m_battery_level = 0;
		this.m_card_status = 0;
		this.m_mac = "";
		this.m_hardver_len = 0;
		this.m_hardver = "";
		this.m_soft_ver_len = 0;
		this.m_softver = "";
	}
}
