/*
 * Plain data holders with no logic of their own: HomeBean wraps a msg string, a boxed status and
 * one DataBean, and DataBean holds four lists, three typed with the nested beans below and one
 * with PelvaTiaBusinessItem. Every accessor reads or writes its field directly, with no
 * validation, defaulting or copying, so whatever a setter receives, null included, is exactly what
 * the matching getter returns. Any level may therefore be missing, from data down to a single list
 * or boxed number. Of all the types here, only BusinessListBean implements Serializable.
 */
package com.pelvatia.financeclient.net.module;

import com.pelvatia.financeclient.fragment.business.PelvaTiaBusinessItem;

import java.io.Serializable;
import java.util.List;

/**
 * A fresh instance has msg, data and status all null. A chain such as
 * getData().getNewsList().size() throws NullPointerException if either data or the list was never
 * set, so each level needs its own check.
 */
public class HomeBean {

    private String msg;
    private DataBean data;
    /**
     * Boxed Integer, so it reads null when unset rather than 0. Writing getStatus() == 0 unboxes
     * it and throws NullPointerException in that case, while
     * Integer.valueOf(0).equals(getStatus()) returns false instead.
     */
    private Integer status;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Groups four independent lists. Any of them may be null as well as empty, so code that
     * iterates must treat both as no items, and setting one list never touches the others.
     */
    public static class DataBean {
        private List<NewsListBean> newsList;
        private List<RoadShowListBean> roadShowList;
        private List<VideoListBean> videoList;
        /**
         * Elements are PelvaTiaBusinessItem objects from the fragment package, so this bean depends
         * on that class. Changing the element type changes what gets built for this list.
         */
        private List<PelvaTiaBusinessItem> businessList;

        /**
         * Returns the held list itself, not a copy, so adding to or removing from the result
         * changes this bean; the other list getters behave the same way.
         */
        public List<NewsListBean> getNewsList() {
            return newsList;
        }

        /**
         * Stores the caller's reference as is, so later edits the caller makes to that list show
         * through getNewsList(), and passing null clears it.
         */
        public void setNewsList(List<NewsListBean> newsList) {
            this.newsList = newsList;
        }

        public List<RoadShowListBean> getRoadShowList() {
            return roadShowList;
        }

        public void setRoadShowList(List<RoadShowListBean> roadShowList) {
            this.roadShowList = roadShowList;
        }

        public List<VideoListBean> getVideoList() {
            return videoList;
        }

        public void setVideoList(List<VideoListBean> videoList) {
            this.videoList = videoList;
        }

        public List<PelvaTiaBusinessItem> getBusinessList() {
            return businessList;
        }

        public void setBusinessList(List<PelvaTiaBusinessItem> businessList) {
            this.businessList = businessList;
        }

        /**
         * One newsList entry: id, title, image, platname and newstypeid as strings, with a boxed
         * viewcount and a boxed Long updatetime, every field nullable.
         */
        public static class NewsListBean {

            /**
             * Boxed, so an unset count is null and assigning getViewcount() to an int throws
             * NullPointerException. As an Integer it also cannot hold a count above 2147483647.
             */
            private Integer viewcount;
            private String newsid;
            private String newsimg;
            private String newstitle;
            private String platname;
            /**
             * Long rather than long, so absence reads as null instead of 0; the class applies no
             * unit or format to the number.
             */
            private Long updatetime;
            /**
             * Kept as a String here and in VideoListBean, while LiveDetail4Home holds newstypeid
             * as an Integer, so moving a value between them needs Integer.parseInt or
             * String.valueOf.
             */
            private String newstypeid;

            public String getNewstitle() {
                return newstitle;
            }

            public void setNewstitle(String newstitle) {
                this.newstitle = newstitle;
            }

            public String getNewsid() {
                return newsid;
            }

            public void setNewsid(String newsid) {
                this.newsid = newsid;
            }

            public Integer getViewcount() {
                return viewcount;
            }

            public void setViewcount(Integer viewcount) {
                this.viewcount = viewcount;
            }


            public String getNewsimg() {
                return newsimg;
            }

            public void setNewsimg(String newsimg) {
                this.newsimg = newsimg;
            }


            public String getPlatname() {
                return platname;
            }

            public void setPlatname(String platname) {
                this.platname = platname;
            }

            public Long getUpdatetime() {
                return updatetime;
            }

            public void setUpdatetime(Long updatetime) {
                this.updatetime = updatetime;
            }

            public String getNewstypeid() {
                return newstypeid;
            }

            public void setNewstypeid(String newstypeid) {
                this.newstypeid = newstypeid;
            }
        }

