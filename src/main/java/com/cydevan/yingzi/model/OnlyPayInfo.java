/*
 * A plain mutable bean for a pay-only entry: a title, a pay item name and a PayParamsEntity, each
 * null until set.
 */
package com.cydevan.yingzi.model;

/**
 * 只是充值Info
 */
public class OnlyPayInfo {
    private String title; //标题
    private String pay_item;//充值名
    /**
     * Stored and returned by reference, so every caller of getPay_params() shares and can change
     * the same object.
     */
    private PayParamsEntity pay_params;


    public void setTitle(String title) {
        this.title = title;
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

    public String getPay_item() {
        return pay_item;
    }

    public PayParamsEntity getPay_params() {
        return pay_params;
    }

}
