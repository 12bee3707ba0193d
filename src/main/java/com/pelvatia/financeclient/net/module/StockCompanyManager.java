/*
 * A manager's name and position, Serializable so that it can be written with Java serialization.
 */
package com.pelvatia.financeclient.net.module;

import java.io.Serializable;

public class StockCompanyManager implements Serializable {

    private String name;
    private String position;

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }
}
