/*
 * Read-only holder for one work order's details, with one getter per field and no setters, so
 * nothing here changes an order after it is built.
 */
package com.symetia.zly.beans;

/**
 * One work order's details, as the server sends them. Times are epoch milliseconds.
 */
public class ServiceDetailsBean2 {
    /**
     * addTime and servTime are milliseconds, so format them with DateTimeUtil.format2String2, not
     * format2String, which multiplies by 1000.
     */
    private long addTime;
    private long servTime;
    private String account1;
    private String pattName;
    private String telephone;
    private String area;
    private String address1;
    private String servName;
    private String servRequest;
    private int orderStatus;

    public long getAddTime() {
        return addTime;
    }

    public long getServTime() {
        return servTime;
    }

    public String getAccount1() {
        return account1;
    }

    public String getPattName() {
        return pattName;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getArea() {
        return area;
    }

    public String getAddress1() {
        return address1;
    }

    public String getServName() {
        return servName;
    }

    public String getServRequest() {
        return servRequest;
    }

    public int getOrderStatus() {
        return orderStatus;
    }
}
