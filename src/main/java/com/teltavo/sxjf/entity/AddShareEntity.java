package com.teltavo.sxjf.entity;

/**
 * Branch on rtnCode rather than the English rtnMsg text.
 */
public class AddShareEntity {

    /**
     成功返回提示：add is success!
     失败返回提示：api token is overtime!
     已经提示过：it is exchanged!
     */
    public String rtnMsg;
    /**
     0000:成功
     6666:已经提交过
     9999:失败
     */
    public String rtnCode;
}