        /**
         * One roadShowList entry. Dates and times stay raw strings with no parsing, and several
         * fields are typed Object, so this class puts no shape on what they hold.
         */
        public static class RoadShowListBean {

            private String rsInfoId;
            private String title;
            private String stockCode;
            /**
             * meetingDate, meetingStartTime and meetingEndTime are independent strings; nothing
             * here checks that the end follows the start or that all three share a format.
             */
            private String meetingDate;
            private String urltype;
            private String meetingEndTime;
            private String meetingStartTime;
            private String meetingAddress;
            /**
             * Typed Object, so it keeps whatever was set, of any class; a reader must test with
             * instanceof before casting or risk ClassCastException. The same holds for companyLogo
             * and the file, path and video fields below.
             */
            private Object city;
            private String companyName;
            private Object companyLogo;

            /**
             * Read back as Object, so turning it into text needs a cast or String.valueOf, and
             * String.valueOf on a null field yields the four letters null rather than failing.
             */
            private Object newsReleaseName;//新闻稿文件名
            private Object newsReleasePath;//新闻稿路径

            private Object videoPath;//视频路径
            private Object investorDemoFileName;
            private Object investorDemoFilePath;
            /**
             * Boxed Integer, null until set; unboxing an unset value into an int throws
             * NullPointerException.
             */
            private Integer appointment;

            public String getUrltype() {
                return urltype;
            }

            public void setUrltype(String urltype) {
                this.urltype = urltype;
            }

            public Object getNewsReleaseName() {
                return newsReleaseName;
            }

            public void setNewsReleaseName(Object newsReleaseName) {
                this.newsReleaseName = newsReleaseName;
            }

            public Object getNewsReleasePath() {
                return newsReleasePath;
            }

            public void setNewsReleasePath(Object newsReleasePath) {
                this.newsReleasePath = newsReleasePath;
            }

            public Object getCity() {
                return city;
            }

            public void setCity(Object city) {
                this.city = city;
            }

            public Object getCompanyLogo() {
                return companyLogo;
            }

