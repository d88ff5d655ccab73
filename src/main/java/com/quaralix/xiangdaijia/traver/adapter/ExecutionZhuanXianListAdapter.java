/*
 * Shows ExecutionZhuanXianBean orders as list rows. onCreate inflates lv_execution_zhuanxian,
 * onBind fills the row, and onBindViewHolder runs the base binding before attaching tap handlers
 * that report through OnChildItemClickListener. Most visibility choices depend on the numeric
 * status: the driver block hides for 1 and 6, cancel shows below 3, and getStatusStr turns the
 * status into label text, hiding the label when that text is empty. Price labels and the people
 * count show only when they hold a value, and the second price label's caption depends on
 * isType().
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
import com.quaralix.xiangdaijia.traver.bean.ExecutionZhuanXianBean;
import com.quaralix.xiangdaijia.utils.ImageLoaderUtils;
import com.quaralix.xiangdaijia.utils.MyApp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;

/**
 * 描述：专线订单适配器
 */

public class ExecutionZhuanXianListAdapter extends BaseListAdapter<ExecutionZhuanXianBean> {

    /**
     * Receiver for row taps; while it is null, binding attaches no handlers.
     */
    private OnChildItemClickListener childItemClickListener;

    /**
     * Only rows bound after this call get handlers that point to the new listener.
     */
    public void setOnChildItemClickListener(OnChildItemClickListener listener) {
        this.childItemClickListener = listener;
    }

    /**
     * cheType codes: 1 for the first price label, 2 for the second, 3 for the parcel price, and 0
     * for both phone and cancel, which the view argument tells apart.
     */
    public interface OnChildItemClickListener<Data> {
        void onChildItemClick(View view, int position, BigDecimal cheType, Data data);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // One row layout serves every view type and is not attached to the parent here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lv_execution_zhuanxian, parent, false);
        return new TraverHolder(view);
    }

