/*
 * Help tree node: an id, its display text and child nodes in sonList.
 */
package com.teltavo.sxjf.entity;

import java.util.List;

public class HelpEntity {

    /**当前节点的下级实体*/
    public List<HelpEntity> sonList;

    /**当前节点的实体id*/
    public String id;

    /**当前结点的显示文字*/
    public String typename;
}
