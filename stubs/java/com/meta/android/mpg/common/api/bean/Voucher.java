/*
 * Stand-in for the platform SDK's voucher bean (the platform SDK can't be had here). Amounts are
 * in hundredths.
 */
package com.meta.android.mpg.common.api.bean;

public class Voucher {
    private String id;
    private final String name;
    private final String validity;
    private final int price;
    private final int priceType;
    private final int value;
    private final int cut;
    private final int total;
    private int obtainStatus;

    public Voucher(String id, String name, String validity, int price, int priceType, int value, int cut, int total) {
        this.id = id;
        this.name = name;
        this.validity = validity;
        this.price = price;
        this.priceType = priceType;
        this.value = value;
        this.cut = cut;
        this.total = total;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getValidity() {
        return validity;
    }

    public int getPrice() {
        return price;
    }

    public int getPriceType() {
        return priceType;
    }

    public int getValue() {
        return value;
    }

    public int getCut() {
        return cut;
    }

    public int getTotal() {
        return total;
    }

    public int getObtainStatus() {
        return obtainStatus;
    }

    public void setObtainStatus(int obtainStatus) {
        this.obtainStatus = obtainStatus;
    }
}
