/*
 * Models a paged list response: an integer status, a message, and a PageBeanBean that holds paging
 * counters and the ListBean meeting records of one page. ListBean has the same meeting fields as
 * the apply response record, plus a picture URL and a listtimes string. Its buildTimeStr(Date)
 * formats the time slots as separate lines, or as one semicolon-joined string when a reference day
 * is passed. In that case the date is left out for a slot that starts at exactly that moment.
 * Nothing here pages or sorts; all values are stored as given.
 */
package com.pelvatia.financeclient.net.module;

import com.pelvatia.financeclient.utils.DateUtil;
import com.pelvatia.financeclient.utils.HlpUtils;

import java.util.Date;
import java.util.List;

/**
 * 活动申请列表
 */

public class ActivityListResp {

    /**
     * status : 1
     * msg : success
     */

    private int status;
    /**
     * The page data lives in this object rather than in a data field; it is null until set.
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
     * currentPage, pageSize, totalCount, totalPage and index are stored as received and are never
     * checked against the size of list here.
     */
    public static class PageBeanBean {
        /**
         * currentPage : 1
         * pageSize : 1
         * totalCount : 2
         * totalPage : 2
         * index : 0
         */

        private int currentPage;
        private int pageSize;
        private int totalCount;
        private int totalPage;
        private int index;
        /**
         * Records for this page; null until set.
         */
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
         * Same meeting fields as the apply response record, plus pic_url and listtimes; date and
         * time values stay as raw yyyy-MM-dd HH:mm strings.
         */
        public static class ListBean {
            /**
             * sid : 9018f9cf77464464926e1d0026bfb68a
             * company_sid : 85728
             * board_meeting_time : 2018-06-30 19:00
             * perform_deadline : 2018-06-28 18:00
             * meeting_name : xxxx的子
             * meeting_time_begin : 2018-06-13 19:00
             * meeting_time_end : 2018-06-23 18:00
             * meeting_time_qty : 2
             * meeting_place : 北京市
             * meeting_lang : 简体中文
             * times : [{"begin_time":"2018-05-25 15:55","end_time":"2018-05-26 15:55"},{"begin_time":"2018-06-01 15:55","end_time":"2018-06-01 15:55"}]
             */

            String sid;
            private String company_sid;
            private String stock_code;
            private String company_name;
            private String logo_url;
            private String board_meeting_time;
            private String perform_deadline;
            private String meeting_name;
            private String meeting_time_begin;
            private String meeting_time_end;
            /**
             * A boxed Integer, so an absent value stays null rather than 0; unboxing it unchecked
             * throws.
             */
            private Integer meeting_time_qty;
            private String meeting_place;
            private String meeting_org_sid;
            private String pic_url;
            private String meeting_org_name;
            private String meeting_lang;
            private String meeting_type;
            private String phone_call_info;
            private String network_info;
            /**
             * linkers, times, sid and listtimes have package access, so classes in this package
             * can reach them directly.
             */
            List<ActivityLinker> linkers;
            List<ActivityTime> times;
            /**
             * Only read and written through its accessors; buildTimeStr neither fills nor reads
             * it.
             */
            String listtimes;

            public String getListtimes() {
                return listtimes;
            }

            public void setListtimes(String listtimes) {
                this.listtimes = listtimes;
            }

            public Integer getMeeting_time_qty() {
                return meeting_time_qty;
            }

            public void setMeeting_time_qty(Integer meeting_time_qty) {
                this.meeting_time_qty = meeting_time_qty;
            }

            public List<ActivityTime> getTimes() {
                return times;
            }

            public void setTimes(List<ActivityTime> times) {
                this.times = times;
            }

            public String getSid() {
                return sid;
            }

            public void setSid(String sid) {
                this.sid = sid;
            }

            public List<ActivityLinker> getLinkers() {
                return linkers;
            }

            public void setLinkers(List<ActivityLinker> linkers) {
                this.linkers = linkers;
            }


            public String getCompany_sid() {
                return company_sid;
            }

            public void setCompany_sid(String company_sid) {
                this.company_sid = company_sid;
            }

            public String getStock_code() {
                return stock_code;
            }

            public void setStock_code(String stock_code) {
                this.stock_code = stock_code;
            }

            public String getCompany_name() {
                return company_name;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }

            public String getLogo_url() {
                return logo_url;
            }

            public void setLogo_url(String logo_url) {
                this.logo_url = logo_url;
            }

            public String getBoard_meeting_time() {
                return board_meeting_time;
            }

            public void setBoard_meeting_time(String board_meeting_time) {
                this.board_meeting_time = board_meeting_time;
            }

