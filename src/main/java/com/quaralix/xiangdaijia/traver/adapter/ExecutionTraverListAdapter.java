/*
 * Shows trip orders as list rows. onCreate inflates one lv_traver_history row per holder, and
 * onBind fills it from an ExecutionTraverBean. onBindViewHolder runs the base binding, then
 * attaches tap handlers that report back through OnChildItemClickListener. Driver details appear
 * only once the order has a phone number, the cancel button only for status 1 to 3, and each of
 * the three price labels only when its amount text is set and is not "0". The listener must be set
 * before rows bind, because handlers are attached during binding.
 */
package com.quaralix.xiangdaijia.traver.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.base.adapter.BaseListAdapter;
import com.quaralix.xiangdaijia.traver.bean.ExecutionTraverBean;
import com.quaralix.xiangdaijia.utils.DateTimeUtils;
import com.quaralix.xiangdaijia.utils.ImageLoaderUtils;
import com.quaralix.xiangdaijia.utils.MyApp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;

import org.joda.time.DateTime;

/**
 * 描述：订单适配器
 */

public class ExecutionTraverListAdapter extends BaseListAdapter<ExecutionTraverBean> {

    /**
     * Receiver for taps on a row's price labels, phone and cancel button; while it is null,
     * binding attaches no handlers.
     */
    private OnChildItemClickListener childItemClickListener;

    /**
     * Takes effect only for rows bound after this call; rows already on screen keep their old
     * handlers until they are bound again.
     */
    public void setOnChildItemClickListener(OnChildItemClickListener listener) {
        this.childItemClickListener = listener;
    }

    /**
     * cheType carries the code of the tapped view: 1 for the 拼车价 label, 2 for 包车价, 3 for 寄货价, and
     * 0 for both the phone and the cancel button, so a receiver must use the view to tell those
     * two apart.
     */
    public interface OnChildItemClickListener<Data> {
        void onChildItemClick(View view, int position, BigDecimal cheType, Data data);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lv_traver_history, parent, false);
        return new TraverHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // View types 1 and 2 stop here, before the holder cast and the getData() lookup, so those
        // rows get no handlers.
        if (getItemViewType(position) == 1 || getItemViewType(position) == 2) return; // loading row

        final ExecutionTraverBean bean;
        // Indexed with the adapter position exactly as received.
        bean = getData().get(position);

