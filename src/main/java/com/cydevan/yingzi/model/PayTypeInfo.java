/*
 * Describes one payment option by an int type code, a name and an int icon value. All three are
 * set and read through plain accessors with no checks.
 */
package com.cydevan.yingzi.model;

public class PayTypeInfo {

    private int mPayType;
    private String mPayName;
    private int mPayIcon;

    public int getPayType() {
        return mPayType;
    }

    public String getPayName() {
        return mPayName;
    }

    public void setPayType(int type) {
        mPayType = type;
    }

    public void setPayName(String name) {
        mPayName = name;
    }

    public int getPayIcon() {
        return mPayIcon;
    }

    public void setPayIcon(int payIcon) {
        mPayIcon = payIcon;
    }

}
