/*
 * Adds events with a ten-minute alert reminder to the device calendar through the CalendarContract
 * provider, and finds or deletes events by title. New events go into one app-owned local calendar:
 * checkAndAddCalendarAccount finds it by account name and creates it on first use, and
 * addCalendarEvent needs its id. Every query closes its cursor in a finally block. Each method
 * returns quietly, or returns -1 or false, when the provider yields no cursor or URI. The provider
 * requires the calendar read and write permissions.
 */
package com.pelvatia.financeclient.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import java.util.TimeZone;

public class CalendarReminderUtils {

    /**
     * These values identify the app's own calendar. checkCalendarAccount finds it by
     * CALENDARS_ACCOUNT_NAME alone, so changing that name creates a second calendar on the next
     * use.
     */
    private static String CALENDARS_NAME = "examplecal";
    private static String CALENDARS_ACCOUNT_NAME = "calendar@mail.example";
    private static String CALENDARS_ACCOUNT_TYPE = "com.android.examplecal";
    private static String CALENDARS_DISPLAY_NAME = "示例日历";

    public static String CALENDER_URL = "content://com.android.calendar/calendars";
    public static String CALENDER_EVENT_URL = "content://com.android.calendar/events";
    public static String CALENDER_REMINDER_URL = "content://com.android.calendar/reminders";

    /**
     * 检查是否已经添加了日历账户，如果没有添加先添加一个日历账户再查询
     *
     * @return 日历账户的id，失败返回-1
     */
    public static int checkAndAddCalendarAccount(Context context) {
        // After a successful insert, the id is read back through a fresh query rather than taken
        // from the insert's URI.
        int oldId = checkCalendarAccount(context);
        if (oldId >= 0) {
            return oldId;
        } else {
            long addId = addCalendarAccount(context);
            if (addId >= 0) {
                return checkCalendarAccount(context);
            } else {
                return -1;
            }
        }
    }

