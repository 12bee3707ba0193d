package com.pelvatia.financeclient.net.module;

/**
 * A row of the default stock list: the same fields as a search hit.
 */
public class DefSearchStockBean extends SearchStockBean {
}
