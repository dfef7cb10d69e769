package com.symetia.zly.beans;

/**
 * One service entry. serv_time is in epoch milliseconds.
 */
public class ServiceListChildBean {
    public long serv_time;
    public String obj_name;
    public String serv_content;
    public int event_type;
    public int serv_class;
    public int serv_price;
    public int can_delete;
}
