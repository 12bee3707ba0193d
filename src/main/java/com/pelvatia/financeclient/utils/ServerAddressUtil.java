/*
 * Builds every endpoint URL once, when the class is initialized, by appending a relative path to
 * the base address, and callers only read the resulting fields. The base comes from a method call,
 * so none of these fields are compile-time constants. Other classes therefore read them at run
 * time instead of inlining them. The property must be set before this class is first used for a
 * new value to take effect.
 */
package com.pelvatia.financeclient.utils;

/**
 * Addresses of the backend. Every URL is built from one base setting, the system property
 * {@code financeclient.server}, which defaults to the stand-in server on this machine.
 */
public class ServerAddressUtil {

    /**
     * The base must end with a slash because each path below is appended without one: a base
     * ending in ":8088" would give ":8088api/home/index".
     */
    public static final String BASE_URL = System.getProperty("financeclient.server", "http://127.0.0.1:8088/");

    public static final String S_HOME = BASE_URL + "api/home/index";
    public static final String S_ADVERT = BASE_URL + "api/advert/getAdvert";
    public static final String S_BANNER_LIST_URL = BASE_URL + "api/banner/getBannerList";
    /**
     * This value ends in "url=", so the caller appends the rest itself. Nothing here encodes it,
     * and a "&" in the appended value would start a new query parameter.
     */
    public static final String S_SHAREDETAIL_URL = BASE_URL + "share/detail?url=";

    /**
     * Stock requests all sit under api/stock/. kline and kline2 are two distinct paths, so
     * choosing one is up to the caller.
     */
    public static final String S_ADD_STOCK_URL = BASE_URL + "api/stock/addStock";
    public static final String S_CANCEL_STOCK_URL = BASE_URL + "api/stock/cancelStock";
    public static final String S_MEMBER_STOCKS_URL = BASE_URL + "api/stock/memberStocks";
    public static final String S_SEARCH_STOCK_URL = BASE_URL + "api/stock/searchStock";
    public static final String S_DEF_SEARCH_STOCK_URL = BASE_URL + "api/stock/defSearchStock";
    public static final String S_SORT_TOP_STOCKS_URL = BASE_URL + "api/stock/sortTopStocks";
    public static final String S_STOCKS_DETAIL_URL = BASE_URL + "api/stock/stockDetail";
    public static final String S_STOCK_ANNOUNCEMENT_URL = BASE_URL + "api/stock/announcement";
    public static final String S_STOCK_COMPANYMANAGER_URL = BASE_URL + "api/stock/companyManager";
    public static final String S_STOCK_FENHONG_URL = BASE_URL + "api/stock/fenhong";
    public static final String S_STOCK_INTRODUCTION_URL = BASE_URL + "api/stock/introduction";
    public static final String S_STOCK_KLINE_URL = BASE_URL + "api/stock/kline";
    public static final String S_STOCK_KLINE2_URL = BASE_URL + "api/stock/kline2";
    public static final String S_STOCK_TIMESHARE_URL = BASE_URL + "api/stock/timeshare";
    public static final String S_STOCK_NEWS_URL = BASE_URL + "api/stock/news";
    public static final String S_STOCK_NEWSDETAIL_URL = BASE_URL + "api/stock/newsDetail";
    public static final String S_STOCK_RANKINGDATA_URL = BASE_URL + "api/stock/rankingData";
    public static final String S_STOCK_REALDATA2_URL = BASE_URL + "api/stock/realData2";

    public static final String S_COMMENT_CHILDCOMMENT_URL = BASE_URL + "api/comment/childComment";
    public static final String S_PRAISE_UPDATEPRAISE_URL = BASE_URL + "api/praise/updatePraise";

    /**
     * Paths under api/member/. Field names and paths differ in places: S_USER_OTHERFANNS_URL maps
     * to otherFans, so match fields to server paths by the path text.
     */
    public static final String S_USER_FOCUSMEMBER_URL = BASE_URL + "api/member/focusMember";
    public static final String S_USER_MEMBERCOMMENT_URL = BASE_URL + "api/member/memberComment";
    public static final String S_USER_MEMBERDETAIL_URL = BASE_URL + "api/member/memberDetail";
    public static final String S_USER_OTHERFOCUS_URL = BASE_URL + "api/member/otherFocus";
    public static final String S_USER_OTHERFANNS_URL = BASE_URL + "api/member/otherFans";
    public static final String S_GETMEMBERAUTH_URL = BASE_URL + "api/member/getMemberAuth";
    public static final String S_GETMEMBERTYPELIST_URL = BASE_URL + "api/member/getMemberTypeList";
    public static final String S_GETLASTMEMBERTYPEAPPLY_URL = BASE_URL + "api/member/getLastMemberTypeApply";

    public static final String S_FINDACTIVITYLIST_URL = BASE_URL + "api/activity/findActivityList";
    public static final String S_GETMYDTACTIVITYAPPLY_URL = BASE_URL + "api/activity/getMyDtActivityApply";

    /**
     * Live paths under api/live/ include suffixed variants beside the plain ones, such as
     * videoType and its suffixed twin. Each is a separate endpoint.
     */
    public static final String S_GETLIVECALENDAR_URL = BASE_URL + "api/live/getLiveCalendar";
    public static final String S_GETLIVECALENDAR2023_URL = BASE_URL + "api/live/getLiveCalendar2023";
    public static final String S_GETLIVECALENDAR2023_LIST_URL = BASE_URL + "api/live/getLiveCalendar2023List";
    public static final String S_NEWS_VIDEOLIST_URL = BASE_URL + "api/live/videoList";
    public static final String S_NEWS_VIDEODETAIL_URL = BASE_URL + "api/live/videoDetail";
    public static final String S_NEWS_LiveDETAIL_URL = BASE_URL + "api/live/liveDetail";
    public static final String S_NEWS_SEARCHVIDEO_URL = BASE_URL + "api/live/searchVideo";
    public static final String S_NEWS_VIDEOTYPE_URL = BASE_URL + "api/live/videoType";
    public static final String S_NEWS_VIDEOTYPE_URL_2023 = BASE_URL + "api/live/videoType2023";
    public static final String S_CANVIEWVIDEO_URL = BASE_URL + "api/live/canViewVideo";
    public static final String S_VERIFYPLAYPASSWORD_URL = BASE_URL + "api/live/verifyPlayPassword";
    public static final String S_hasVideo_URL = BASE_URL + "api/live/hasVideo";

    /**
     * The company follow path nests one level deeper than the list path, giving
     * api/roadshow/company/follow.
     */
    public static final String S_QUERY_ROADSHOW_LIST_URL = BASE_URL + "api/roadshow/queryRoadShowList";
    public static final String S_ROADSHOW_COMPANY_FOLLOW_URL = BASE_URL + "api/roadshow/company/follow";
    public static final String S_SEARCH_HOT_URL = BASE_URL + "api/search/hot";

    /**
     * Payment order paths live under api/payment/ and follow the same base-plus-path rule as the
     * rest.
     */
    public static final String S_PAYMENT_WECHAT_PAY_ORDER = BASE_URL + "api/payment/wechatPayOrder";
    public static final String S_PAYMENT_QUICK_ORDER = BASE_URL + "api/payment/quickOrder";
}
