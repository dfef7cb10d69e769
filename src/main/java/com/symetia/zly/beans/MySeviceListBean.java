package com.symetia.zly.beans;

import java.io.Serializable;

/**
 * One row of the work-order list, as the server sends it.
 */
public class MySeviceListBean implements Serializable {
    private int orderId;
    private long servTime;
    private String pattName;
    private String servName;
    private int orderStatus;

    public int getOrderId() {
        return orderId;
    }

    /** The service time in epoch milliseconds. */
    public long getServTime() {
        return servTime;
    }

    public String getPattName() {
        return pattName;
    }

    public String getServName() {
        return servName;
    }

    public int getOrderStatus() {
        return orderStatus;
    }
}
