/*
 * Binds TraverBean trips into lv_zhuanxian rows and forwards taps on the price blocks to one
 * listener. Each row shows the estimated duration and distance, the route's cities and addresses,
 * and up to two price blocks. onBindViewHolder runs the base binding, skips loading rows and
 * attaches the handlers. onBind fills the text and shows or hides each price block from its
 * amount. Unlike TraverListAdapter, there is no type filter, phone button or ly_jihuo block.
 */
package com.quaralix.xiangdaijia.traver.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.base.adapter.BaseListAdapter;
import com.quaralix.xiangdaijia.traver.bean.TraverBean;

import java.math.BigDecimal;

public class ZhuanXianListAdapter extends BaseListAdapter<TraverBean>{
    /**
     * Read during onBindViewHolder, so it must be set before rows are bound or those rows have no
     * click handlers until they are rebound.
     */
    private OnChildItemClickListener childItemClickListener;
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup viewGroup, int viewType) {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lv_zhuanxian,viewGroup,false);
        return new TraverHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (getItemViewType(position) == 1 || getItemViewType(position) == 2) return; // loading row

        // The item is looked up by adapter position, and the tap codes are 1 for ly_pinche and 2
        // for ly_baoche. The handlers are replaced on each bind, so recycled rows report their
        // current item.
        final TraverBean bean=getData().get(position);
        if(childItemClickListener != null){
            ((TraverHolder)holder).ly_pinche.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    childItemClickListener.onChildItemClick(v,position,new BigDecimal(1),bean);
                }
            });
            ((TraverHolder)holder).ly_baoche.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    childItemClickListener.onChildItemClick(v,position,new BigDecimal(2),bean);
                }
            });
        }
    }

    /**
     * The required time and distance are inserted as received in grey, each above its label. For
     * example, a distance of "12" reads "12 千米" over 距离约.
     */
    @Override
    public void onBind(RecyclerView.ViewHolder holder, int realPosition, TraverBean traverBean) {
        ((TraverHolder)holder).tv_time.setText(Html.fromHtml("<font color='#646464'>"+ traverBean.getRequiredTime()+"</font>"+"<br/>"+"时长约"));
        ((TraverHolder)holder).tv_distance.setText(Html.fromHtml("<font color='#646464'>"+traverBean.getDistance()+"</font>"+ " 千米"+"<br/>"+"距离约"));
        ((TraverHolder)holder).tv_start_city.setText(traverBean.getStartCity());
        ((TraverHolder)holder).tv_end_city.setText(traverBean.getEndCity());
        ((TraverHolder)holder).tv_start_address.setText(traverBean.getStartAddress());
        ((TraverHolder)holder).tv_end_address.setText(traverBean.getEndAddress());
        // A price that is null, empty or exactly "0" hides the block. Otherwise visibility is set
        // to VISIBLE every time, which a recycled row hidden for an earlier item needs.
        if(traverBean.getPinCheAmount()==null||traverBean.getPinCheAmount().equals("")||traverBean.getPinCheAmount().equals("0")){
            ((TraverHolder)holder).ly_pinche.setVisibility(View.GONE);
        }else{
            ((TraverHolder)holder).ly_pinche.setVisibility(View.VISIBLE);
            ((TraverHolder)holder).amount_pinChe.setText(Html.fromHtml("<font color='#Fe8a03'><big>"+traverBean.getPinCheAmount()+"</big></font>"+" 元"+"<br/>"+"拼车价"));
        }


        // Same rule for the ly_baoche block and getBaoCheAmount.
        if(traverBean.getBaoCheAmount()==null||traverBean.getBaoCheAmount().equals("")||traverBean.getBaoCheAmount().equals("0")){
            ((TraverHolder)holder).ly_baoche.setVisibility(View.GONE);
        }else{
            ((TraverHolder)holder).ly_baoche.setVisibility(View.VISIBLE);
            ((TraverHolder)holder).amount_baoChe.setText(Html.fromHtml("<font color='#Fe8a03'><big>"+traverBean.getBaoCheAmount()+"</big></font>"+" 元"+"<br/>"+"包车价"));
        }



    }

    /**
     * Finds the lv_zhuanxian views once per inflated row. It is a separate class from the
     * TraverHolder nested in TraverListAdapter.
     */
    class TraverHolder extends Holder{

        TextView tv_time,tv_distance,tv_start_city,tv_end_city,tv_start_address,tv_end_address,amount_pinChe,amount_baoChe;

        LinearLayout ly_pinche,ly_baoche;

        ImageView btn_pinche,btn_baoche;

        public TraverHolder(View itemView) {
            super(itemView);
            tv_time=(TextView)itemView.findViewById(R.id.tv_time);
            tv_distance=(TextView)itemView.findViewById(R.id.tv_distance);
            tv_start_city=(TextView)itemView.findViewById(R.id.tv_start_city);
            tv_end_city=(TextView)itemView.findViewById(R.id.tv_end_city);
            tv_start_address=(TextView)itemView.findViewById(R.id.tv_start_address);
            tv_end_address=(TextView)itemView.findViewById(R.id.tv_end_address);
            ly_baoche=(LinearLayout)itemView.findViewById(R.id.ly_baoche);
            ly_pinche=(LinearLayout)itemView.findViewById(R.id.ly_pinche);
            btn_baoche=(ImageView)itemView.findViewById(R.id.btn_baoche);
            btn_pinche=(ImageView)itemView.findViewById(R.id.btn_pinche);
            amount_pinChe=(TextView)itemView.findViewById(R.id.amount_pinChe);
            amount_baoChe=(TextView)itemView.findViewById(R.id.amount_baoChe);
        }
    }

    public void setOnChildItemClickListener(OnChildItemClickListener childItemClickListener) {
        this.childItemClickListener = childItemClickListener;
    }

    /**
     * A separate copy of the listener interface, so a TraverListAdapter listener cannot be passed
     * here. Only codes 1 and 2 are sent.
     */
    public static interface OnChildItemClickListener<Data> {
        /**
         * 自定义的RecyclerViewChildItem的Click监听
         *
         * @param view     ：可以是item内的任意view
         * @param position ：item的position
         * @param type     ：自定义的type，可以标识拨打电话按钮或者其他类型的按钮
         * @param data     ：也可以传递数据源过去
         */
        void onChildItemClick(View view, int position, BigDecimal type, Data data);
    }
}
