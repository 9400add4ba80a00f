package com.lorvolia.gtlcp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A type of repair goods with its goods.
 */
public class WeiBaoProduct implements Serializable {
    private String typeId;
    private String typeName;
    private List<RepairGood> repairGoodsList;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<RepairGood> getRepairGoodsList() {
        return repairGoodsList;
    }

    public void setRepairGoodsList(List<RepairGood> repairGoodsList) {
        this.repairGoodsList = repairGoodsList;
    }
}