        // With no listener, nothing is attached, and a recycled row keeps whatever handlers it
        // already had.
        if (childItemClickListener != null) {
            ((TraverHolder) holder).amount_pinChe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code 1 for the carpool price label.
                    childItemClickListener.onChildItemClick(v, position, new BigDecimal(1), bean);
                }
            });
            ((TraverHolder) holder).amount_baoChe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code 2 for the charter price label.
                    childItemClickListener.onChildItemClick(v, position, new BigDecimal(2), bean);
                }
            });
            ((TraverHolder) holder).amount_jiHuo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code 3 for the parcel price label.
                    childItemClickListener.onChildItemClick(v, position, new BigDecimal(3), bean);
                }
            });
            ((TraverHolder) holder).phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The phone icon reports code 0.
                    childItemClickListener.onChildItemClick(v, position, new BigDecimal(0), bean);
                }
            });
            ((TraverHolder) holder).tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel also reports 0, so the view argument is what distinguishes it from
                    // the phone.
                    childItemClickListener.onChildItemClick(v, position, new BigDecimal(0), bean);
                }
            });
        }
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int realPosition, ExecutionTraverBean traverBean) {

        // A non-null phone marks the order as taken. In that case the 已接单 text, the driver block
        // and the divider are shown; otherwise the text is 未接单 and both views are hidden.
        if (traverBean.getPhone() != null) {
            ((TraverHolder) holder).tv_orderstatus.setText("已接单");
            ((TraverHolder) holder).rl_driver.setVisibility(View.VISIBLE);//显示司机信息
            ((TraverHolder) holder).view_line.setVisibility(View.VISIBLE);
            // The name goes through Html.fromHtml, so any markup in it is rendered rather than
            // shown as text.
            if (traverBean.getName() != null) {
                ((TraverHolder) holder).tv_driver.setVisibility(View.VISIBLE);
                ((TraverHolder) holder).tv_driver.setText(Html.fromHtml(traverBean.getName()));//司机姓名
            } else
                ((TraverHolder) holder).tv_driver.setVisibility(View.GONE);
            // The head image URL is a fixed prefix plus the stored file name. When the name is
            // null, no load is made and the default head is shown.
            if (traverBean.getHeadPortrait() != null)
                ImageLoaderUtils.displayCircleImage(MyApp.getInstance(), ((TraverHolder) holder).circle_head,
                        "http://images.example/" + traverBean.getHeadPortrait(),//头像
                        R.mipmap.list_user, R.mipmap.list_user);
            else {
                ((TraverHolder) holder).circle_head.setTag(null);
                ((TraverHolder) holder).circle_head.setImageResource(R.mipmap.list_user);
            }
        } else {
            ((TraverHolder) holder).rl_driver.setVisibility(View.GONE);
            ((TraverHolder) holder).tv_orderstatus.setText("未接单");
            ((TraverHolder) holder).view_line.setVisibility(View.GONE);
        }
        // Both times must match "yyyy-MM-dd HH:mm:ss". If parsing throws, the time text is cleared
        // and the rest of the row still binds.
        try {
            // The parsed start and end times become three lines: the start time, then 至 and the
            // end time, then the 时间 caption.
            DateTime dateTime = DateTimeUtils.forPattern(traverBean.getStartTime(), "yyyy-MM-dd HH:mm:ss");//开始时间
            DateTime endTime = DateTimeUtils.forPattern(traverBean.getEndTime(), "yyyy-MM-dd HH:mm:ss");//结束时间
            ((TraverHolder) holder).tv_time.setText(Html.fromHtml(DateTimeUtils.getDatetime(dateTime) + "<br/>至 "+DateTimeUtils.getDatetime(endTime) + "<br/>时间"));


        } catch (Exception e) {
            // The exception is logged and no time is shown.
            e.printStackTrace();
            ((TraverHolder) holder).tv_time.setText("");
        }

        ((TraverHolder) holder).tv_address.setText(traverBean.getStartCity() + "至" + traverBean.getEndCity());
        ((TraverHolder) holder).tv_start_city.setText(traverBean.getStartCity());//出发城市
        ((TraverHolder) holder).tv_end_city.setText(traverBean.getEndCity());//目的城市
        ((TraverHolder) holder).tv_start_address.setText(traverBean.getStartAddress());//起始地点
        ((TraverHolder) holder).tv_end_address.setText(traverBean.getEndAddress());//结束地点

        // Status is compared by value, so 2.0 matches 2. For status 1, 2 or 3, cancel is shown and
        // enabled. Any other status hides it with INVISIBLE, which keeps its space, and disables
        // it.
        if (traverBean.getStatus().compareTo(new BigDecimal(1)) == 0 ||
                traverBean.getStatus().compareTo(new BigDecimal(2)) == 0 ||
                traverBean.getStatus().compareTo(new BigDecimal(3)) == 0) {
            ((TraverHolder) holder).tv_cancel.setVisibility(View.VISIBLE);
            ((TraverHolder) holder).tv_cancel.setEnabled(true);
        } else {
            ((TraverHolder) holder).tv_cancel.setVisibility(View.INVISIBLE);
            ((TraverHolder) holder).tv_cancel.setEnabled(false);
        }

        // Amounts are text, so only non-null, non-empty text other than the literal "0" shows the
        // label. For example, "120" renders an enlarged orange 120, then 元, then 拼车价 on the next
        // line; "" or "0" hides the label with GONE.
        if (traverBean.getPinCheAmount() != null && !traverBean.getPinCheAmount().equals("") &&
                !traverBean.getPinCheAmount().equals("0")) {
            // Visibility is changed only when the label is not already VISIBLE.
            if (((TraverHolder) holder).amount_pinChe.getVisibility() != View.VISIBLE)
                ((TraverHolder) holder).amount_pinChe.setVisibility(View.VISIBLE);
            ((TraverHolder) holder).amount_pinChe.setText(Html.fromHtml("<font color='#Fe8a03'><big>" + traverBean.getPinCheAmount() + "</big></font> 元<br/>拼车价"));
        } else
            ((TraverHolder) holder).amount_pinChe.setVisibility(View.GONE);
        // Same rule for the charter amount, captioned 包车价.
        if (traverBean.getBaoCheAmount() != null && !traverBean.getBaoCheAmount().equals("") &&
                !traverBean.getBaoCheAmount().equals("0")) {
            if (((TraverHolder) holder).amount_baoChe.getVisibility() != View.VISIBLE)
                ((TraverHolder) holder).amount_baoChe.setVisibility(View.VISIBLE);
            ((TraverHolder) holder).amount_baoChe.setText(Html.fromHtml("<font color='#Fe8a03'><big>" + traverBean.getBaoCheAmount() + "</big></font> 元<br/>包车价"));
        } else
            ((TraverHolder) holder).amount_baoChe.setVisibility(View.GONE);
        // Same rule for the parcel amount, captioned 寄货价.
        if (traverBean.getJiHuoAmount() != null && !traverBean.getJiHuoAmount().equals("") &&
                !traverBean.getJiHuoAmount().equals("0")) {
            if (((TraverHolder) holder).amount_jiHuo.getVisibility() != View.VISIBLE)
                ((TraverHolder) holder).amount_jiHuo.setVisibility(View.VISIBLE);
            ((TraverHolder) holder).amount_jiHuo.setText(Html.fromHtml("<font color='#Fe8a03'><big>" + traverBean.getJiHuoAmount() + "</big></font> 元<br/>寄货价"));
        } else
            ((TraverHolder) holder).amount_jiHuo.setVisibility(View.GONE);
    }

    /**
     * Finds each row view once, when the holder is created, so every later bind reuses the stored
     * references.
     */
    class TraverHolder extends BaseListAdapter<ExecutionTraverBean>.Holder {
        TextView tv_driver, tv_orderstatus, tv_address, tv_time,//司机姓名 订单状态 路线
                tv_start_city, tv_end_city, tv_start_address, tv_end_address, amount_pinChe, amount_baoChe, amount_jiHuo;//出发城市 目的地城市 详细地址
        ImageButton tv_cancel;//取消
        RelativeLayout rl_driver, rl_nodriver;//司机布局 未接单布局
        CircleImageView circle_head, phone;//司机头像 联系电话
        View view_line;

        public TraverHolder(View itemView) {
            super(itemView);
            view_line = itemView.findViewById(R.id.view_line);
            rl_nodriver = (RelativeLayout) itemView.findViewById(R.id.rl_nodriver);
            rl_driver = (RelativeLayout) itemView.findViewById(R.id.rl_driver);

            circle_head = (CircleImageView) itemView.findViewById(R.id.circle_head);
            phone = (CircleImageView) itemView.findViewById(R.id.phone);

            tv_driver = (TextView) itemView.findViewById(R.id.tv_driver);
            tv_orderstatus = (TextView) itemView.findViewById(R.id.tv_orderstatus);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);

            tv_cancel = (ImageButton) itemView.findViewById(R.id.tv_cancel);

            tv_start_city = (TextView) itemView.findViewById(R.id.tv_start_city);
            tv_end_city = (TextView) itemView.findViewById(R.id.tv_end_city);
            tv_start_address = (TextView) itemView.findViewById(R.id.tv_start_address);
            tv_end_address = (TextView) itemView.findViewById(R.id.tv_end_address);

            amount_pinChe = (TextView) itemView.findViewById(R.id.amount_pinChe);
            amount_baoChe = (TextView) itemView.findViewById(R.id.amount_baoChe);
            amount_jiHuo = (TextView) itemView.findViewById(R.id.amount_jiHuo);
        }
    }
}
