/*
 * Adapter that draws one withdrawal record per row. It inflates the row layout, caches its three
 * text views in a holder, and on bind writes the amount and creation time after fixed Chinese
 * labels and the status as given.
 */
package com.quaralix.xiangdaijia.menuActivity.tixian.tixianhistory.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.base.adapter.BaseListAdapter;
import com.quaralix.xiangdaijia.menuActivity.tixian.tixianhistory.TiXianHistoryBean;

public class TixianHistoryAdapter extends BaseListAdapter<TiXianHistoryBean>{
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lv_tixian_new, parent, false);
        return new TixianHistoryHolder(view);
    }

    /**
     * Values are joined to their labels by string concatenation. For example, an amount of 12.5
     * reads as 提现金额： ￥12.5, and a null amount or time would appear as the text null. The cast to
     * TixianHistoryHolder holds because onCreate only returns that type.
     */
    @Override
    public void onBind(RecyclerView.ViewHolder holder, int realPosition, TiXianHistoryBean tiXianHistoryBean) {
        ((TixianHistoryHolder) holder).tv_amount.setText("提现金额： ￥"+tiXianHistoryBean.getAmount());
        ((TixianHistoryHolder) holder).tv_status.setText(tiXianHistoryBean.getStatus());
        ((TixianHistoryHolder) holder).tv_create_time.setText("申请时间： "+tiXianHistoryBean.getCreate_time());
    }

    /**
     * Looks up the three text views once per row view, so that rebinding on scroll only sets their
     * text.
     */
    public class TixianHistoryHolder extends Holder{

        TextView tv_amount;
        TextView tv_status;
        TextView tv_create_time;
        public TixianHistoryHolder(View itemView) {
            super(itemView);
            tv_amount = (TextView) itemView.findViewById(R.id.tv_amount);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_create_time = (TextView) itemView.findViewById(R.id.tv_create_time);
        }

    }
}