            public String getPerform_deadline() {
                return perform_deadline;
            }

            public void setPerform_deadline(String perform_deadline) {
                this.perform_deadline = perform_deadline;
            }

            public String getMeeting_name() {
                return meeting_name;
            }

            public void setMeeting_name(String meeting_name) {
                this.meeting_name = meeting_name;
            }

            public String getMeeting_time_begin() {
                return meeting_time_begin;
            }

            public void setMeeting_time_begin(String meeting_time_begin) {
                this.meeting_time_begin = meeting_time_begin;
            }

            public String getMeeting_time_end() {
                return meeting_time_end;
            }

            public void setMeeting_time_end(String meeting_time_end) {
                this.meeting_time_end = meeting_time_end;
            }

            public String getMeeting_place() {
                return meeting_place;
            }

            public void setMeeting_place(String meeting_place) {
                this.meeting_place = meeting_place;
            }

            public String getMeeting_lang() {
                return meeting_lang;
            }

            public void setMeeting_lang(String meeting_lang) {
                this.meeting_lang = meeting_lang;
            }

            public String getMeeting_org_sid() {
                return meeting_org_sid;
            }

            public void setMeeting_org_sid(String meeting_org_sid) {
                this.meeting_org_sid = meeting_org_sid;
            }

            public String getPic_url() {
                return pic_url;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }

            public String getMeeting_org_name() {
                return meeting_org_name;
            }

            public void setMeeting_org_name(String meeting_org_name) {
                this.meeting_org_name = meeting_org_name;
            }

            public String getPhone_call_info() {
                return phone_call_info;
            }

            public void setPhone_call_info(String phone_call_info) {
                this.phone_call_info = phone_call_info;
            }

            public String getNetwork_info() {
                return network_info;
            }

            public void setNetwork_info(String network_info) {
                this.network_info = network_info;
            }

            public String getMeeting_type() {
                return meeting_type;
            }

            public void setMeeting_type(String meeting_type) {
                this.meeting_type = meeting_type;
            }

            /**
             * 构建时间
             * @param day 开始时间与 day 相同时不输出日期；传入 day 时各段以分号分隔，否则换行
             */
            public String buildTimeStr(Date day) {
                // Null or empty times gives an empty string. With day null, every slot shows its
                // date and slots are separated by newlines.
                if (times!=null && times.size()>0) {
                    StringBuffer sb = new StringBuffer();
                    // The current year is read once per call and passed with each start date to
                    // DateUtil.
                    int year = Integer.parseInt(HlpUtils.date2Str(new Date(),"yyyy"));
                    for(int i=0;i< times.size();i++){
                        ActivityTime time = times.get(i);
                        try {
                            // Both ends are parsed and the date text is built before anything is
                            // appended. If any of these steps throws, the slot adds no text but
                            // still gets its separator.
                            Date date = HlpUtils.str2Date(time.getBegin_time(), "yyyy-MM-dd HH:mm");
                            Date date2 = HlpUtils.str2Date(time.getEnd_time(), "yyyy-MM-dd HH:mm");
                            String datStr = DateUtil.getChineseDateStringWithWeekName(date, year);
                            // Date.equals compares the exact instant, so the date is left out only
                            // when day equals the start to the millisecond. For example, day
                            // 2018-05-25 15:55 matches a slot starting then, but midnight of that
                            // day does not; a null day never matches.
                            if(!date.equals(day)){
                                sb.append(datStr);
                            }
                            // A slot whose start equals its end shows no clock range, only the
                            // date text, or nothing at all when the date is also left out.
                            if(!date.equals(date2)){
                                // The comma follows only a printed date, so a slot with a skipped
                                // date yields just 15:55-16:30 with no leading comma.
                                if(!date.equals(day)) {
                                    sb.append(",");
                                }
                                sb.append(HlpUtils.date2Str(date, "HH:mm"));
                                // No spaces around the dash here, unlike the apply response
                                // version.
                                sb.append("-");
                                sb.append(HlpUtils.date2Str(date2, "HH:mm"));
                            }
                        } catch (Exception e) {
                            // A failure prints the trace and the loop continues with the next
                            // slot.
                            e.printStackTrace();
                        }
                        if(i<times.size()-1){
                            // A semicolon separates slots when a day is given, a newline
                            // otherwise, and nothing follows the last slot; two slots a and b with
                            // day set give a;b.
                            sb.append(day!=null?";":"\n");
                        }
                    }
                    return sb.toString();
                }
                return "";
            }


        }
    }
}
