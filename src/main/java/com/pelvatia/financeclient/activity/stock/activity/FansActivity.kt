/*
 * Lists the users that a member follows, or the member's fans, using one server request.
 * configViews reads memberId and type from the intent and creates the presenter. initDatas uses
 * all three, so configViews must run first. initDatas binds an empty list to FansAdapter, picks
 * the title and endpoint from type, and asks the presenter for the list. The response is appended
 * to that shared list, and the adapter is then told to redraw.
 */
package com.pelvatia.financeclient.activity.stock.activity

import com.pelvatia.financeclient.R
import com.pelvatia.financeclient.activity.stock.presener.FansPresener
import com.pelvatia.financeclient.adapter.FansAdapter
import com.pelvatia.financeclient.base.BaseActivity
import com.pelvatia.financeclient.listener.ResponseListener
import com.pelvatia.financeclient.net.module.FansBean
import com.pelvatia.financeclient.net.module.ResponseListResp
import com.pelvatia.financeclient.utils.RecyclerViewUtil
import com.pelvatia.financeclient.utils.ServerAddressUtil
import kotlinx.android.synthetic.main.activity_fans.*

class FansActivity : BaseActivity() {
    private lateinit var datas: ArrayList<FansBean>
    private lateinit var memberId :String
    // The starting 0 never decides anything, because configViews overwrites it from the intent
    // with a default of 1.
    private  var type = 0
    private lateinit var mPresener: FansPresener
    private lateinit var adapter: FansAdapter
    override fun getLayoutId(): Int {
        return R.layout.activity_fans
    }

    override fun configViews() {
        memberId=intent.getStringExtra("memberId")
        type=intent.getIntExtra("type",1)
        mPresener= FansPresener()
    }

    override fun initDatas() {
        iv_back.setOnClickListener {
            finish()
        }
        // This list object is shared with the adapter, so onResponse only has to fill it and
        // notify.
        datas= ArrayList<FansBean>()
        adapter=FansAdapter(this,datas)
        swipeToLoadLayout.setLoadMoreEnabled(false)
        swipeToLoadLayout.setRefreshEnabled(false)
        RecyclerViewUtil.initRecyclerViewV(this,swipe_target,adapter)
        val url: String
        // Type 1 selects the followed-users title and URL. Any other value, including a type
        // passed explicitly as 0, selects fans.
        if(type==1){
            tv_title.text="他的关注"
            url=ServerAddressUtil.S_USER_OTHERFOCUS_URL
        }else{
            tv_title.text="他的粉丝"
            url=ServerAddressUtil.S_USER_OTHERFANNS_URL

        }
        swipeToLoadLayout.setRefreshEnabled(false)
        mPresener.getFansList(memberId,url,object : ResponseListener<ResponseListResp<FansBean>> {
            // A failed request leaves the list empty and shows no message.
            override fun onError(error: Exception?) {

            }

            override fun onResponse(response: ResponseListResp<FansBean>?) {
                // The adapter holds this same list object, so appending the received items and
                // calling notifyDataSetChanged is enough to show them.
                datas.addAll(response!!.getData())
                adapter.notifyDataSetChanged()
            }
        })

    }
}
