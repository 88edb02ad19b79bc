/*
 * Serializable newcomer entitlement flag with its int limit amount.
 */
package com.teltavo.sxjf.entity;

import java.io.Serializable;

public class NewDemandEntity implements Serializable {

    public boolean entitledFlg;
    public int newHandLimitMoney;
}
