/*
 * Holds the fields reported with an OBU event, grouped by event kind, as strings plus two ints.
 * eventType decides which group toString prints. Each group has its own setters and getters, and
 * nothing ties the fields of one group to those of another.
 */
package etc.obu.service;

public class OBUCondition {
	/**
	 * len is stored and returned but never appears in toString.
	 */
	private int len = 0;
	/**
	 * Chooses the toString branch. An empty string prints "no event", and any code other than 0B
	 * through 0F prints an empty string.
	 */
	private String eventType = "";
	
	/**
	 * Used for the no-card event. toString prints only the label and eventType for that case, not
	 * this field.
	 */
	private String noCard = "";
	
	/**
	 * Fields for the event labelled HAVE CARD, code 0C. cardInfo itself is not printed.
	 */
	private String cardInfo = "";
	private String cardNetNo = "";
	private String cardNo = "";
	private String cardBalance = "";
	private String cardTradeRecord = "";
	private String cardType = "";
	
	/**
	 * Fields for the event labelled TRADE RECORD, code 0D, kept apart from the card fields so both
	 * can be held at once. tradeInfo is not printed.
	 */
	private String tradeInfo = "";
	private String tradeCardNetNo = "";
	private String tradCardNo = "";
	private String tradCardBalance = "";
	private String tradeCardTradeRecord = "";
	private String tradeCardType = "";
	
	/**
	 * Printed only for event code 0E. It defaults to 0, so an unset status prints as obuStatus=0.
	 */
	private int obuStatus = 0;
	
	/**
	 * Printed only for event code 0F.
	 */
	private String version = "";
	
	public String getCardBalance() {
		return cardBalance;
	}
	public String getCardInfo() {
		return cardInfo;
	}
	public String getCardNetNo() {
		return cardNetNo;
	}
	public String getCardNo() {
		return cardNo;
	}
	public String getCardTradeRecord() {
		return cardTradeRecord;
	}
	public String getCardType() {
		return cardType;
	}
	public String getEventType() {
		return eventType;
	}
	public int getLen() {
		return len;
	}
	public String getNoCard() {
		return noCard;
	}
	public int getObuStatus() {
		return obuStatus;
	}
	public String getTradCardBalance() {
		return tradCardBalance;
	}
	public String getTradCardNo() {
		return tradCardNo;
	}
	public String getTradeCardNetNo() {
		return tradeCardNetNo;
	}
	public String getTradeCardTradeRecord() {
		return tradeCardTradeRecord;
	}
	public String getTradeCardType() {
		return tradeCardType;
	}
	public String getTradeInfo() {
		return tradeInfo;
	}
	public String getVersion() {
		return version;
	}
	public void setCardBalance(String cardBalance) {
		this.cardBalance = cardBalance;
	}
	public void setCardInfo(String cardInfo) {
		this.cardInfo = cardInfo;
	}
	public void setCardNetNo(String cardNetNo) {
		this.cardNetNo = cardNetNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public void setCardTradeRecord(String cardTradeRecord) {
		this.cardTradeRecord = cardTradeRecord;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}
	public void setLen(int len) {
		this.len = len;
	}
	public void setNoCard(String noCard) {
		this.noCard = noCard;
	}
	public void setObuStatus(int obuStatus) {
		this.obuStatus = obuStatus;
	}
	public void setTradCardBalance(String tradCardBalance) {
		this.tradCardBalance = tradCardBalance;
	}
	public void setTradCardNo(String tradCardNo) {
		this.tradCardNo = tradCardNo;
	}
	public void setTradeCardNetNo(String tradeCardNetNo) {
		this.tradeCardNetNo = tradeCardNetNo;
	}
	public void setTradeCardTradeRecord(String tradeCardTradeRecord) {
		this.tradeCardTradeRecord = tradeCardTradeRecord;
	}
	public void setTradeCardType(String tradeCardType) {
		this.tradeCardType = tradeCardType;
	}
	public void setTradeInfo(String tradeInfo) {
		this.tradeInfo = tradeInfo;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	@Override
	public String toString() {
		// Stays empty when eventType matches none of the branches below, so an unknown code such
		// as "0A" prints nothing.
		String str="";
		
		if (eventType.equals("")) {
			str = "no event";
		}else if (eventType.equals("0B")) {
			// Code 0B prints only the label and eventType, because no other fields belong to that
			// event.
			str = "-NO CARD"+"\neventType="+eventType;
		}else if (eventType.equals("0C")) {
			// Code 0C prints the five card fields. A field left unset shows nothing after its
			// equals sign.
			str = "-HAVE CARD"+"\neventType="+eventType+", cardNetNo="+cardNetNo+", cardNo="+cardNo+", cardBalance="+cardBalance+", cardTradeRecord="+cardTradeRecord+", cardType="+cardType;
		}else if (eventType.equals("0D")) {
			// Code 0D prints the trade fields, which are separate from the card fields printed for
			// 0C.
			str = "-TRADE RECORD"+"\neventType="+eventType+", tradeCardNetNo="+tradeCardNetNo+", tradCardNo="+tradCardNo+", tradCardBalance="+tradCardBalance+", tradeCardTradeRecord="+tradeCardTradeRecord+", tradeCardType="+tradeCardType;
		}else if (eventType.equals("0E")) {
			str = "-OBU STATUS"+"\neventType="+eventType+", obuStatus="+obuStatus ;
		}else if (eventType.equals("0F")) {
			str = "-VERSION"+"\neventType="+eventType+", version="+version ;
		}
		
		return str;
	}	
}