    /**
     * The base binding runs first. Handlers then capture the bind-time position and bean, not
     * values looked up on click.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // View types 1 and 2 stop here, before the holder cast and the getData() lookup.
        if (getItemViewType(position) == 1 || getItemViewType(position) == 2) return; // loading row

        final ExecutionZhuanXianBean bean;
        bean = getData().get(position);

        // With no listener, no handlers are set, and a recycled row keeps the ones it already had.
        if (childItemClickListener != null) {
            ((TraverHolder) holder).amount_pinChe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code 1 for the first price label, whose caption is 拼车价.
                    childItemClickListener.onChildItemClick(v, position, new BigDecimal(1), bean);
                }
            });
            ((TraverHolder) holder).amount_baoChe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code 2 for the second price label, whose caption is either 拼车价 or 包车价
                    // depending on isType().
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
                    childItemClickListener.onChildItemClick(v, position, new BigDecimal(0), bean);
                }
            });
            ((TraverHolder) holder).tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel sends 0, the same as the phone icon.
                    childItemClickListener.onChildItemClick(v, position, new BigDecimal(0), bean);
                }
            });
        }
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int realPosition, ExecutionZhuanXianBean traverBean) {

        // The driver block hides for status 1 (未接单) and 6 (已取消), as labelled in getStatusStr.
        // Every other status shows it, for example 2 or 5.
        if (traverBean.getStatus().compareTo(new BigDecimal(1)) != 0
                && traverBean.getStatus().compareTo(new BigDecimal(6)) != 0) {
            ((TraverHolder) holder).rl_driver.setVisibility(View.VISIBLE);//显示司机信息
            ((TraverHolder) holder).view_line.setVisibility(View.VISIBLE);
            // The driver text is the enlarged name over a second line of color·brand·model-plate,
            // rendered by Html.fromHtml.
            if (traverBean.getName() != null) {
                ((TraverHolder) holder).tv_driver.setVisibility(View.VISIBLE);
                ((TraverHolder) holder).tv_driver.
                        setText(Html.fromHtml("<big>" + traverBean.getName() + "</big><br/>" + traverBean.getColor() + "·" + traverBean.getCarBrand() + "·" + traverBean.getCarModel() + "-" + traverBean.getPlateNo()));//司机姓名
            } else
                ((TraverHolder) holder).tv_driver.setVisibility(View.GONE);
            // The image URL is the fixed prefix plus the stored file name. A null name clears the
            // tag and shows the default head without loading anything.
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
            ((TraverHolder) holder).view_line.setVisibility(View.GONE);
        }

        // A null or empty time makes the label INVISIBLE, which keeps its space in the row;
        // otherwise the time appears above the 时间 caption.
        if (traverBean.getRequiredTime() != null && !traverBean.getRequiredTime().isEmpty()) {
            ((TraverHolder) holder).tv_time.setVisibility(View.VISIBLE);
            ((TraverHolder) holder).tv_time.setText(Html.fromHtml(traverBean.getRequiredTime() + "<br/>时间"));
        } else {
            ((TraverHolder) holder).tv_time.setVisibility(View.INVISIBLE);
        }

        ((TraverHolder) holder).tv_address.setText(traverBean.getLineName());
        ((TraverHolder) holder).tv_start_city.setText(traverBean.getStartCity());//出发城市
        ((TraverHolder) holder).tv_end_city.setText(traverBean.getEndCity());//目的城市
        ((TraverHolder) holder).tv_start_address.setText(traverBean.getStartAddress());//起始地点
        ((TraverHolder) holder).tv_end_address.setText(traverBean.getEndAddress());//结束地点

        // Cancel is shown and enabled only while the status is below 3, that is, 1 or 2 in
        // getStatusStr. From 3 (订单开始) upward it is hidden with INVISIBLE and disabled.
        if (traverBean.getStatus().compareTo(new BigDecimal(3)) < 0) {
            ((TraverHolder) holder).tv_cancel.setVisibility(View.VISIBLE);
            ((TraverHolder) holder).tv_cancel.setEnabled(true);
        } else {
            ((TraverHolder) holder).tv_cancel.setVisibility(View.INVISIBLE);
            ((TraverHolder) holder).tv_cancel.setEnabled(false);
        }

        // The carpool price is hidden when empty, else shown with its amount.
        if (traverBean.getPinCheAmount() == null || traverBean.getPinCheAmount().equals("") ||
                traverBean.getPinCheAmount().equals("0")) {
            ((TraverHolder) holder).amount_pinChe.setVisibility(View.GONE);
        } else {
            ((TraverHolder) holder).amount_pinChe.setVisibility(View.VISIBLE);
            ((TraverHolder) holder).amount_pinChe.setText(Html.fromHtml("<font color='#Fe8a03'><big>" + traverBean.getPinCheAmount() + "</big></font> 元<br/>拼车价"));
        }

        // Caption word for the second price label, assigned and used only when that label is
        // shown.
        String type;
        if (traverBean.getBaoCheAmount() != null && !traverBean.getBaoCheAmount().equals("") &&
                !traverBean.getBaoCheAmount().equals("0")) {
            // isType() true captions the amount 拼车价 and false captions it 包车价. For example, amount
            // "300" with false renders an orange 300 元 over 包车价.
            if (traverBean.isType())
                type = "拼车";
            else
                type = "包车";
            if (traverBean.getBaoCheAmount() != null && !traverBean.getBaoCheAmount().equals("") &&
                    !traverBean.getBaoCheAmount().equals("0")) {
                ((TraverHolder) holder).amount_baoChe.setVisibility(View.VISIBLE);
                ((TraverHolder) holder).amount_baoChe.setText(Html.fromHtml("<font color='#Fe8a03'><big>" + traverBean.getBaoCheAmount() + "</big></font> 元<br/>" + type + "价"));
            } else
                ((TraverHolder) holder).amount_baoChe.setVisibility(View.GONE);
        } else
            ((TraverHolder) holder).amount_baoChe.setVisibility(View.GONE);


        // The parcel price is hidden when empty, else shown with its amount.
        if (traverBean.getJiHuoAmount() == null || traverBean.getJiHuoAmount().equals("") ||
                traverBean.getJiHuoAmount().equals("0")) {
            ((TraverHolder) holder).amount_jiHuo.setVisibility(View.GONE);

        } else {
            ((TraverHolder) holder).amount_jiHuo.setVisibility(View.VISIBLE);
            ((TraverHolder) holder).amount_jiHuo.setText(Html.fromHtml("<font color='#Fe8a03'><big>" + traverBean.getJiHuoAmount() + "</big></font> 元<br/>寄货价"));
        }
        // The label text comes from getStatusStr. For 7, 8 or any unmapped status the text is
        // empty, so the label is set to GONE.
        if (traverBean.getStatus() != null) {
            // intValue drops any fraction, so a status of 2.5 is mapped as 2.
            String status = getStatusStr(traverBean.getStatus().intValue());
            if (status != null && !status.isEmpty()) {
                ((TraverHolder) holder).tv_orderstatus.setVisibility(View.VISIBLE);
                ((TraverHolder) holder).tv_orderstatus.setText(status);
            } else {
                ((TraverHolder) holder).tv_orderstatus.setVisibility(View.GONE);
            }
        }
        // The people count shows only when it is above zero; for example, 3 renders an enlarged
        // grey 3 over 人数. A null, zero or negative count hides it.
        if (traverBean.getPeople() != null && traverBean.getPeople().compareTo(new BigDecimal(0)) > 0) {
            ((TraverHolder) holder).tv_people.setVisibility(View.VISIBLE);
            ((TraverHolder) holder).tv_people.setText(Html.fromHtml("<font color='#646464'><big>" + traverBean.getPeople() + "</big></font><br/>人数"));
        } else {
            ((TraverHolder) holder).tv_people.setVisibility(View.GONE);
        }
    }

    /**
     * Maps status codes 1 to 9 to label text. Codes 7 and 8 and any other value give "" rather
     * than null, which onBind treats as no label.
     */
    private String getStatusStr(int status) {
        String str = "";
        switch (status) {
            case 1:
                str = "未接单";
                break;
            case 2:
                str = "已接单";
                break;
            case 3:
                str = "订单开始";
                break;
            case 4:
                str = "到达终点";
                break;
            case 5:
                str = "已支付";
                break;
            case 6:
                str = "已取消";
                break;
            case 7:
                str = "";
                break;
            case 8:
                str = "";
                break;
            case 9:
                str = "已完成";
                break;
        }
        return str;
    }

    /**
     * Looks up each row view once per holder so later binds reuse the stored references.
     */
    class TraverHolder extends BaseListAdapter<ExecutionZhuanXianBean>.Holder {
        TextView tv_driver, tv_orderstatus, tv_address, tv_time, tv_distance,//司机姓名 订单状态 路线
                tv_start_city, tv_end_city, tv_start_address, tv_end_address, amount_pinChe, amount_baoChe, amount_jiHuo,
                tv_people;//出发城市 目的地城市 详细地址
        ImageButton tv_cancel;//取消
        RelativeLayout rl_driver;//司机布局
        CircleImageView circle_head, phone;//司机头像 联系电话
        View view_line;

        public TraverHolder(View itemView) {
            super(itemView);
            view_line = itemView.findViewById(R.id.view_line);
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
            tv_people = (TextView) itemView.findViewById(R.id.tv_people);
        }
    }
}
