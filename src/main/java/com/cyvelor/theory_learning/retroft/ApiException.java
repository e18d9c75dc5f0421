/*
 * Unchecked exception wrapping a cause and an integer code; the message constructor wraps its text
 * in a Throwable and leaves code 0.
 */
package com.cyvelor.theory_learning.retroft;

public class ApiException extends RuntimeException{

    private int code;

    private static final long serialVersionUID = 1L;

    public ApiException(Throwable throwable, int code){
        super(throwable);
        this.code = code;
    }

    public ApiException(String message) {
        super(new Throwable(message));
    }
}
