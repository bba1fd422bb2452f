/*
 * A plain mutable bean for a top-up or membership response, holding a title, a vip item name, a
 * pay item name and a PayParamsEntity. No field is validated, and each stays null until its setter
 * is called.
 */
package com.cydevan.yingzi.model;

/**
 * 充值或会员请求的返回
 */
public class PayOrVipInfo {
    private String title;      //标题
    private String vip_item;   //会员名
    private String pay_item;   //充值名
    private PayParamsEntity pay_params;/*充值参数*/

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVip_item(String vip_item) {
        this.vip_item = vip_item;
    }

    public void setPay_item(String pay_item) {
        this.pay_item = pay_item;
    }

    public void setPay_params(PayParamsEntity pay_params) {
        this.pay_params = pay_params;
    }

    public String getTitle() {
        return title;
    }

    public String getVip_item() {
        return vip_item;
    }

    public String getPay_item() {
        return pay_item;
    }

    public PayParamsEntity getPay_params() {
        return pay_params;
    }


}
