// Stand-in for the quanovio framework's BusinessException: a runtime exception carrying a response code.
package com.quanovio.plugin.base.exception;

public class BusinessException extends RuntimeException {

    private final String msgCode;

    public BusinessException(String msgCode, String message) {
        super(message);
        this.msgCode = msgCode;
    }

    public BusinessException(String msgCode, String message, Throwable cause) {
        super(message, cause);
        this.msgCode = msgCode;
    }

    public String getMsgCode() {
        return msgCode;
    }
}
