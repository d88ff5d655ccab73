/*
 * Binds each TraverBean trip into an lv_traver row and reports taps on the row's buttons to one
 * listener. The row shows the driver and car, the start and end times, an avatar, the route, and
 * up to three price blocks. onBindViewHolder runs the base binding, skips loading rows and
 * attaches the click handlers. onBind fills the views. It first shows or hides each price block
 * from its amount, and the type set through setType then decides which blocks may stay visible.
 */
package com.quaralix.xiangdaijia.traver.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.base.adapter.BaseListAdapter;
import com.quaralix.xiangdaijia.traver.activity.TraverActivity;
import com.quaralix.xiangdaijia.traver.bean.TraverBean;
import com.quaralix.xiangdaijia.utils.DateTimeUtils;
import com.quaralix.xiangdaijia.utils.ImageLoaderUtils;
import com.quaralix.xiangdaijia.utils.MyApp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;

import org.joda.time.DateTime;

public class TraverListAdapter extends BaseListAdapter<TraverBean> {
	/**
	 * This is the single receiver for all child taps. It is read at bind time, so rows bound
	 * before setOnChildItemClickListener have no click handlers until they are bound again.
	 */
	private OnChildItemClickListener childItemClickListener;
	/**
	 * Compared with the TraverActivity type constants at the end of onBind. It holds 0 until
	 * setType is called, and a change affects only rows bound afterwards.
	 */
	private int mType;

	public void setType(int type) {
		this.mType = type;
	}

