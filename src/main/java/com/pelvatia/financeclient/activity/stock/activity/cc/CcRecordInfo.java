package com.pelvatia.financeclient.activity.stock.activity.cc;

/**
 * One CC replay record of a roadshow; the records field of a roadshow is a JSON array of these.
 */
public class CcRecordInfo {

    private String id;

    public String getId() {
        return id;
    }
}
