package com.symetia.zly.beans;

/**
 * One option of a choice list; select is 1 when it is chosen, else 0.
 */
public class BasicOptionsOneBeas {
    private int basicid;
    private String basicname;
    private int select;

    public BasicOptionsOneBeas(int basicid, String basicname, int select) {
        this.basicid = basicid;
        this.basicname = basicname;
        this.select = select;
    }

    public int getBasicid() {
        return basicid;
    }

    public String getBasicname() {
        return basicname;
    }

    public int getSelect() {
        return select;
    }
}
