/*
 * Groups repair goods by type: typeId and typeName name the group, and repairGoodsList holds its
 * RepairGood entries. All three are read through getters only.
 */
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

    public String getTypeName() {
        return typeName;
    }

    public List<RepairGood> getRepairGoodsList() {
        return repairGoodsList;
    }
}