            public void setCompanyLogo(Object companyLogo) {
                this.companyLogo = companyLogo;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getRsInfoId() {
                return rsInfoId;
            }

            public void setRsInfoId(String rsInfoId) {
                this.rsInfoId = rsInfoId;
            }

            public Object getInvestorDemoFileName() {
                return investorDemoFileName;
            }

            public void setInvestorDemoFileName(Object investorDemoFileName) {
                this.investorDemoFileName = investorDemoFileName;
            }

            public Integer getAppointment() {
                return appointment;
            }

            public void setAppointment(Integer appointment) {
                this.appointment = appointment;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getStockCode() {
                return stockCode;
            }

            public void setStockCode(String stockCode) {
                this.stockCode = stockCode;
            }

            public String getMeetingEndTime() {
                return meetingEndTime;
            }

            public void setMeetingEndTime(String meetingEndTime) {
                this.meetingEndTime = meetingEndTime;
            }

            public Object getInvestorDemoFilePath() {
                return investorDemoFilePath;
            }

            public void setInvestorDemoFilePath(Object investorDemoFilePath) {
                this.investorDemoFilePath = investorDemoFilePath;
            }

            public String getMeetingAddress() {
                return meetingAddress;
            }

            public void setMeetingAddress(String meetingAddress) {
                this.meetingAddress = meetingAddress;
            }

            public Object getVideoPath() {
                return videoPath;
            }

            public void setVideoPath(Object videoPath) {
                this.videoPath = videoPath;
            }

            public String getMeetingStartTime() {
                return meetingStartTime;
            }

            public void setMeetingStartTime(String meetingStartTime) {
                this.meetingStartTime = meetingStartTime;
            }

            public String getMeetingDate() {
                return meetingDate;
            }

            public void setMeetingDate(String meetingDate) {
                this.meetingDate = meetingDate;
            }

            /**
             * Declared after the accessors, but an ordinary instance field like the others; where
             * it sits in the source changes nothing at run time.
             */
            private String rsTypeName;

            public String getRsTypeName() {
                return rsTypeName;
            }

            public void setRsTypeName(String rsTypeName) {
                this.rsTypeName = rsTypeName;
            }
        }

        /**
         * One videoList entry. It repeats every field of NewsListBean under the same names and
         * types, but the two share no supertype, so code written for one cannot take the other
         * without conversion.
         */
        public static class VideoListBean {
            private String newsid;
            /**
             * iswhite, ish5, whiteswitch and videostatus are Integers stored as given; nothing
             * limits them to particular values, and each may be null.
             */
            private Integer iswhite;
            private String h5linkurl;
            private String linkurl;
            private String newsimg;
            private String platname;
            private Integer viewcount;
            /**
             * Long here but a String in LiveVideoDetailResp.DataBean, so copying between the two
             * needs conversion; createtime and updatetime are Long too.
             */
            private Long publishtime;
            private String newstitle;

            private Long createtime;
            private Integer ish5;
            private Integer whiteswitch;
            private Integer videostatus;
            private Long updatetime;
            private Integer roomid;
            private String newstypeid;
            /**
             * Integer here, while LiveDetail4Home keeps totalnum as a String.
             */
            private Integer totalnum;
            private String meetingTime;

            public Long getCreatetime() {
                return createtime;
            }

            public void setCreatetime(Long createtime) {
                this.createtime = createtime;
            }

            public Integer getIsh5() {
                return ish5;
            }

            public void setIsh5(Integer ish5) {
                this.ish5 = ish5;
            }

            public Integer getWhiteswitch() {
                return whiteswitch;
            }

            public void setWhiteswitch(Integer whiteswitch) {
                this.whiteswitch = whiteswitch;
            }

            public Integer getRoomid() {
                return roomid;
            }

            public void setRoomid(Integer roomid) {
                this.roomid = roomid;
            }

            public String getNewstitle() {
                return newstitle;
            }

            public void setNewstitle(String newstitle) {
                this.newstitle = newstitle;
            }

            public Integer getVideostatus() {
                return videostatus;
            }

            public void setVideostatus(Integer videostatus) {
                this.videostatus = videostatus;
            }

            public String getMeetingTime() {
                return meetingTime;
            }

            public void setMeetingTime(String meetingTime) {
                this.meetingTime = meetingTime;
            }

            public String getH5linkurl() {
                return h5linkurl;
            }

            public void setH5linkurl(String h5linkurl) {
                this.h5linkurl = h5linkurl;
            }

            public String getNewsid() {
                return newsid;
            }

            public void setNewsid(String newsid) {
                this.newsid = newsid;
            }

            public Integer getTotalnum() {
                return totalnum;
            }

            public void setTotalnum(Integer totalnum) {
                this.totalnum = totalnum;
            }

            public Integer getIswhite() {
                return iswhite;
            }

            public void setIswhite(Integer iswhite) {
                this.iswhite = iswhite;
            }

            public Long getPublishtime() {
                return publishtime;
            }

            public void setPublishtime(Long publishtime) {
                this.publishtime = publishtime;
            }

            public Integer getViewcount() {
                return viewcount;
            }

            public void setViewcount(Integer viewcount) {
                this.viewcount = viewcount;
            }


            public String getNewsimg() {
                return newsimg;
            }

            public void setNewsimg(String newsimg) {
                this.newsimg = newsimg;
            }


            public String getPlatname() {
                return platname;
            }

            public void setPlatname(String platname) {
                this.platname = platname;
            }


            public String getLinkurl() {
                return linkurl;
            }

            public void setLinkurl(String linkurl) {
                this.linkurl = linkurl;
            }

            public Long getUpdatetime() {
                return updatetime;
            }

            public void setUpdatetime(Long updatetime) {
                this.updatetime = updatetime;
            }

            public String getNewstypeid() {
                return newstypeid;
            }

            public void setNewstypeid(String newstypeid) {
                this.newstypeid = newstypeid;
            }
        }

        /**
         * Four strings and Serializable, unlike the other beans in this file. With no
         * serialVersionUID declared, Java derives one from the class's shape, so changing its
         * fields or non-private methods makes copies serialized earlier fail to read back with
         * InvalidClassException.
         */
        public static class BusinessListBean implements Serializable{

            private String briefing;
            private String businesslogo;
            private String businessname;
            private String businessid;

            /**
             * Like every accessor here, returns or stores the value untouched. An unset businessid
             * reads null, and two instances with the same id are still unequal objects because
             * equals is not overridden.
             */
            public String getBusinessid() {
                return businessid;
            }

            public void setBusinessid(String businessid) {
                this.businessid = businessid;
            }

            public String getBusinessname() {
                return businessname;
            }

            public void setBusinessname(String businessname) {
                this.businessname = businessname;
            }

            public String getBusinesslogo() {
                return businesslogo;
            }

            public void setBusinesslogo(String businesslogo) {
                this.businesslogo = businesslogo;
            }

            public String getBriefing() {
                return briefing;
            }

            public void setBriefing(String briefing) {
                this.briefing = briefing;
            }

        }
    }
}
