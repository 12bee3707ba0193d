package com.pelvatia.financeclient.net.request.failure;

/**
 * Common part of the failures: a message, a code (-1 when none is given) and the cause, if any.
 */
public abstract class AbsFailure implements IFailure {

    private String message;
    private int code = -1;
    private Throwable throwable;

    public AbsFailure(String message) {
        this.message = message;
    }

    public AbsFailure(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public AbsFailure(Throwable throwable) {
        this.message = throwable.getMessage();
        this.throwable = throwable;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public Throwable getThrowable() {
        return throwable;
    }
}
