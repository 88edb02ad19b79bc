/*
 * Serializable detail record for a creditor-rights project: descriptions, company names, amounts
 * and images, with money and percentages kept as preformatted strings.
 */
package com.teltavo.sxjf.entity;

import java.io.Serializable;

public class CreditorEntity implements Serializable {

    /**
     * Fixed serial version so serialized instances stay compatible while the field set is
     * unchanged.
     */
    private static final long serialVersionUID = 1L;
    /** 交易描述*/
    public String tradingScription;
    /** 合同评级*/
    public String contrEvalu;
    /** 融资企业名称*/
    public String scfname;
    /** 项目金额，保留两位小数*/
    public String projectMoney;
    /** 保理公司名称*/
    public String factoringCompanyContent;
    /** 企业资料*/
    public String enterpriseContent;
    /** 标的ID*/
    public int standardId;
    /** 新增参数，公益金保险维权方名号*/
    public String otherColSname;
    /** 标的描述*/
    public String smscriptionValue;
    /** 限购范围(百分比，即最多购多少，保留两位小数)**/
    public String limitRange;
    /** 文件存储位置**/
    public String fileName;
    /** 图片json组**/
    public String photoList;
    /** 当前等级利益**/
    public String annualInterestRate;
}
