/*
 * Stand-in for the platform SDK's pack bean (the platform SDK can't be had here).
 */
package com.meta.android.mpg.common.api.bean;

public class Pack {
    private final String name;
    private final String validity;
    private final String propDesc;
    private final int price;
    private final int priceType;
    private int obtainStatus;
    private String code;

    public Pack(String name, String validity, String propDesc, int price, int priceType) {
        this.name = name;
        this.validity = validity;
        this.propDesc = propDesc;
        this.price = price;
        this.priceType = priceType;
    }

    public String getName() {
        return name;
    }

    public String getValidity() {
        return validity;
    }

    public String getPropDesc() {
        return propDesc;
    }

    public int getPrice() {
        return price;
    }

    public int getPriceType() {
        return priceType;
    }

    public int getObtainStatus() {
        return obtainStatus;
    }

    public void setObtainStatus(int obtainStatus) {
        this.obtainStatus = obtainStatus;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
