/*
 * Holds a status, a msg and one DataBean of detail fields, as Serializable plain data with direct
 * accessors and no logic. status, mystock and viewcount are primitive ints that read 0 when never
 * set, while boxed fields such as liveCountdown, video_state and login_mode read null, so an unset
 * int cannot be told from a real zero. Five DataBean fields have no access modifier and can be
 * reached from this package without their accessors.
 */
package com.pelvatia.financeclient.net.module;

import java.io.Serializable;

/**
 * Serializable, and because data is a non-transient field of type DataBean, DataBean must be
 * Serializable too or writing an instance throws NotSerializableException.
 */
public class LiveVideoDetailResp implements Serializable{

    private DataBean data;
    /**
     * Primitive int, unlike HomeBean's Integer status, so getStatus() never returns null.
     */
    private int status;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * No serialVersionUID is declared here or on the outer class, so each gets one computed from
     * its shape. Changing fields or non-private methods makes instances written before the change
     * fail with InvalidClassException.
     */
    public static class DataBean implements Serializable{

        /**
         * Primitive int, so it reads 0 both when set to 0 and when never set; viewcount behaves
         * the same.
         */
        private int mystock;
        private String organizer;
        private String linkurl;
        private int viewcount;
        private String companyImage;
        private String fname;
        private String meetingAddress;
        private String ID;
        private String meetingDate;
        private String meetingStartTime;
        private String meetingEndTime;
        private String cintroduction;
        private String rsCompanyId;

        /**
         * Capitalised field with accessors named getStockCode and setStockCode. The setter assigns
         * without this. because its parameter stockCode differs in case, so renaming either one
         * must keep them distinct.
         */
        private String StockCode;
        private String speaker;
        private String newsReleaseName;
        private String newsReleasePath;
        /**
         * records and room_sid have no access modifier, unlike the private fields around them, so
         * same-package code can bypass the accessors.
         */
        String records;
        String room_sid;
        /**
         * Kept as a String; nothing here parses or limits its value.
         */
        private String notify_setting;
        private String newsid;
        private String newstypeid;
        private String newsimg;
        /**
         * Boxed, so an unset countdown reads null and unboxing it into an int throws
         * NullPointerException; the class gives it no unit.
         */
        private Integer liveCountdown;
        private String newstitle;
        /**
         * String here, while VideoListBean.publishtime is a Long.
         */
        private String publishtime;
        /**
         * Integer like LiveDetail4Home.video_state; the static int codes 0, 1 and -1 are declared
         * only in that class.
         */
        Integer video_state;
        private String platname;

        public String getNewsReleasePath() {
            return newsReleasePath;
        }

        public void setNewsReleasePath(String newsReleasePath) {
            this.newsReleasePath = newsReleasePath;
        }

        public String getMeetingAddress() {
            return meetingAddress;
        }

        public void setMeetingAddress(String meetingAddress) {
            this.meetingAddress = meetingAddress;
        }

        public String getSpeaker() {
            return speaker;
        }

        public void setSpeaker(String speaker) {
            this.speaker = speaker;
        }

        public String getCintroduction() {
            return cintroduction;
        }

        public void setCintroduction(String cintroduction) {
            this.cintroduction = cintroduction;
        }

        public String getOrganizer() {
            return organizer;
        }

        public void setOrganizer(String organizer) {
            this.organizer = organizer;
        }

        public int getMystock() {
            return mystock;
        }

        public void setMystock(int mystock) {
            this.mystock = mystock;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public void setLinkurl(String linkurl) {
            this.linkurl = linkurl;
        }

        public int getViewcount() {
            return viewcount;
        }

        public void setViewcount(int viewcount) {
            this.viewcount = viewcount;
        }

        public String getMeetingStartTime() {
            return meetingStartTime;
        }

        public void setMeetingStartTime(String meetingStartTime) {
            this.meetingStartTime = meetingStartTime;
        }

        public String getMeetingEndTime() {
            return meetingEndTime;
        }

        public void setMeetingEndTime(String meetingEndTime) {
            this.meetingEndTime = meetingEndTime;
        }

        public String getRsCompanyId() {
            return rsCompanyId;
        }

        public void setRsCompanyId(String rsCompanyId) {
            this.rsCompanyId = rsCompanyId;
        }

        public String getNewstypeid() {
            return newstypeid;
        }

        public void setNewstypeid(String newstypeid) {
            this.newstypeid = newstypeid;
        }

        public String getStockCode() {
            return StockCode;
        }

        public void setStockCode(String stockCode) {
            StockCode = stockCode;
        }

        public String getNewsimg() {
            return newsimg;
        }

        public void setNewsimg(String newsimg) {
            this.newsimg = newsimg;
        }

        public String getNewstitle() {
            return newstitle;
        }

        public void setNewstitle(String newstitle) {
            this.newstitle = newstitle;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public void setPublishtime(String publishtime) {
            this.publishtime = publishtime;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }


        /**
         * Declared among the methods, but a private instance field like the others; its position
         * in the source has no effect.
         */
        private String rsdetail;

        public String getRsdetail() {
            return rsdetail;
        }

        public void setRsdetail(String rsdetail) {
            this.rsdetail = rsdetail;
        }

        public String getNewsReleaseName() {
            return newsReleaseName;
        }

        public void setNewsReleaseName(String newsReleaseName) {
            this.newsReleaseName = newsReleaseName;
        }

        public String getNewsid() {
            return newsid;
        }

        public void setNewsid(String newsid) {
            this.newsid = newsid;
        }

        public String getMeetingDate() {
            return meetingDate;
        }

        public void setMeetingDate(String meetingDate) {
            this.meetingDate = meetingDate;
        }

        public String getFname() {
            return fname;
        }

        public void setFname(String fname) {
            this.fname = fname;
        }

        public String getPlatname() {
            return platname;
        }

        public void setPlatname(String platname) {
            this.platname = platname;
        }

        public String getCompanyImage() {
            return companyImage;
        }

        public void setCompanyImage(String companyImage) {
            this.companyImage = companyImage;
        }

        public Integer getLiveCountdown() {
            return liveCountdown;
        }

        public void setLiveCountdown(Integer liveCountdown) {
            this.liveCountdown = liveCountdown;
        }

        public String getNotify_setting() {
            return notify_setting;
        }

        public void setNotify_setting(String notify_setting) {
            this.notify_setting = notify_setting;
        }

        public Integer getVideo_state() {
            return video_state;
        }

        public void setVideo_state(Integer video_state) {
            this.video_state = video_state;
        }

        public String getRecords() {
            return records;
        }

        public void setRecords(String records) {
            this.records = records;
        }

        public String getRoom_sid() {
            return room_sid;
        }

        public void setRoom_sid(String room_sid) {
            this.room_sid = room_sid;
        }

        /**
         * Package-private Integer, the same type as LiveDetail4Home.login_mode, and null until
         * set.
         */
        Integer login_mode;

        public Integer getLogin_mode() {
            return login_mode;
        }

        public void setLogin_mode(Integer login_mode) {
            this.login_mode = login_mode;
        }

        /**
         * Package-private, so same-package code can set it directly as well as through
         * setLive_uid.
         */
        String live_uid;

        public String getLive_uid() {
            return live_uid;
        }

        public void setLive_uid(String live_uid) {
            this.live_uid = live_uid;
        }
    }
}
