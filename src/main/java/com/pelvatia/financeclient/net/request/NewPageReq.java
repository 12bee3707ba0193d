/*
 * A PageReq that adds a typeId text field set once in the constructor.
 */
package com.pelvatia.financeclient.net.request;

public class NewPageReq extends PageReq{

    private String typeId;

    public NewPageReq(int currentPage, int pageSize, String typeId) {
        super(currentPage, pageSize);
        // Private with no getter, so it is readable only through serialization or reflection.
        this.typeId = typeId;
    }
}
