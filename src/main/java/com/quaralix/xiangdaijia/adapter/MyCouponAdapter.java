// Coupon list adapter: one row per coupon (amount, name, valid until).
package com.quaralix.xiangdaijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.bean.MyCouponInfo;

import java.util.List;

/**
 * Shows the list passed in; getCount reads it directly, so it must not be null.
 */
public class MyCouponAdapter extends BaseAdapter {
    private Context mContext;
    private List<MyCouponInfo.CouponInfo> mCouponInfos;

    public MyCouponAdapter(Context context, List<MyCouponInfo.CouponInfo> couponInfos) {
        mContext = context;
        mCouponInfos = couponInfos;
    }

    @Override
    public int getCount() {
        return mCouponInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mCouponInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // First inflation looks the three TextViews up once and tags them on the row; recycled
        // rows reuse them through getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_coupon, parent, false);
            holder = new ViewHolder();
            holder.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_end_time = (TextView) convertView.findViewById(R.id.tv_end_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyCouponInfo.CouponInfo couponInfo = mCouponInfos.get(position);
        // The text is the ￥ sign followed by getAmount() as Java string conversion renders it.
        holder.tv_amount.setText("￥" + couponInfo.getAmount());
        holder.tv_name.setText(couponInfo.getName());
        holder.tv_end_time.setText("有效期至： " + couponInfo.getEnd_time());
        return convertView;
    }

    class ViewHolder {
        TextView tv_amount, tv_name, tv_end_time;
    }
}
