/*
 * Carries one news item for a stock as plain fields with accessors and no logic.
 */
package com.pelvatia.financeclient.net.module;

public class StockNewsBean {
    /**
     * Capitalised unlike its siblings, so the setter below can assign it directly without this,
     * since the parameter name differs in case.
     */
    private String Title;
    private String comname;
    /**
     * An int, so an item whose id was never set reads as 0.
     */
    private int id;
    private String source;
    private String updatetime;
    private String zdf;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getZdf() {
        return zdf;
    }

    public void setZdf(String zdf) {
        this.zdf = zdf;
    }

    public String getComname() {
        return comname;
    }

    public void setComname(String comname) {
        this.comname = comname;
    }

    public String getSource()
    { return source; }

    public void setSource(String source)
    { this.source = source; }
}
