/*
 * Carries two values for a top-up request, an int item_type and a String object_info. It is nested
 * inside several of the pay info beans in this package.
 */
package com.cydevan.yingzi.model;

/**
 * 充值API参数的具体Model类
 */
public class PayParamsEntity {
    /**
     * Defaults to 0 if setItem_type is never called.
     */
    private int item_type;
    private String object_info;

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public void setObject_info(String object_info) {
        this.object_info = object_info;
    }

    public int getItem_type() {
        return item_type;
    }

    public String getObject_info() {
        return object_info;
    }
}
