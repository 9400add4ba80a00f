/*
 * Holds one card transaction as seven string fields with getters, setters and a toString. Amounts,
 * dates and times stay text. Nothing here parses them or does arithmetic on them, so callers must
 * convert values before comparing or summing. Every field starts as an empty string.
 */
package etc.obu.service;

public class CardTransactionRecord {
	private String transAmount="";
	private String transType="";
	private String terminalNo="";
	private String transDate="";
	private String onlineSn="";
	private String overdrawLimit="";
	private String transTime="";
	
	public String getOnlineSn() {
		return onlineSn;
	}
	public String getOverdrawLimit() {
		return overdrawLimit;
	}
	public String getTerminalNo() {
		return terminalNo;
	}
	public String getTransAmount() {
		return transAmount;
	}
	public String getTransDate() {
		return transDate;
	}
	public String getTransTime() {
		return transTime;
	}
	public String getTransType() {
		return transType;
	}
	public void setOnlineSn(String onlineSn) {
		this.onlineSn = onlineSn;
	}
	public void setOverdrawLimit(String overdrawLimit) {
		this.overdrawLimit = overdrawLimit;
	}
	public void setTerminalNo(String terminalNo) {
		this.terminalNo = terminalNo;
	}
	public void setTransAmount(String transAmount) {
		this.transAmount = transAmount;
	}
	public void setTransDate(String transDate) {
		this.transDate = transDate;
	}
	public void setTransTime(String transTime) {
		this.transTime = transTime;
	}
	public void setTransType(String transType) {
		this.transType = transType;
	}
	
	@Override
	public String toString() {
		// The printed order differs from the field order: onlineSn and overdrawLimit come first,
		// then amount, type, terminal, date and time.
		return "CardTransactionRecord [onlineSn=" + onlineSn
				+ ", overdrawLimit=" + overdrawLimit + ", transAmount="
				+ transAmount + ", transType=" + transType + ", terminalNo="
				+ terminalNo + ", transDate=" + transDate + ", transTime="
				+ transTime + "]";
	}
	
}
