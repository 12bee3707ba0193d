package com.pelvatia.financeclient.bean;

/**
 * EventBus event from the home tab to the other tabs: name says what to do, obj carries its value.
 */
public class MessageEvent {

    private String name;
    private String desc;
    private Object obj;

    public MessageEvent(String name, String desc, Object obj) {
        this.name = name;
        this.desc = desc;
        this.obj = obj;
    }

    public String getName() {
        return name;
    }

    public Object getObj() {
        return obj;
    }
}
