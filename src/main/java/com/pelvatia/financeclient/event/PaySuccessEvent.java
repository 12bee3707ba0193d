package com.pelvatia.financeclient.event;

/**
 * EventBus event telling the pay screen how a payment ended.
 */
public class PaySuccessEvent {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
