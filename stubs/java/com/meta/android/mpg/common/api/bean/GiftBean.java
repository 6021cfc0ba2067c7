/*
 * Stand-in for the platform server's answer to an exchange (the platform SDK can't be had here).
 */
package com.meta.android.mpg.common.api.bean;

import java.util.Map;

public class GiftBean {
    private final int return_code;
    private final String return_msg;
    private final Map<String, Object> data;

    public GiftBean(int return_code, String return_msg, Map<String, Object> data) {
        this.return_code = return_code;
        this.return_msg = return_msg;
        this.data = data;
    }

    public int getReturn_code() {
        return return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
