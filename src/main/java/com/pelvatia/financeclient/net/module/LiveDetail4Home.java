/*
 * Flat holder of string and Integer fields, with three static int codes for video_state. Fields
 * carry no access modifier, so code in this package can read and write them without the accessors,
 * and neither path validates anything.
 */
package com.pelvatia.financeclient.net.module;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so the JVM derives one from the class shape, and any
 * field change breaks reading instances written before it.
 */
public class LiveDetail4Home implements Serializable{
    String newstitle;
    /**
     * Integer here, though HomeBean's nested beans and LiveVideoDetailResp.DataBean keep
     * newstypeid as a String.
     */
    Integer newstypeid;
    String newsid;
    Integer whiteswitch;
    Integer roomid;
    Integer video_state;
    /**
     * Text held apart from video_state; nothing keeps the two in step.
     */
    String video_state_name;
    /**
     * Boxed and null until set, the same type as LiveVideoDetailResp.DataBean.login_mode.
     */
    Integer login_mode;

    public Integer getLogin_mode() {
        return login_mode;
    }

    public void setLogin_mode(Integer login_mode) {
        this.login_mode = login_mode;
    }

    /**
     * Static, so shared by every instance and not written by Java serialization. Checking
     * getVideo_state() == video_state_living unboxes the Integer: a state of 1 matches, but a null
     * state throws NullPointerException.
     */
    public static int video_state_booking=0;//活动未开播
    public static int video_state_living=1; //活动进行中
    public static int video_state_playback=-1;//活动已结束

    String room_sid;
    String meetingTime;
    /**
     * A String, so arithmetic needs Integer.parseInt, which throws NumberFormatException on
     * non-numeric text.
     */
    String totalnum;
    String meetingStartTime;
    String speaker;
    String meetingDate;
    Integer viewcount;
    String newsimg;
    String platname;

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

    public String getMeetingTime() {
        return meetingTime;
    }

    public void setMeetingTime(String meetingTime) {
        this.meetingTime = meetingTime;
    }

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getMeetingStartTime() {
        return meetingStartTime;
    }

    public void setMeetingStartTime(String meetingStartTime) {
        this.meetingStartTime = meetingStartTime;
    }

    public String getTotalnum() {
        return totalnum;
    }

    public void setTotalnum(String totalnum) {
        this.totalnum = totalnum;
    }

    public String getSpeaker() {
        return speaker;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    public String getMeetingDate() {
        return meetingDate;
    }

    public void setMeetingDate(String meetingDate) {
        this.meetingDate = meetingDate;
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

    public String getRoom_sid() {
        return room_sid;
    }

    public void setRoom_sid(String room_sid) {
        this.room_sid = room_sid;
    }

    public Integer getVideo_state() {
        return video_state;
    }

    public void setVideo_state(Integer video_state) {
        this.video_state = video_state;
    }

    public Integer getNewstypeid() {
        return newstypeid;
    }

    public void setNewstypeid(Integer newstypeid) {
        this.newstypeid = newstypeid;
    }

    public String getVideo_state_name() {
        return video_state_name;
    }

    public void setVideo_state_name(String video_state_name) {
        this.video_state_name = video_state_name;
    }
}
