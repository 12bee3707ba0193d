/*
 * Holds one paged response of live and roadshow video rows: a status code and message at the top,
 * a PageBeanBean with paging counters, and its list of ListBean rows. The only methods that do
 * more than get or set a field are the two meeting getters and getVideo_state_name in ListBean.
 * Callers reach rows by chaining getPageBean().getList(), and either step returns null when
 * nothing was set, so check both before iterating.
 */
package com.pelvatia.financeclient.net.module;

import java.util.List;

public class LiveVideoListResp {
    /**
     * Login mode codes 0, 1 and 2. Nothing in this class compares against them, and login_mode
     * below is a nullable Integer, so null-check it before matching it to these constants.
     */
    public static final int LOGIN_MODE_DIRECT = 0;
    public static final int LOGIN_MODE_PASSWORD = 1;
    public static final int LOGIN_MODE_WHITE_LIST = 2;
    /**
     * Values meant for the String field row_type; compare with equals, since == on strings tests
     * identity, not content.
     */
    public static final String ROW_TYPE_LIVE = "live";
    public static final String ROW_TYPE_ROADSHOW = "roadshow";

    /**
     * Plain int, so it reads 0 when never set, which cannot be told apart from a real 0.
     */
    private int status;

    /**
     * Null until set; holds the paging counters and the row list.
     */
    private PageBeanBean pageBean;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public PageBeanBean getPageBean() {
        return pageBean;
    }

    public void setPageBean(PageBeanBean pageBean) {
        this.pageBean = pageBean;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Paging envelope: currentPage, pageSize, totalCount, totalPage and index are ints that read 0
     * when unset. list stays null if never set, which is not the same as an empty list.
     */
    public static class PageBeanBean {
        private int currentPage;
        private int pageSize;
        private int totalCount;
        private int totalPage;
        private int index;
        private List<ListBean> list;

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One row. Primitive fields such as viewcount, createtime, videostatus, ish5 and iswhite
         * read 0 when unset, while login_mode, video_state and roomid are Integer and read null,
         * so unboxing them straight into an int throws NullPointerException.
         */
        public static class ListBean {

            private int viewcount;
            /**
             * createtime and publishtime are long, so values above 2147483647 fit without
             * overflow.
             */
            private long createtime;
            private String newstitle;
            private String newsimg;
            private String newsid;
            private int videostatus;
            private String row_type;
            private String linkurl;
            private long publishtime;
            private String platname;
            private String newstypeid;
            private int ish5;
            private int iswhite;
            /**
             * totalnum is a String, not a number; parse it before any arithmetic and handle text
             * that does not parse.
             */
            private String totalnum;
            private Integer login_mode;
            private String room_sid;
            private String records;
            private String notify_setting;
            private Integer video_state;
            /**
             * These four fields have no private modifier, so other classes in this package can
             * read them directly and get null, bypassing the getters that turn null into "".
             */
            String speaker;
            String meetingDate;
            String meetingStartTime;
            Integer roomid;

            public String getRow_type() {
                return row_type;
            }

            public void setRow_type(String row_type) {
                this.row_type = row_type;
            }

            public long getCreatetime() {
                return createtime;
            }

            public void setCreatetime(long createtime) {
                this.createtime = createtime;
            }

            public String getNewsimg() {
                return newsimg;
            }

            public void setNewsimg(String newsimg) {
                this.newsimg = newsimg;
            }

            public long getPublishtime() {
                return publishtime;
            }

            public void setPublishtime(long publishtime) {
                this.publishtime = publishtime;
            }

            public long getUpdatetime() {
                return updatetime;
            }

            public void setUpdatetime(long updatetime) {
                this.updatetime = updatetime;
            }

            /**
             * Declared after its accessors; Java field order has no effect on access, so it
             * behaves like the other fields.
             */
            private long updatetime;

            public String getNewstitle() {
                return newstitle;
            }

            public void setNewstitle(String newstitle) {
                this.newstitle = newstitle;
            }

            public int getVideostatus() {
                return videostatus;
            }

            public void setVideostatus(int videostatus) {
                this.videostatus = videostatus;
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

            public String getNewstypeid() {
                return newstypeid;
            }

            public void setNewstypeid(String newstypeid) {
                this.newstypeid = newstypeid;
            }

            public int getIswhite() {
                return iswhite;
            }

            public void setIswhite(int iswhite) {
                this.iswhite = iswhite;
            }

            public int getIsh5() {
                return ish5;
            }

            public void setIsh5(int ish5) {
                this.ish5 = ish5;
            }

            public String getTotalnum() {
                return totalnum;
            }

            public void setTotalnum(String totalnum) {
                this.totalnum = totalnum;
            }

            public String getRoom_sid() {
                return room_sid;
            }

            public void setRoom_sid(String room_sid) {
                this.room_sid = room_sid;
            }

            public Integer getLogin_mode() {
                return login_mode;
            }

            public void setLogin_mode(Integer login_mode) {
                this.login_mode = login_mode;
            }

            public String getRecords() {
                return records;
            }

            public void setRecords(String records) {
                this.records = records;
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

            public String getSpeaker() {
                return speaker;
            }

            public void setSpeaker(String speaker) {
                this.speaker = speaker;
            }

            /**
             * Returns "" instead of null so callers can display or concatenate without a check;
             * the stored field itself stays null.
             */
            public String getMeetingDate() {
                if (meetingDate == null) return "";
                return meetingDate;
            }

            public void setMeetingDate(String meetingDate) {
                this.meetingDate = meetingDate;
            }

            /**
             * Same null-to-"" rule as getMeetingDate.
             */
            public String getMeetingStartTime() {
                if (meetingStartTime == null) return "";
                return meetingStartTime;
            }

            public void setMeetingStartTime(String meetingStartTime) {
                this.meetingStartTime = meetingStartTime;
            }

            public Integer getRoomid() {
                return roomid;
            }

            public void setRoomid(Integer roomid) {
                this.roomid = roomid;
            }

            /**
             * Maps video_state to a label: 0 gives "预约中", 1 gives "直播中", and any other value, for
             * example 2, gives "回看".
             */
            public String getVideo_state_name() {
                // Writes -1 into the field when it is null, so after one call getVideo_state
                // returns -1 instead of null; -1 then falls through to "回看".
                if (video_state == null) video_state = -1;
                //状态 0预约中 1直播中 其余回看
                if (video_state == 0) {
                    return "预约中";
                } else if (video_state == 1) {
                    return "直播中";
                } else return "回看";
            }
        }
    }
}
