package com.cloud.lashou.retrofit;

/**
 * A reply that the server refused: its own error code and message.
 */
public class HttpException extends Exception {

    private final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
