/*
 * Mutable result record pairing a service-level code and text with an OBU-level code and text plus
 * a free message, filled through setters and printed by toString.
 */
package etc.obu.service;

public class ServiceStatus {
	private String m_message;
	private int m_obu_code;
	private String m_obu_info;
	private int m_service_code;
	private String m_service_info;

	public String getMessage() {
		return this.m_message;
	}

	public int getObuCode() {
		return this.m_obu_code;
	}

	public String getObuInfo() {
		return this.m_obu_info;
	}

	public int getServiceCode() {
		return this.m_service_code;
	}

	public String getServiceInfo() {
		return this.m_service_info;
	}

	public void setMessage(String message) {
		this.m_message = message;
	}

	public void setObuCode(int obuCode) {
		this.m_obu_code = obuCode;
	}

	public void setObuInfo(String obuInfo) {
		this.m_obu_info = obuInfo;
	}

	public void setServiceCode(int serviceCode) {
		this.m_service_code = serviceCode;
	}

	public void setServiceInfo(String serviceInfo) {
		this.m_service_info = serviceInfo;
	}

	public String toString() {
		return "ServiceStatus [ServiceCode=" + this.m_service_code + ", ServiceInfo=" + this.m_service_info + ", ObuCode=" + this.m_obu_code
				+ ", ObuInfo=" + this.m_obu_info + ", Message=" + this.m_message + "]";
	}

	/**
	 * Package-private, so only classes in this package create instances; codes start at -1 and
	 * strings empty, so a status nobody filled reads as -1 with empty texts rather than 0 or null.
	 */
	ServiceStatus() {
		this.m_service_code = -1;
		this.m_service_info = "";
		this.m_obu_code = -1;
		this.m_obu_info = "";
		this.m_message = "";
	}
}
