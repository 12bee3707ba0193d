/*
 * Backs a ListView of related business cases, showing each PelvaTiaCaseItem's title, briefing,
 * company and logo. getView reuses row views through a ViewHolder kept in the view's tag and loads
 * logos with Picasso.
 */
package com.pelvatia.financeclient.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.fragment.business.PelvaTiaCaseItem;
import com.pelvatia.financeclient.utils.AppUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RelateCaseAdapter  extends BaseAdapter {

    private List<PelvaTiaCaseItem> list;
    private Context context;
    public RelateCaseAdapter(Context context, List<PelvaTiaCaseItem> list){
        this.list=list;
        this.context=context;
    }
    @Override
    public int getCount() {
        // The list is read directly, so it must not be null, and edits to it appear once the
        // adapter is notified.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id, so an item's id changes when items before it are
        // added or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated and its views are looked up once. Recycled rows get the holder
        // back from the tag and skip findViewById.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_business_relate_case_layout, null, false);
            holder = new ViewHolder();
            holder.ivCaseImage = (ImageView)view.findViewById(R.id.iv_case_image);
            holder.tvCaseName = (TextView)view.findViewById(R.id.tv_case_name);
            holder.tvCaseDesc = (TextView)view.findViewById(R.id.tv_case_desc);
            holder.tvCaseType = (TextView)view.findViewById(R.id.tv_case_type);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        PelvaTiaCaseItem item = list.get(i);
        holder.tvCaseName.setText(item.getTitile());
        holder.tvCaseDesc.setText(item.getBriefing());
        holder.tvCaseType.setText(item.getCompany());
        // Picasso loads only when a logo URL is present, and it loads through the application
        // context. Otherwise any pending load is cancelled and the image is cleared.
        if (!TextUtils.isEmpty(item.getLogo())) {
            Picasso.with(AppUtil.getInstance().getAppContext()).load(item.getLogo()).into(holder.ivCaseImage);
        } else {
            // A recycled row may still have a load running for the logo of the row it showed
            // before; cancelling it stops that old image from landing here.
            Picasso.with(AppUtil.getInstance().getAppContext()).cancelRequest(holder.ivCaseImage);
            holder.ivCaseImage.setImageDrawable(null);
        }
        return view;
    }
    static class ViewHolder {
        ImageView ivCaseImage;
        TextView tvCaseName;
        TextView tvCaseDesc;
        TextView tvCaseType;
    }
}
