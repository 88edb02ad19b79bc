/*
 * Help page content, given either as a HelpEntity tree in contentList or as one content string.
 */
package com.teltavo.sxjf.entity;

import java.util.ArrayList;
import java.util.List;

public class HelpContentEntity {
    public String id;

    /**
     * [{"typename":"注册需要满足哪些条件？","id":"10141","sonList":[{"typename":"完成实名认证","id":"10146"},{"typename":"完成手机绑定","id":"10147"}]}]
     * <p>
     * [{"typename":"1、登录账号失败五次以上，账号被锁定？","id":"10142"},{"typename":"2、忘记密码?","id":"10143"},{"typename":"3、更换手机号码？","id":"10144"}]
     **/
    public List<HelpEntity> contentList;

    public String content;
    /** 没有内容的类型没有这个接口*/
    public String noun;

    /**
     * Returns a new one-element list whose node has typename set to content and null id and
     * sonList; no field of this object changes.
     */
    public List<HelpEntity> setContent() {
        List<HelpEntity> entity = new ArrayList<>();
        HelpEntity helpEntity = new HelpEntity();
        helpEntity.typename = content;
        entity.add(helpEntity);
        return entity;
    }
}
