package com.pelvatia.financeclient.bean;

/**
 * A phone area code: the label shown and the prefix value.
 */
public class AreaCode {

    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
