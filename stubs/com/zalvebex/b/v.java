// STAND-IN for the game-service SDK (com.zalvebex, not in this source): called members only.
package com.zalvebex.b;

/** A session login error; a(code) maps a code to its value (an unknown code: the request failed). */
public enum v {
    FUSE_ERROR_NONE, FUSE_ERROR_NOT_CONNECTED, FUSE_ERROR_REQUEST_FAILED, FUSE_ERROR_XML_PARSE_ERROR;

    public static v a(int code) {
        return code >= 0 && code < values().length ? values()[code] : FUSE_ERROR_REQUEST_FAILED;
    }
}
