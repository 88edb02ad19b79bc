/*
 * Push setting row: id, name and an int switch state.
 */
package com.teltavo.sxjf.entity;

public class PushListEntity {

    /** id*/
    public int id;

    /** 标题名称*/
    public String push_name;

    /** 0,1,2*/
    public int push_switch;

    public PushListEntity() {
        id = 0;
    }
}
