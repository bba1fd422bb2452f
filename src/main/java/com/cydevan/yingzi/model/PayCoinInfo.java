/*
 * A plain mutable bean for a coin top-up entry. It adds a desc string to the title, pay item name
 * and PayParamsEntity also carried by OnlyPayInfo, but it does not extend that class.
 */
package com.cydevan.yingzi.model;

/**
 * 探花币
 */
public class PayCoinInfo {
    private String title;

    private String pay_item;//充值名

    private String desc;//标题描述
    /**
     * Stored and returned by reference, not copied, and null until setPay_params runs.
     */
    private PayParamsEntity pay_params;//充值参数

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPay_item(String pay_item) {
        this.pay_item = pay_item;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPay_params(PayParamsEntity pay_params) {
        this.pay_params = pay_params;
    }

    public String getTitle() {

        return title;
    }


    public String getPay_item() {
        return pay_item;
    }

    public PayParamsEntity getPay_params() {
        return pay_params;
    }

}
