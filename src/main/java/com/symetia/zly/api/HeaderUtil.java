package com.symetia.zly.api;

import android.content.Context;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * The headers of every API request: the login user's token, when somebody is signed in.
 */
public class HeaderUtil {

    public static Header[] getHeader(Context context, String loginUser) {
        if (loginUser == null) {
            return new Header[0];
        }
        return new Header[]{new BasicHeader("Token", loginUser)};
    }
}
