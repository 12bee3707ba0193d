/*
 * Holds a check result made of a message, an int status and a nested data bean whose fields
 * describe one news or meeting entry. Every member is a plain field with a getter and setter and
 * no logic, so values are whatever was set or Java's defaults: null for references and 0 for ints.
 * Fields declared as Object have no fixed type, so a caller must check what they hold before
 * casting.
 */
package com.pelvatia.financeclient.fragment.business;

public class VideoInfoCheckResp {

    private String msg;
    /**
     * An int, so it reads 0 when never set and can't tell a missing value from an explicit 0.
     */
    private int authstatus;
    /**
     * Null until setData is called; callers should check it before reading the nested fields.
     */
    private VideoInfoCheckBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getAuthstatus() {
        return authstatus;
    }

    public void setAuthstatus(int authstatus) {
        this.authstatus = authstatus;
    }

    public VideoInfoCheckBean getData() {
        return data;
    }

    public void setData(VideoInfoCheckBean data) {
        this.data = data;
    }

    /**
     * Static, so it can be created without an outer VideoInfoCheckResp instance, for example by
     * code that builds it on its own.
     */
    public static  class VideoInfoCheckBean {

        /**
         * The String fields stay null until set; the int fields below read 0 instead.
         */
        private String newstitle;
        private int roomid;
        private int ish5;
        /**
         * This and the other Object fields keep whatever value they were given, so a caller must
         * check the runtime type before use.
         */
        private Object h5linkurl;
        /**
         * Keeps an all-capital name; by JavaBeans rules getID and setID name the property ID as
         * well.
         */
        private Object ID;
        private String newsid;
        private String platname;
        private Object fname;
        /**
         * Starts with a capital letter, but by JavaBeans rules its accessors getStockCode and
         * setStockCode name the property stockCode.
         */
        private Object StockCode;
        private String newstypeid;
        private String newsimg;
        private Object cintroduction;
        private Object rsCompanyId;
        private String publishtime;
        private String linkurl;
        private Object rsdetail;
        private Object meetingTime;
        /**
         * Like totalnum, roomid and the flag fields, an int that reads 0 when it was never set.
         */
        private int viewcount;
        private Object organizer;
        private Object meetingDate;
        private Object meetingAddress;
        private Object speaker;
        private Object meetingStartTime;
        private int totalnum;
        private Object meetingEndTime;
        private String newsReleaseName;
        private String newsReleasePath;
        /**
         * mystock, iswhite and whiteswitch are plain ints with no range check, so any int value
         * can be stored.
         */
        private int mystock;
        private int iswhite ;
        private int whiteswitch ;

        /**
         * The accessors follow a different order from the fields, but each pair only reads or
         * writes its own field.
         */
        public int getWhiteswitch() {
            return whiteswitch;
        }

        public void setWhiteswitch(int whiteswitch) {
            this.whiteswitch = whiteswitch;
        }

        public int getIswhite() {
            return iswhite;
        }

        public void setIswhite(int iswhite) {
            this.iswhite = iswhite;
        }

        public int getMystock() {
            return mystock;
        }

        public void setMystock(int mystock) {
            this.mystock = mystock;
        }

        public Object getMeetingEndTime() {
            return meetingEndTime;
        }

        public void setMeetingEndTime(Object meetingEndTime) {
            this.meetingEndTime = meetingEndTime;
        }

        public int getIsh5() {
            return ish5;
        }

        public void setIsh5(int ish5) {
            this.ish5 = ish5;
        }

        public int getRoomid() {
            return roomid;
        }

        public void setRoomid(int roomid) {
            this.roomid = roomid;
        }

        public Object getH5linkurl() {
            return h5linkurl;
        }

        public void setH5linkurl(Object h5linkurl) {
            this.h5linkurl = h5linkurl;
        }

        public String getNewstitle() {
            return newstitle;
        }

        public void setNewstitle(String newstitle) {
            this.newstitle = newstitle;
        }

        /**
         * Returns the untyped value as stored; nothing converts it.
         */
        public Object getID() {
            return ID;
        }

        public void setID(Object ID) {
            this.ID = ID;
        }

        public String getNewsid() {
            return newsid;
        }

        public void setNewsid(String newsid) {
            this.newsid = newsid;
        }

        public String getPlatname() {
            return platname;
        }

        public void setPlatname(String platname) {
            this.platname = platname;
        }

        public Object getFname() {
            return fname;
        }

        public void setFname(Object fname) {
            this.fname = fname;
        }

        public Object getMeetingAddress() {
            return meetingAddress;
        }

        public void setMeetingAddress(Object meetingAddress) {
            this.meetingAddress = meetingAddress;
        }

        public String getNewsReleasePath() {
            return newsReleasePath;
        }

        public void setNewsReleasePath(String newsReleasePath) {
            this.newsReleasePath = newsReleasePath;
        }

        public Object getSpeaker() {
            return speaker;
        }

        public void setSpeaker(Object speaker) {
            this.speaker = speaker;
        }

        public Object getOrganizer() {
            return organizer;
        }

        public void setOrganizer(Object organizer) {
            this.organizer = organizer;
        }

        public Object getCintroduction() {
            return cintroduction;
        }

        public void setCintroduction(Object cintroduction) {
            this.cintroduction = cintroduction;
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

        public Object getMeetingStartTime() {
            return meetingStartTime;
        }

        public void setMeetingStartTime(Object meetingStartTime) {
            this.meetingStartTime = meetingStartTime;
        }

        public int getTotalnum() {
            return totalnum;
        }

        public void setTotalnum(int totalnum) {
            this.totalnum = totalnum;
        }

        public Object getRsCompanyId() {
            return rsCompanyId;
        }

        public void setRsCompanyId(Object rsCompanyId) {
            this.rsCompanyId = rsCompanyId;
        }

        public String getNewstypeid() {
            return newstypeid;
        }

        public void setNewstypeid(String newstypeid) {
            this.newstypeid = newstypeid;
        }

        public String getNewsimg() {
            return newsimg;
        }

        public void setNewsimg(String newsimg) {
            this.newsimg = newsimg;
        }

        /**
         * Returns the untyped value as stored; a caller that wants text has to check its type
         * first.
         */
        public Object getStockCode() {
            return StockCode;
        }

        public void setStockCode(Object StockCode) {
            this.StockCode = StockCode;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public void setPublishtime(String publishtime) {
            this.publishtime = publishtime;
        }

        public Object getMeetingTime() {
            return meetingTime;
        }

        public void setMeetingTime(Object meetingTime) {
            this.meetingTime = meetingTime;
        }

        public Object getRsdetail() {
            return rsdetail;
        }

        public void setRsdetail(Object rsdetail) {
            this.rsdetail = rsdetail;
        }

        public String getNewsReleaseName() {
            return newsReleaseName;
        }

        public void setNewsReleaseName(String newsReleaseName) {
            this.newsReleaseName = newsReleaseName;
        }

        public Object getMeetingDate() {
            return meetingDate;
        }

        public void setMeetingDate(Object meetingDate) {
            this.meetingDate = meetingDate;
        }
    }
}
