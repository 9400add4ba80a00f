/*
 * Carries a list of AccountCardVo cards, returned exactly as set and null until a setter runs.
 */
package com.lorvolia.gtlcp.bean;

import java.util.List;

public class ChildCardResp {
    List<AccountCardVo> cardList;

    public List<AccountCardVo> getCardList() {
        return cardList;
    }

    public void setCardList(List<AccountCardVo> cardList) {
        this.cardList = cardList;
    }
}
