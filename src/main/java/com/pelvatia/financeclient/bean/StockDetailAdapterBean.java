/*
 * A row model with public fields and no logic. Nothing in the class ties type to the field that is
 * filled, so whoever builds a row must set both together. Fields that a row does not use stay null
 * or zero.
 */
package com.pelvatia.financeclient.bean;

import com.pelvatia.financeclient.net.module.CommentEntity;
import com.pelvatia.financeclient.net.module.StockAnnouncementBean;
import com.pelvatia.financeclient.net.module.StockCompanyManager;
import com.pelvatia.financeclient.net.module.StockDetailBean;
import com.pelvatia.financeclient.net.module.StockFenHongBean;
import com.pelvatia.financeclient.net.module.StockIntroductionBean;
import com.pelvatia.financeclient.net.module.StockNewsBean;
import com.pelvatia.financeclient.net.module.StockRankingDataBean;
import com.pelvatia.financeclient.net.module.StockRealData2Resp;

import java.util.List;

/**
 * One row of the stock detail list: type picks the row layout, and the field of that type is set.
 */
public class StockDetailAdapterBean {

    /**
     * type is a plain int with no constants here; its values are agreed between the code that
     * builds rows and the list that draws them.
     */
    public int type;
    public int childType;
    public StockDetailBean stockDetailBean;
    public StockRealData2Resp stockRealData2Resp;
    public StockIntroductionBean stockIntroductionBean;
    public StockNewsBean stockNewsBean;
    public StockRankingDataBean stockRankingDataBean;
    public StockAnnouncementBean stockAnnouncementBean;
    public List<StockCompanyManager> stockCompanyManagers;
    public List<StockFenHongBean> stockFenHongBeans;
    public CommentEntity.CommentItem commentItem;
}
