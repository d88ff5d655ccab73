/*
 * Shows InvoiceBean rows, each with a checkbox, and keeps their checked state in a static map
 * keyed by row position that every adapter instance shares. setData replaces the rows and adds
 * unchecked entries only for positions at or beyond preSize. onBind restores a row's checkbox from
 * that map. onBindViewHolder stores the holder as the row's tag before calling the item listener,
 * so the click handler can reach the checkbox. The hosting fragment updates and resets the map.
 */
package com.quaralix.xiangdaijia.menuActivity.invoice;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.base.adapter.BaseListAdapter;
import com.quaralix.xiangdaijia.listener.PerfectClickListener;

import java.util.HashMap;
import java.util.List;

public class InvoiceAdapter extends BaseListAdapter<InvoiceBean> {

    OnItemClickListener<InvoiceBean> listener;
    //设置或增加的开始位置
    int preSize;

    public void setPreSize(int preSize) {
        this.preSize = preSize;
    }
    //用来控制CheckBox的选中状况
    private static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lv_invoice_new, parent, false);
        return new InvoiceHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int realPosition, InvoiceBean invoiceBean) {
        // The guard skips positions that have no map entry, leaving the checkbox as it already
        // was.
        if (realPosition < getIsSelected().size()) {
            ((InvoiceHolder) holder).chb.setChecked(getIsSelected().get(realPosition));
        }

        ((InvoiceHolder) holder).tv_no.setText(invoiceBean.getNo());
        ((InvoiceHolder) holder).tv_start.setText(invoiceBean.getReservationAddress());
        ((InvoiceHolder) holder).tv_end.setText(invoiceBean.getDestination());
        ((InvoiceHolder) holder).tv_sum.setText(invoiceBean.getRealPay() + "￥");
        ((InvoiceHolder) holder).createTime.setText(invoiceBean.getCreateTime());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // view types 1 and 2 are the loading rows, which carry no data
        if (getItemViewType(position) == 1) return;
        else if (getItemViewType(position) == 2) return;
        int mPosition = getRealPosition(holder);
        final InvoiceBean invoiceBean = getData().get(mPosition);
        onBind(holder, mPosition, invoiceBean);

        if (listener != null) {
            holder.itemView.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The tag must be set before onItemClick, because the fragment's handler reads
                    // the holder back from the view tag to toggle its checkbox.
                    holder.itemView.setTag(holder);
                    listener.onItemClick(v, mPosition, invoiceBean);
                }
            });
        }
    }

    @Override
    public void setData(List<InvoiceBean> data) {
        setPreSize(Math.min(getData().size(), isSelected.size()));//记录插入之前集合的尺寸（刷新清空选中表后为0）
        getData().clear();
        getData().addAll(data);
        // Example: with 5 rows shown and a new list of 10, preSize is 5, so entries 5 through 9
        // are set to false and entries 0 through 4 keep their flags. After a refresh has cleared
        // the map, preSize is 0 and every entry is set.
        for (int i = preSize; i < data.size(); i++) {
            isSelected.put(i, false);
        }
        notifyDataSetChanged();
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener l) {
        listener = l;
    }

    class InvoiceHolder extends BaseListAdapter<InvoiceBean>.Holder {
        CheckBox chb;
        TextView tv_no, tv_start, tv_end, tv_sum, createTime;

        public InvoiceHolder(View itemView) {
            super(itemView);
            chb = (CheckBox) itemView.findViewById(R.id.chb);
            tv_no = (TextView) itemView.findViewById(R.id.tv_no);
            tv_start = (TextView) itemView.findViewById(R.id.tv_start);
            tv_end = (TextView) itemView.findViewById(R.id.tv_end);
            tv_sum = (TextView) itemView.findViewById(R.id.tv_sum);
            createTime = (TextView) itemView.findViewById(R.id.createTime);
        }
    }
}
