/*
 * Shows another member's profile page: a header of avatar, name, introduction, follow and fan
 * counts and a follow button, above a container that switches between that member's discussion
 * list and their selected-stock list. configViews reads the member id, shows the discussion
 * fragment, creates the presenter and an empty detail bean, and calls loadData. loadData asks the
 * presenter for the member's details and fills the header from the reply. The follow button, the
 * share dialog and the two list links all read the stored memberId and userMemberDetailBean. An
 * UpdateFanEvent from EventBus reloads the header, so counts changed elsewhere show up here.
 */
package com.pelvatia.financeclient.activity.stock.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import com.pelvatia.financeclient.R
import com.pelvatia.financeclient.activity.stock.presener.SelftSelectedHomePagePresener
import com.pelvatia.financeclient.base.BaseActivity
import com.pelvatia.financeclient.event.UpdateFanEvent
import com.pelvatia.financeclient.fragment.stock.SelfSelectedHomePageDiscussFragment
import com.pelvatia.financeclient.fragment.stock.SelfSelectedStockFragment
import com.pelvatia.financeclient.listener.ResponseListener
import com.pelvatia.financeclient.net.module.BaseResp
import com.pelvatia.financeclient.net.module.ResponseResp
import com.pelvatia.financeclient.net.module.UserMemberDetailBean
import com.pelvatia.financeclient.utils.AppUtil
import com.pelvatia.financeclient.utils.ViewUtil
import com.pelvatia.financeclient.widget.BottomShareDialog
import com.pelvatia.financeclient.widget.CircleImageView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelfSelectedHomePageActivity : BaseActivity(){
    /**
     * Read from the "memberId" intent extra in configViews; every request, fragment and launched
     * FansActivity is keyed on it.
     */
    private lateinit var memberId :String
    private lateinit var mPresener: SelftSelectedHomePagePresener
    /**
     * Holds the latest detail reply. Until the first reply arrives, the follow and share handlers
     * read the empty bean created in configViews.
     */
    private lateinit var userMemberDetailBean: UserMemberDetailBean
    override fun getLayoutId(): Int {
        return R.layout.activity_self_selected_home_page
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
    }

    override fun configViews() {
        memberId = intent.getStringExtra("memberId")
        var fragment = SelfSelectedHomePageDiscussFragment.newInstance(memberId)
        // The discussion tab is shown first. commitAllowingStateLoss lets the swap go through even
        // after the activity's state has been saved.
        supportFragmentManager.beginTransaction().replace(R.id.container_ui, fragment).commitAllowingStateLoss()
        // Each tab change builds a new fragment for the same member and replaces whatever is in
        // container_ui. The stock list is created with the flag set to true.
        findViewById<RadioGroup>(R.id.rg_home_page).setOnCheckedChangeListener(object :RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(p0: RadioGroup?, checkId: Int) {
                when(checkId){
                    R.id.rb_stock_discuss ->{
                        var fragment = SelfSelectedHomePageDiscussFragment.newInstance(memberId)
                        supportFragmentManager.beginTransaction().replace(R.id.container_ui, fragment).commitAllowingStateLoss()
                    }
                    R.id.rb_stock_self_selected ->{
                        var fragment = SelfSelectedStockFragment.newInstance(memberId,true)
                        supportFragmentManager.beginTransaction().replace(R.id.container_ui, fragment).commitAllowingStateLoss()
                    }
                }
            }
        })
        mPresener = SelftSelectedHomePagePresener()
        // Placeholder so the click handlers have a bean to read before loadData's reply replaces
        // it.
        userMemberDetailBean = UserMemberDetailBean()
        loadData()
    }

    override fun onDestroy() {
        // Unregistering here stops later UpdateFanEvents from reaching a destroyed activity.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /**
     * Runs on the main thread because loadData's reply handler writes straight into views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateStockList(event : UpdateFanEvent){
        loadData()
    }

    fun loadData(){
        mPresener.userMemberDetail(memberId, object : ResponseListener<ResponseResp<UserMemberDetailBean>>{
            override fun onResponse(response: ResponseResp<UserMemberDetailBean>?) {
                // The reply replaces userMemberDetailBean, so later follow toggles start from the
                // server's focusstatus.
                var responseBean = response!!.data
                userMemberDetailBean = responseBean
                ViewUtil.loadImage(findViewById<CircleImageView>(R.id.iv_avatar),responseBean.headportrait)
                findViewById<TextView>(R.id.tv_people_name).text = responseBean.nickname
                findViewById<TextView>(R.id.tv_work_zhiwu).text = responseBean.introduction
                findViewById<TextView>(R.id.tv_my_follow_num).text = responseBean.focusnum
                findViewById<TextView>(R.id.tv_my_fans_num).text = responseBean.fannum
                findViewById<TextView>(R.id.tv_title).text = responseBean.nickname
                if(responseBean.focusstatus == 0){
                    findViewById<TextView>(R.id.tv_stock_market_value).text = "+关注"
                }else if(responseBean.focusstatus == 1){
                    findViewById<TextView>(R.id.tv_stock_market_value).text = "+他关注了我"
                }else if(responseBean.focusstatus == 2){
                    findViewById<TextView>(R.id.tv_stock_market_value).text = "我关注了他"
                }else{
                    findViewById<TextView>(R.id.tv_stock_market_value).text = "相互关注"
                }
                var user = AppUtil.getInstance().user
                // The follow button is made visible only when the profile belongs to someone other
                // than the logged-in user. This code never hides it again.
                if(!user.memberid.equals(memberId)){
                    findViewById<TextView>(R.id.tv_stock_market_value).visibility = View.VISIBLE
                }
            }

            // On failure the header keeps whatever it showed before; only a toast is raised.
            override fun onError(error: Exception?) {
                Toast.makeText(this@SelfSelectedHomePageActivity, "加载失败", Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun initDatas() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<LinearLayout>(R.id.ll_my_follow).setOnClickListener {
            var intent = Intent(this@SelfSelectedHomePageActivity,FansActivity::class.java)
            intent.putExtra("memberId",memberId)
            // FansActivity gets the same member id with type 1 for the follow list and type 2 for
            // the fans list.
            intent.putExtra("type",1)
            startActivity(intent)
        }

        findViewById<LinearLayout>(R.id.ll_my_fans).setOnClickListener {
            var intent = Intent(this@SelfSelectedHomePageActivity,FansActivity::class.java)
            intent.putExtra("memberId",memberId)
            intent.putExtra("type",2)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.tv_stock_market_value).setOnClickListener {
            var type = "1"
            if(userMemberDetailBean.focusstatus >= 2){
                type = "2"
            }
            mPresener.userFocusMember(memberId,type,object : ResponseListener<BaseResp>{
                override fun onResponse(response: BaseResp?) {
                    if(userMemberDetailBean.focusstatus == 3){
                        userMemberDetailBean.focusstatus = 1
                    }else if(userMemberDetailBean.focusstatus == 2){
                        userMemberDetailBean.focusstatus = 0
                    }else if(userMemberDetailBean.focusstatus == 1){
                        userMemberDetailBean.focusstatus = 3
                    }else if(userMemberDetailBean.focusstatus == 0){
                        userMemberDetailBean.focusstatus = 2
                    }
                    // The label is recomputed with the same mapping loadData uses. For example,
                    // after following someone who follows me, the status goes from 1 to 3 and the
                    // label reads mutual.
                    if(userMemberDetailBean.focusstatus == 0){
                        findViewById<TextView>(R.id.tv_stock_market_value).text = "+关注"
                    }else if(userMemberDetailBean.focusstatus == 1){
                        findViewById<TextView>(R.id.tv_stock_market_value).text = "+他关注了我"
                    }else if(userMemberDetailBean.focusstatus == 2){
                        findViewById<TextView>(R.id.tv_stock_market_value).text = "我关注了他"
                    }else{
                        findViewById<TextView>(R.id.tv_stock_market_value).text = "相互关注"
                    }
                }

                override fun onError(error: Exception?) {
                    Toast.makeText(this@SelfSelectedHomePageActivity, "操作失败", Toast.LENGTH_SHORT).show()
                }
            })
        }
        findViewById<ImageView>(R.id.iv_stock_comment_share).setOnClickListener {
            // Shares this profile with business type "3", using the member's nickname, id and
            // introduction from the last loaded bean.
            var dialog = BottomShareDialog(this@SelfSelectedHomePageActivity)
            dialog.setBusinesstype("3")
            dialog.setTitle(userMemberDetailBean.nickname)
            dialog.setMemberId(userMemberDetailBean.memberid)
            dialog.setDescription(userMemberDetailBean.introduction)
            dialog.configDialog(null)
            dialog.show()
        }
    }
}
