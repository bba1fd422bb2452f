/*
 * A plain mutable bean holding a title, an auth item name, a pay item name and a nested
 * PayParamsEntity. Every field stays null until its setter runs, and each getter returns what was
 * last set, with no checks.
 */
package com.cydevan.yingzi.model;

/**
 * 认证或充值的信息
 */
public class AuthenticationOrPayInfo {
    private String title;      //标题
    private String auth_item; //认证名
    private String pay_item; //充值名
    /**
     * Setter and getter pass this object by reference, so changes made through getPay_params()
     * show up here.
     */
    private PayParamsEntity pay_params;//充值参数

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAuth_item(String auth_item) {
        this.auth_item = auth_item;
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

    public String getAuth_item() {
        return auth_item;
    }

    public String getPay_item() {
        return pay_item;
    }

    public PayParamsEntity getPay_params() {
        return pay_params;
    }
}