	@Override
	public RecyclerView.ViewHolder onCreate(ViewGroup viewGroup, int viewType) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lv_traver, viewGroup, false);
		return new TraverHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
		if (getItemViewType(position) == 1 || getItemViewType(position) == 2) return; // loading row

		// The item is looked up here by adapter position, while onBind receives realPosition and
		// its bean from the caller.
		final TraverBean bean = getData().get(position);
		// Each tap sends a BigDecimal code naming the button: 1 for ly_pinche, 2 for ly_baoche, 3
		// for ly_jihuo and 0 for the phone icon. The handlers are replaced on every bind, so a
		// recycled row reports its current item.
		if (childItemClickListener != null) {
			((TraverHolder) holder).ly_pinche.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					childItemClickListener.onChildItemClick(v, position, new BigDecimal(1), bean);
				}
			});
			((TraverHolder) holder).ly_baoche.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					childItemClickListener.onChildItemClick(v, position, new BigDecimal(2), bean);
				}
			});
			((TraverHolder) holder).ly_jihuo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					childItemClickListener.onChildItemClick(v, position, new BigDecimal(3), bean);
				}
			});
			((TraverHolder) holder).phone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					childItemClickListener.onChildItemClick(v, position, new BigDecimal(0), bean);
				}
			});

		}

	}

	/**
	 * The driver line is the name in larger text, then a line break, then color·brand·model-plate
	 * joined with those separators.
	 */
	@Override
	public void onBind(RecyclerView.ViewHolder holder, int realPosition, TraverBean traverBean) {
		((TraverHolder) holder).tv_driver.setText(
				Html.fromHtml("<big>" + traverBean.getName() + "</big>" + "<br/>" + traverBean.getColor() + "·" + traverBean.getCarBrand()
						+ "·" + traverBean.getCarModel() + "-" + traverBean.getPlateNo()));
		// If either time string does not match the pattern, tv_time is cleared. The rest of the
		// row still binds after the exception is caught.
		try{
			// Both strings must match this exact pattern, so the time block shows both ends or
			// nothing.
			DateTime startTime=DateTimeUtils.forPattern(traverBean.getStartTime(),"yyyy-MM-dd HH:mm:ss");
			DateTime endTime=DateTimeUtils.forPattern(traverBean.getEndTime(),"yyyy-MM-dd HH:mm:ss");
			((TraverHolder) holder).tv_time.setText(Html.fromHtml(
					DateTimeUtils.getDatetime(startTime) + "<br/>" + "至 " + DateTimeUtils.getDatetime(endTime) + "<br/>"
							+ "时间"));
		}catch (Exception e){
			e.printStackTrace();
			((TraverHolder) holder).tv_time.setText("");
		}
		// The avatar URL is a fixed host prefix followed by the bean's headPortrait path, and
		// list_user is both the placeholder and the error image.
		ImageLoaderUtils.displayCircleImage(MyApp.getInstance(), ((TraverHolder) holder).circle_head,
				("http://admin.app.example/" + traverBean.getHeadPortrait()), R.mipmap.list_user, R.mipmap.list_user);
		((TraverHolder) holder).tv_start_city.setText(traverBean.getStartCity());
		((TraverHolder) holder).tv_end_city.setText(traverBean.getEndCity());
		((TraverHolder) holder).tv_start_address.setText(traverBean.getStartAddress());
		((TraverHolder) holder).tv_end_address.setText(traverBean.getEndAddress());
		// A price that is null, empty or exactly "0" hides the block. Any other text, such as
		// "35", is shown as given in large orange type, followed by 元 and the label.
		if (traverBean.getPinCheAmount() == null || traverBean.getPinCheAmount().equals("") || traverBean.getPinCheAmount().equals("0")) {
			((TraverHolder) holder).ly_pinche.setVisibility(View.GONE);
		} else {
			// A recycled holder may still be GONE from an earlier row, so the block is made
			// visible again before its text is set.
			if (((TraverHolder) holder).ly_pinche.getVisibility() != View.VISIBLE) {
				((TraverHolder) holder).ly_pinche.setVisibility(View.VISIBLE);
			}
			((TraverHolder) holder).amount_pinChe.setText(Html
					.fromHtml("<font color='#Fe8a03' size='16'><big>" + traverBean.getPinCheAmount() + "</big></font> 元" + "<br/>" + "拼车价"));
		}

		// Same rule as the ly_pinche block, applied to getBaoCheAmount.
		if (traverBean.getBaoCheAmount() == null || traverBean.getBaoCheAmount().equals("") || traverBean.getBaoCheAmount().equals("0")) {
			((TraverHolder) holder).ly_baoche.setVisibility(View.GONE);
		} else {
			if (((TraverHolder) holder).ly_baoche.getVisibility() != View.VISIBLE) {
				((TraverHolder) holder).ly_baoche.setVisibility(View.VISIBLE);
			}
			((TraverHolder) holder).amount_baoChe.setText(Html
					.fromHtml("<font color='#Fe8a03'><big>" + traverBean.getBaoCheAmount() + "</big></font> 元" + "<br/>" + "包车价"));
		}

		// Same rule applied to getJiHuoAmount. The mType check after this must stay last, because
		// it hides blocks that these price checks may have just shown.
		if (traverBean.getJiHuoAmount() == null || traverBean.getJiHuoAmount().equals("") || traverBean.getJiHuoAmount().equals("0")) {
			((TraverHolder) holder).ly_jihuo.setVisibility(View.GONE);
		} else {
			if (((TraverHolder) holder).ly_jihuo.getVisibility() != View.VISIBLE) {
				((TraverHolder) holder).ly_jihuo.setVisibility(View.VISIBLE);
			}
			((TraverHolder) holder).amount_jiHuo.setText(Html
					.fromHtml("<font color='#Fe8a03'><big>" + traverBean.getJiHuoAmount() + "</big></font> 元" + "<br/>" + "寄货价"));
		}

		// the city and intercity types show the passenger prices, any other type only the freight price
		if(mType == TraverActivity.TRAVER_TYPE_SHINEI || mType == TraverActivity.TRAVER_TYPE_CHENGJI){
			((TraverHolder)holder).ly_jihuo.setVisibility(View.GONE);
		}else{
			((TraverHolder)holder).ly_pinche.setVisibility(View.GONE);
			((TraverHolder)holder).ly_baoche.setVisibility(View.GONE);
		}

	}

	/**
	 * Finds the lv_traver views once per inflated row, so binding does no repeated lookups.
	 */
	class TraverHolder extends Holder {

		CircleImageView circle_head, phone;

		TextView tv_driver, tv_time, tv_start_city, tv_end_city, tv_start_address, tv_end_address, amount_pinChe, amount_baoChe, amount_jiHuo;

		LinearLayout ly_pinche, ly_baoche, ly_jihuo;

		public TraverHolder(View itemView) {
			super(itemView);
			circle_head = (CircleImageView) itemView.findViewById(R.id.circle_head);
			phone = (CircleImageView) itemView.findViewById(R.id.phone);
			tv_driver = (TextView) itemView.findViewById(R.id.tv_driver);
			tv_time = (TextView) itemView.findViewById(R.id.tv_time);
			tv_start_city = (TextView) itemView.findViewById(R.id.tv_start_city);
			tv_end_city = (TextView) itemView.findViewById(R.id.tv_end_city);
			tv_start_address = (TextView) itemView.findViewById(R.id.tv_start_address);
			tv_end_address = (TextView) itemView.findViewById(R.id.tv_end_address);
			amount_pinChe = (TextView) itemView.findViewById(R.id.amount_pinChe);
			amount_baoChe = (TextView) itemView.findViewById(R.id.amount_baoChe);
			amount_jiHuo = (TextView) itemView.findViewById(R.id.amount_jiHuo);
			ly_pinche = (LinearLayout) itemView.findViewById(R.id.ly_pinche);
			ly_baoche = (LinearLayout) itemView.findViewById(R.id.ly_baoche);
			ly_jihuo = (LinearLayout) itemView.findViewById(R.id.ly_jihuo);
		}
	}

	public void setOnChildItemClickListener(OnChildItemClickListener childItemClickListener) {
		this.childItemClickListener = childItemClickListener;
	}

	/**
	 * The interface is generic, but the field and setter use the raw type, so data arrives as the
	 * row's TraverBean with no compile-time check of Data.
	 */
	public static interface OnChildItemClickListener<Data> {
		/**
		 * 自定义的RecyclerViewChildItem的Click监听
		 * 
		 * @param view
		 *            ：可以是item内的任意view
		 * @param position
		 *            ：item的position
		 * @param type
		 *            ：自定义的type，可以标识拨打电话按钮或者其他类型的按钮
		 * @param data
		 *            ：也可以传递数据源过去
		 */
		void onChildItemClick(View view, int position, BigDecimal type, Data data);
	}
}
