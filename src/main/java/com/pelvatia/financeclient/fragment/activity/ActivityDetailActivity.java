/*
 * Shows the details of one meeting that arrives as JSON in the "detail" intent extra, and hides
 * every section whose data is missing. configViews caches the inflater and calls init, which
 * parses the extra, looks up the views and hands off to showDetail. showDetail fills the rows,
 * inflates one contact row per linker and makes the phone/call text, links, phone numbers and
 * e-mails tappable. Each onResume, checkApply asks ActivityApplyPresener whether the user has
 * already applied and shows either the "applied" label or the apply button. The apply button opens
 * ActivityApplyActivity with the same JSON.
 */
package com.pelvatia.financeclient.fragment.activity;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.stock.presener.ActivityApplyPresener;
import com.pelvatia.financeclient.base.BaseActivity;
import com.pelvatia.financeclient.listener.ResponseListener;
import com.pelvatia.financeclient.net.module.ActivityApplyResp;
import com.pelvatia.financeclient.net.module.ActivityLinker;
import com.pelvatia.financeclient.net.module.ActivityListResp;
import com.pelvatia.financeclient.net.module.User;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.DateUtil;
import com.pelvatia.financeclient.utils.HlpUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActivityDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;

    /**
     * Parsed from the "detail" extra in init and left null when the extra is absent; showDetail
     * then shows a toast and finishes, and checkApply and copyPlace both test for null before
     * using it.
     */
    private ActivityListResp.PageBeanBean.ListBean detailInfo;

    private ImageView logo_imageView;
    private TextView tv_title;
    private TextView stock_code_textView;
    private TextView company_name_textView;
    private TextView meeting_name_textView;
    private TextView time_textView;
    private TextView place_textView;
    private TextView callInfo_textView;
    private TextView network_textView;
    private TextView lang_textView;
    private TextView org_name_textView;
    private TextView board_meeting_time_textView;
    private TextView perform_end_textView;
    private TextView applied_textView;
    private TextView apply_textView;
    private TextView type_textView;
    private TextView copy_textView;

    LinearLayout callinfo_ll;
    LinearLayout lang_ll;
    LinearLayout org_ll;
    RelativeLayout place_ll;
    LinearLayout network_ll;
    RelativeLayout board_meeting_rl;
    RelativeLayout perform_end_rl;
    LinearLayout type_ll;
    LinearLayout linker_ll;

    private LayoutInflater inflater;

    /**
     * The first three are single characters that setTextLink compares while scanning for phone
     * numbers; the three tag markers drive html2text, which uses aEnd2.length() to step past a
     * closing tag.
     */
    static String plus = "+";
    static String sub = "-";
    static String blank = " ";
    static String aStart = "<a ";
    static String aEnd = ">";
    static String aEnd2 = "</a>";

    private String newsId;

    @Override
    public void configViews() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must be set before init runs, because init → showDetail → buildLinkerll inflates the
        // contact rows with it.
        inflater = getLayoutInflater();
        init();
    }

    @Override
    public void initDatas() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_act_detail;
    }

    /**
     * 初始化状态栏
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    protected void init() {
        // The key matches what ActivityItemAdapter.openDetail and gotoApply write, both from
        // JSON.toJSONString of the same bean type.
        String detail = this.getIntent().getStringExtra("detail");
        if (detail != null) {
            detailInfo = JSON.parseObject(detail, ActivityListResp.PageBeanBean.ListBean.class);
        }

        logo_imageView = (ImageView) findViewById(R.id.logo_imageView);
        tv_title = (TextView) findViewById(R.id.tv_title);
        stock_code_textView = (TextView) findViewById(R.id.stock_code_textView);
        company_name_textView = (TextView) findViewById(R.id.company_name_textView);
        meeting_name_textView = (TextView) findViewById(R.id.meeting_name_textView);
        time_textView = (TextView) findViewById(R.id.time_textView);
        place_textView = (TextView) findViewById(R.id.place_textView);
        callInfo_textView = (TextView) findViewById(R.id.callInfo_textView);
        network_textView = (TextView) findViewById(R.id.network_textView);
        lang_textView = (TextView) findViewById(R.id.lang_textView);
        org_name_textView = (TextView) findViewById(R.id.org_name_textView);
        board_meeting_time_textView = (TextView) findViewById(R.id.board_meeting_time_textView);
        perform_end_textView = (TextView) findViewById(R.id.perform_end_textView);
        applied_textView = (TextView) findViewById(R.id.applied_textView);
        apply_textView = (TextView) findViewById(R.id.apply_textView);

        place_ll = (RelativeLayout)findViewById(R.id.place_ll);
        lang_ll = (LinearLayout) findViewById(R.id.lang_ll);
        org_ll = (LinearLayout) findViewById(R.id.org_ll);
        callinfo_ll = (LinearLayout) findViewById(R.id.callinfo_ll);
        network_ll = (LinearLayout) findViewById(R.id.network_ll);
        linker_ll = (LinearLayout) findViewById(R.id.linker_ll);

        // Both apply controls start hidden; only a successful checkApply response makes one of
        // them visible, so for other organisers or on a request error neither appears.
        applied_textView.setVisibility(View.GONE);
        apply_textView.setVisibility(View.GONE);

        board_meeting_rl = (RelativeLayout) findViewById(R.id.board_meeting_rl);
        perform_end_rl = (RelativeLayout) findViewById(R.id.perform_end_rl);
        type_textView = (TextView) findViewById(R.id.type_textView);
        copy_textView = (TextView)findViewById(R.id.copy_textView);
        copy_textView.setOnClickListener(this);
        type_ll = (LinearLayout) findViewById(R.id.type_ll);

        // Runs last, because it writes to every view looked up above.
        showDetail();
    }

    private void showDetail() {
        if (detailInfo != null) {
            stock_code_textView.setText(detailInfo.getStock_code());
            company_name_textView.setText(detailInfo.getCompany_name());
            meeting_name_textView.setText(detailInfo.getMeeting_name());
            time_textView.setText(detailInfo.buildTimeStr(null));
            // Each optional section uses the same rule: HlpUtils.isEmpty hides the whole row,
            // otherwise the row is shown and its text is set.
            if (HlpUtils.isEmpty(detailInfo.getMeeting_place())) {
                place_ll.setVisibility(View.GONE);
            } else {
                place_ll.setVisibility(View.VISIBLE);
                place_textView.setText(detailInfo.getMeeting_place());
            }
            if (HlpUtils.isEmpty(detailInfo.getMeeting_type())) {
                type_ll.setVisibility(View.GONE);
            } else {
                type_ll.setVisibility(View.VISIBLE);
                type_textView.setText(detailInfo.getMeeting_type());
            }
            if (HlpUtils.isEmpty(detailInfo.getPhone_call_info())) {
                callinfo_ll.setVisibility(View.GONE);
            } else {
                callinfo_ll.setVisibility(View.VISIBLE);
                // Uses setTextLink instead of setText, so URLs and digit runs inside the call info
                // become clickable spans.
                setTextLink(callInfo_textView, detailInfo.getPhone_call_info());
            }

            if (HlpUtils.isEmpty(detailInfo.getNetwork_info())) {
                network_ll.setVisibility(View.GONE);
            } else {
                network_ll.setVisibility(View.VISIBLE);
                network_textView.setText(detailInfo.getNetwork_info());
            }
            if (HlpUtils.isEmpty(detailInfo.getMeeting_lang())) {
                lang_ll.setVisibility(View.GONE);
            } else {
                lang_ll.setVisibility(View.VISIBLE);
                lang_textView.setText(detailInfo.getMeeting_lang());
            }
            if (HlpUtils.isEmpty(detailInfo.getMeeting_org_name())) {
                org_ll.setVisibility(View.GONE);
            } else {
                org_ll.setVisibility(View.VISIBLE);
                org_name_textView.setText(detailInfo.getMeeting_org_name());
            }

            // The current year is read from today's date once and passed to both DateUtil
            // formatters below.
            int cur_year = Integer.parseInt(HlpUtils.date2Str(new Date(), "yyyy"));
            // Only null hides the row; a non-null value that fails to parse keeps the row visible
            // and blanks its text in the catch.
            if (detailInfo.getBoard_meeting_time() != null) {
                board_meeting_rl.setVisibility(View.VISIBLE);
                try {
                    String board = DateUtil.getChineseDateStringWithHhmm(HlpUtils.str2Date(detailInfo.getBoard_meeting_time(), "yyyy-MM-dd HH:mm"), cur_year);
                    board_meeting_time_textView.setText(board);
                } catch (Exception e) {
                    e.printStackTrace();
                    board_meeting_time_textView.setText("");
                }
            } else {
                board_meeting_rl.setVisibility(View.GONE);
                board_meeting_time_textView.setText("");
            }
            if (detailInfo.getPerform_deadline() != null) {
                perform_end_rl.setVisibility(View.VISIBLE);
                try {
                    // The deadline is parsed with a date-only pattern, while the board meeting
                    // time above also carries hours and minutes.
                    Date md = HlpUtils.str2Date(detailInfo.getPerform_deadline(), "yyyy-MM-dd");
                    String perform_end = DateUtil.getChineseDateString(md, cur_year);
                    perform_end_textView.setText(perform_end);
                } catch (Exception e) {
                    e.printStackTrace();
                    perform_end_textView.setText("");
                }
            } else {
                perform_end_rl.setVisibility(View.GONE);
                perform_end_textView.setText("");
            }

            // Tapping the network text passes it unchanged to webView as a URI; when the network
            // info is empty the row is hidden, so it cannot be tapped.
            network_textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView(detailInfo.getNetwork_info());
                }
            });

            // A non-null but empty list still shows the block, but the loop adds no rows to it.
            // Rows are appended to linker_ll without clearing it first.
            if (detailInfo.getLinkers() != null) {
                linker_ll.setVisibility(View.VISIBLE);
                // build linkers
                List<ActivityLinker> linkers = detailInfo.getLinkers();
                // A single contact gets the label "联系人" with no number. With several contacts, i
                // is incremented before the label is built, so the numbering starts at 1: three
                // linkers give 联系人1, 联系人2 and 联系人3.
                if (linkers.size() == 1) {
                    RelativeLayout ll = buildLinkerll(linkers.get(0), "");
                    linker_ll.addView(ll);
                } else {
                    for (int i = 0; i < linkers.size(); ) {
                        ActivityLinker linker = linkers.get(i++);
                        RelativeLayout ll = buildLinkerll(linker, "" + i);
                        linker_ll.addView(ll);
                    }
                }
            } else {
                linker_ll.setVisibility(View.GONE);
            }

            // pic_url takes priority, and logo_url is used only when pic_url is empty.
            if (HlpUtils.isEmpty(detailInfo.getPic_url())) {
                Glide.with(this).load(detailInfo.getLogo_url()).into(logo_imageView);
            } else {
                Glide.with(this).load(detailInfo.getPic_url()).into(logo_imageView);
            }
        } else {
            HlpUtils.showToastLong(getApplicationContext(), "没有详情信息");
            finish();
        }
    }

    private void gotoApply() {
        Intent intent = new Intent(this, ActivityApplyActivity.class);
        // The bean is serialised again under the same "detail" key, so ActivityApplyActivity
        // receives the same fields this screen parsed.
        intent.putExtra("detail", JSON.toJSONString(detailInfo));
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checking on every resume refreshes the applied/apply state after the user returns from
        // ActivityApplyActivity.
        checkApply();
    }

    /**
     * The query runs only for activities whose organiser sid is "pelvatia". With no logged-in user,
     * an empty member id is sent.
     */
    private void checkApply() {
        if (detailInfo != null && "pelvatia".equals(detailInfo.getMeeting_org_sid())) {
            User userInfo = AppUtil.getInstance().getUser();
            new ActivityApplyPresener().getMyDtActivityApply(detailInfo.getSid(), userInfo.getMemberid() == null ? "" : userInfo.getMemberid(), new ResponseListener<ActivityApplyResp>() {
                @Override
                public void onResponse(ActivityApplyResp resp) {
                    // A non-null data object means an application already exists. Otherwise the
                    // apply button is shown and wired to gotoApply; onError changes nothing.
                    if(resp.getData()!=null){
                        applied_textView.setVisibility(View.VISIBLE);
                        apply_textView.setVisibility(View.GONE);
                    }else{
                        applied_textView.setVisibility(View.GONE);
                        apply_textView.setVisibility(View.VISIBLE);
                        apply_textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gotoApply();
                            }
                        });
                    }
                }

                @Override
                public void onError(Exception e) {

                }
            });
        }
    }

    private RelativeLayout buildLinkerll(ActivityLinker linker, String lab) {
        // Passing this.linker_ll as the parent gives the row its layout params, while
        // attachToRoot=false leaves adding it to showDetail. The local variable shadows the field,
        // so the field is reached through this.
        RelativeLayout linker_ll = (RelativeLayout) inflater.inflate(R.layout.activity_act_detail_linker, this.linker_ll, false);
        TextView linker_label_textView = (TextView) linker_ll.findViewById(R.id.linker_label_textView);
        TextView linker_name_textView = (TextView) linker_ll.findViewById(R.id.linker_name_textView);
        TextView phone_textView = (TextView) linker_ll.findViewById(R.id.phone_textView);
        TextView email_textView = (TextView) linker_ll.findViewById(R.id.email_textView);
        linker_label_textView.setText("联系人" + lab);
        // The title is appended straight after the name with no separator; a null title gives the
        // name alone.
        linker_name_textView.setText(linker.getLinker_name() + (linker.getLinker_title() == null ? "" : linker.getLinker_title()));
        // Only a null phone or e-mail hides its line. When one is shown, its click listener
        // re-reads the value from the captured linker.
        if (linker.getPhone() == null) {
            phone_textView.setVisibility(View.GONE);
        } else {
            phone_textView.setVisibility(View.VISIBLE);
            phone_textView.setText(linker.getPhone());
            phone_textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callPhone(linker.getPhone());
                }
            });
        }
        if (linker.getEmail() == null) {
            email_textView.setVisibility(View.GONE);
        } else {
            email_textView.setVisibility(View.VISIBLE);
            email_textView.setText(linker.getEmail());
            email_textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendMail(linker.getEmail());
                }
            });
        }
        return linker_ll;
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call. If
     * no dialer exists, the ActivityNotFoundException is logged and the tap does nothing.
     */
    private void callPhone(String phone) {
        Uri uri = Uri.parse("tel:" + phone);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void sendMail(String mail) {
        // ACTION_SENDTO with a mailto: URI limits the choice to apps that handle mail addresses.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + mail));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void webView(String web) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(web));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 视图的点击关联处理事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.copy_textView:
                copyPlace();
                break;
            default:
        }
    }

    private void copyPlace() {
        // Copies only when a meeting place exists; otherwise the tap has no effect. mContext comes
        // from BaseActivity.
        if (detailInfo != null && !HlpUtils.isEmpty(detailInfo.getMeeting_place())) {
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", detailInfo.getMeeting_place());
            clipboard.setPrimaryClip(clip);
            HlpUtils.showToast(getApplicationContext(), "已复制");
        }
    }

    // 去掉 <a ...> 标签，只保留标签内的文字，并把 <br> 换成换行
    private static String html2text(String html) {
        // se is the index of the next unread character, and -1 ends the loop. Example: "Tel <a
        // href=x>123</a><br>ok" appends "Tel ", then "123", and se moves past "</a>"; the rest
        // "<br>ok" is appended and becomes "\nok", giving "Tel 123\nok".
        StringBuffer text = new StringBuffer();
        int se = 0;
        while (se > -1) {
            int es2 = html.indexOf(aStart, se);
            if (es2 > -1) {
                text.append(html, se, es2);

                int es3 = html.indexOf(aEnd, es2);
                if (es3 > 0) {
                    int es4 = html.indexOf(aEnd2, es3);
                    if (es4 > 0) {
                        text.append(html, es3 + 1, es4);
                        se = es4 + aEnd2.length();
                    } else {
                        // With no closing tag, everything after the opening tag's ">" is kept and
                        // scanning stops.
                        text.append(html.substring(es3 + 1));
                        se = -1;
                    }
                } else {
                    // With no ">" after "<a ", the rest of the string, tag text included, is kept
                    // as is.
                    text.append(html.substring(es2));
                    se = -1;
                }
            } else {
                text.append(html.substring(se));
                se = -1;
            }
        }
        // Replacement happens after tag stripping and matches only the exact lowercase forms
        // "<br>" and "<br/>".
        return text.toString().replace("<br>", "\n").replace("<br/>", "\n");
    }

    private void setTextLink(TextView textView, String phone) {
        String phone2 = html2text(phone);
        SpannableString style = new SpannableString(phone2);

        List<String> nums = new ArrayList<>();
        StringBuffer allnum = new StringBuffer();
        boolean inNum = false;
        String s = phone2;
        int ws = 0;
        // Collects every substring that starts at "http" (matched case-insensitively) and runs up
        // to the next space, or to the end of the text. ws jumps to that space, or to -1 when none
        // follows, which ends the loop.
        while (ws != -1) {
            ws = s.toLowerCase().indexOf("http", ws);
            if (ws > -1) {
                int wn = s.toLowerCase().indexOf(" ", ws);
                if (wn > ws) {
                    nums.add(phone2.substring(ws, wn));
                } else {
                    nums.add(phone2.substring(ws));
                }
                ws = wn;
            }
        }
        // Scans for number runs. A run starts at "+" or at any character HlpUtils.isNumeric
        // accepts, and continues through digits, "+", "-" and spaces. Example: "Call +86 21-1234
        // now" collects "+86 21-1234 ", trailing space included.
        for (int i = 0; i < phone2.length(); ) {
            String str = phone2.substring(i, i + 1);
            if (!inNum) {
                if (plus.equals(str) || HlpUtils.isNumeric(str)) {
                    allnum.append(str);
                    inNum = true;
                }
            } else if (plus.equals(str) || sub.equals(str) || HlpUtils.isNumeric(str) || blank.equals(str)) {
                allnum.append(str);
            } else {
                // Only runs longer than three characters are kept, so "Room 12," yields nothing
                // from "12".
                if (allnum.length() > 3) {
                    nums.add(allnum.toString());
                }
                allnum.setLength(0);
                inNum = false;
            }
            i++;
        }
        // Flushes a run that reaches the end of the text, since no terminating character triggered
        // the add inside the loop.
        if (allnum.length() > 3) {
            nums.add(allnum.toString());
        }

        if (nums.size() > 0) {
            for (int j = 0; j < nums.size(); ) {
                // indexOf places each span on the first occurrence of its text, so a repeated
                // number or URL is linked only once.
                int i = phone2.indexOf(nums.get(j));
                final String txt = nums.get(j);
                //用了SpannableString就接设置style了
                style.setSpan(new ClickableSpan() {
                    //文字颜色
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(mContext.getResources().getColor(R.color.color_blue, null));
                        // Links are drawn in R.color.color_blue without the default underline.
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        if (txt != null) {
                            // Text starting with "http" opens in a browser through webView;
                            // anything else is dialled as is, spaces and dashes included, through
                            // callPhone.
                            if (txt.toLowerCase().startsWith("http")){
                                webView(txt);
                            }else {
                                callPhone(txt);
                            }
                        }
                    }
                }, i, i + nums.get(j).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                j++;
            }
        }
        textView.setText(style);
        //ClickableSpan 需要 LinkMovementMethod 才能响应点击
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Returns null for empty input, a one-element list holding the whole string when the regex is
     * empty, and otherwise every match of the compiled pattern in order of appearance.
     */
    private List<String> getAllSatisfyStr(String str, String regex) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        List<String> matches = new ArrayList<>();
        if (TextUtils.isEmpty(regex)) {
            matches.add(str);
            return matches;
        }

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);

        while (matcher.find()) {
            //当前正则下匹配到的所有的字串 都要
            matches.add(matcher.group());
        }
        return matches;
    }

}
