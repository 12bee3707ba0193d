/*
 * Serializable carrier that a presenter hands to BaseMvpView callbacks. It holds a generic
 * payload, a numeric interfaces_type code telling which request finished, paging state (page
 * index, data size, has-more and footer flags) and a message. Callers tell results apart only by
 * that number, so the static codes sharing a value cannot be told apart.
 */
package com.pelvatia.financeclient.mvp;

import java.io.Serializable;

/**
 * 传递参数
 *
 * @param <T>
 */

public class MvpParam<T> implements Serializable {


    private T obj;

    /**
     * 任意接口(请求网络失败错误原因等)
     */
    private int interfaces_type;
    /**
     * Codes are compared by value: DOCOLLECTION, DOFOLLOW, SAVE and THEMBSUP all equal 2, so a
     * check against one of them also matches the others.
     */
    public static int INTERFACES_TYPE_GET_LIST_SUCCESS = 1;
    public static int INTERFACES_TYPE_DOCOLLECTION_SUCCESS = 2;
    public static int INTERFACES_TYPE_DOFOLLOW_SUCCESS = 2;
    public static int INTERFACES_TYPE_SAVE_SUCCESS = 2;
    public static int INTERFACES_TYPE_THEMBSUP_SUCCESS = 2;
    public static int INTERFACES_TYPE_REPLY_SUCCESS = 10;

    /**
     * 登录相关
     */
    public static int INTERFACES_TYPE_LOGIN_SUCCESS = 1;
    /**
     * LOGIN_FAIL and RESETPASSWORD_OK share the value 2, and LOGIN_SUCCESS shares 1 with
     * GET_LIST_SUCCESS.
     */
    public static int INTERFACES_TYPE_LOGIN_FAIL = 2;
    public static int INTERFACES_TYPE_RESETPASSWORD_OK = 2;
    public static int INTERFACES_TYPE_VERIFY_CODE_SUCCESS = 4;
    public static int INTERFACES_TYPE_VERIFY_CODE_FAIL = 5;


    /**
     * 获取用户详情
     */
    public static int INTERFACES_TYPE_GET_USER_SUCCESS = 3;

    /**
     * 翻页页码
     */
    private int page_index;
    /**
     * 有下一页
     */
    private boolean has_more;
    /**
     * 是否显示没有更多了
     */
    private boolean show_footer;

    private String msg;

    private boolean isAuthoor;
    /**
     * data_size and page_index stay 0 until their setters are called.
     */
    private int data_size;
    private boolean can_reload;

    public boolean isAuthoor() {
        return isAuthoor;
    }

    public void setAuthoor(boolean authoor) {
        isAuthoor = authoor;
    }

    public MvpParam() {
    }


    /*=== 构造方法 ===*/
    public MvpParam(String msg) {
        // When T is not String, a String argument picks this constructor over MvpParam(T), so the
        // text goes to msg and both flags are false; with T as String the call is ambiguous and
        // does not compile.
        this(false, false, msg);
    }


    /**
     * A boolean argument matches this constructor before boxing is considered, so it wins over
     * MvpParam(T); only can_reload is set.
     */
    public MvpParam(boolean can_reload) {
        this.can_reload = can_reload;
    }

    public MvpParam(boolean has_more, boolean show_footer) {
        // msg stays null.
        this(has_more, show_footer, null);
    }

    public MvpParam(boolean has_more, boolean show_footer, String msg) {
        this.has_more = has_more;
        this.show_footer = show_footer;
        this.msg = msg;
    }

    public boolean isCan_reload() {
        return can_reload;
    }

    public void setCan_reload(boolean can_reload) {
        this.can_reload = can_reload;
    }

    public boolean has_more() {
        return has_more;
    }

    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }

    public boolean show_footer() {
        return show_footer;
    }

    public void setShow_footer(boolean show_footer) {
        this.show_footer = show_footer;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }



    /*==泛型==*/

    public MvpParam(T obj) {
        // Only obj is set; the flags stay false and interfaces_type stays 0.
        this.obj = obj;
    }

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }

    public int getInterfacesType() {
        return interfaces_type;
    }

    public void setInterfacesType(int interfaces_type) {
        this.interfaces_type = interfaces_type;
    }
    public int getPageIndex() {
        return page_index;
    }

    public void setPageIndex(int page_index) {
        this.page_index = page_index;
    }

    public int getDataSize() {
        return data_size;
    }

    public void setDataSize(int data_size) {
        this.data_size = data_size;
    }

}