    /**
     * 检查是否存在日历账户
     *
     * @return 日历账户的id，不存在返回-1
     */
    private static int checkCalendarAccount (Context context) {
        // Matches every calendar whose account_name equals the app's account. If several exist,
        // the first row's _ID is used.
        Cursor cursor = context.getContentResolver().query(Uri.parse(CALENDER_URL), null, "account_name=?",
                new String[]{CALENDARS_ACCOUNT_NAME}, null);

        try {
            if (null == cursor) {
                return -1;
            }
            int count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            } else {
                return -1;
            }
        } finally {
            // Closes the cursor on every path, including the early returns above.
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    /**
     * 添加日历账户，必须要添加了日历账户才能在手机日历效果那里同步显示账户，才能在事件日程里添加日程否则没有权限也不会添加成功
     *
     * @return 新账户的id，失败返回-1
     */
    private static long addCalendarAccount(Context context) {
        // The calendar takes the device's default time zone at the moment it is created.
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);

        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        // CAL_ACCESS_OWNER gives full rights over the calendar being created.
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());

        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
        Uri calendarUri = Uri.parse(CALENDER_URL);
        // The provider only accepts calendar inserts from a sync adapter. The URI must carry
        // CALLER_IS_SYNCADAPTER plus the account name and type, or the insert is rejected.
        calendarUri = calendarUri.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER,
                "true").appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build();
        Uri result = context.getContentResolver().insert(calendarUri, value);
        // parseId reads the trailing numeric segment of the returned URI as the new row's id.
        return result==null ? -1 : ContentUris.parseId(result);
    }

    /**
     * 添加日历事件
     *
     */
    public static void addCalendarEvent(Context context,String title,String desc,long begin,long endtime) {
        if (null == context) {
            return;
        }
        // On the first call this also creates the app's calendar, so adding one event may add the
        // account too.
        int calId = checkAndAddCalendarAccount(context); //获取日历账户的id
        if (calId < 0) { //获取账户id失败直接返回，添加日历事件失败
            return;
        }
        //添加日历事件
        ContentValues event = new ContentValues();
        event.put("title", title);
        event.put("description", desc);
        event.put("calendar_id", calId); //插入账户的id
        // begin and endtime are epoch milliseconds in UTC, as the provider expects for DTSTART and
        // DTEND.
        event.put(CalendarContract.Events.DTSTART, begin);
        event.put(CalendarContract.Events.DTEND, endtime);
        event.put(CalendarContract.Events.HAS_ALARM, 1);//设置有闹钟提醒
        // This zone is fixed and independent of the device zone used when the calendar was
        // created.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");  //这个是时区，必须有，
        //添加事件
        Uri newEvent = context.getContentResolver().insert(Uri.parse(CALENDER_EVENT_URL), event);
        if (newEvent == null) { //添加日历事件失败直接返回
            return;
        }
        //事件提醒的设定
        ContentValues values = new ContentValues();
        // The reminder links to the event through the id parsed from its URI, so it can only be
        // added after the event insert succeeds.
        values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
        // 提前10分钟有提醒
        values.put(CalendarContract.Reminders.MINUTES, 10);
        // METHOD_ALERT asks the calendar app to show an on-device alert rather than send an email
        // or SMS.
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        Uri uri = context.getContentResolver().insert(Uri.parse(CALENDER_REMINDER_URL), values);
        if (uri == null) { //添加闹钟提醒失败直接返回
        }
    }


    /**
     * 查询是否存在日历事件
     *
     * @param eventTitle 日历事件标题
     */
    public static boolean hasInCalendarEvent(Context context, String eventTitle) {
        if (null == context) {
            return false;
        }
        // Deleted events stay in the table with a flag until they are synced, so deleted != 1
        // excludes them. The title must match exactly.
        Cursor eventCursor = context.getContentResolver().query(Uri.parse(CALENDER_EVENT_URL), null,
                "deleted != 1 and title=?", new String[]{eventTitle}, null);

        try {
            if (null == eventCursor) { //不存在日历事件
                return false;
            }

            // Any matching row counts, from any calendar on the device, not only the app's own.
            if (eventCursor.getCount() > 0) {  //存在日历事件
                return true;
            }
        } finally {
            if (null != eventCursor) {
                eventCursor.close();
            }
        }
        return false;
    }


    /**
     * 删除日历事件,通过id删除
     *
     * @param eventTitle 日历事件标题
     */
    public static void deleteCalendarEvent(Context context,String eventTitle) {

        if (null == context) {
            return;
        }
        // Uses the same search as hasInCalendarEvent, so matching events in any calendar are
        // candidates for deletion, not only those in the app's calendar.
        Cursor eventCursor = context.getContentResolver().query(Uri.parse(CALENDER_EVENT_URL), null,
                "deleted != 1 and title=?", new String[]{eventTitle}, null);
        try {
            if (null == eventCursor) { //不存在日历事件
                return;
            }
            if (eventCursor.getCount() > 0) { //遍历所有事件，删除标题匹配的事件
                eventCursor.moveToFirst();
                String eventName;
                int eventId;
                for (int i = 0; i < eventCursor.getCount(); i++) {
                    // Calendars._ID is the shared _id column name, so it also finds the event id
                    // in this events cursor.
                    eventId = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Calendars._ID));
                    eventName = eventCursor.getString(eventCursor.getColumnIndex("title"));
                    // The query already matched the title. This extra check also makes a null or
                    // empty title delete nothing.
                    if (!TextUtils.isEmpty(eventTitle) && eventTitle.equals(eventName)) {
                        // Each match is deleted through its own URI, built by appending its id to
                        // the events URI.
                        Uri deleteUri = ContentUris.withAppendedId(Uri.parse(CALENDER_EVENT_URL), eventId);
                        int rows = context.getContentResolver().delete(deleteUri, null, null);
                        if (rows == -1) { //事件删除失败
                            return;
                        }
                    }

                    // Advances after every row, matched or not, so the loop visits getCount rows
                    // in order.
                    eventCursor.moveToNext();
                }
            }
        } finally {
            if (null != eventCursor) {
                eventCursor.close();
            }
        }
    }

}
