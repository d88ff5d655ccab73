/*
 * Shows each referred person from the adapter's data as a row with a round head image, a name and
 * a phone number. onCreate inflates the row. Each field is first reset, then written only when
 * its value is neither null nor empty, so a reused row shows nothing of the person bound before.
 */
package com.quaralix.xiangdaijia.menuActivity.tuijian.tuijianpeople.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.base.adapter.BaseListAdapter;
import com.quaralix.xiangdaijia.menuActivity.tuijian.tuijianpeople.TuiJianPeopleBean;
import com.quaralix.xiangdaijia.utils.ImageLoaderUtils;
import com.quaralix.xiangdaijia.view.RoundImageView;

public class TuiJianPeopleAdapter extends BaseListAdapter<TuiJianPeopleBean> {

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lv_tuijian_people_new, parent, false);
        return new TuiJianPeopleHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int realPosition, TuiJianPeopleBean Bean) {
        // The head image is downloaded off the UI thread from a fixed server prefix joined with the
        // stored relative path; until it arrives, or if it fails, the row shows the default logo.
        // Clearing the view's tag stops a late image for the person bound before from landing.
        RoundImageView img_head = ((TuiJianPeopleHolder)holder).img_head;
        img_head.setImageResource(R.drawable.logo);
        img_head.setTag(null);
        if(Bean.getHead_portrait()!=null){
            if(!Bean.getHead_portrait().equals("")){
                ImageLoaderUtils.display(img_head.getContext(), img_head, "http://admin.app.example/"+Bean.getHead_portrait());
            }
        }
        // A null or empty name or phone leaves the text view empty.
        ((TuiJianPeopleHolder)holder).tv_name.setText("");
        ((TuiJianPeopleHolder)holder).tv_phone.setText("");
        if(Bean.getReal_name()!=null){
            if(!Bean.getReal_name().equals("")){
                ((TuiJianPeopleHolder)holder).tv_name.setText(Bean.getReal_name());
            }
        }
        if(Bean.getPhone()!=null){
            if(!Bean.getPhone().equals("")){
                ((TuiJianPeopleHolder)holder).tv_phone.setText(Bean.getPhone());
            }
        }

    }

    class TuiJianPeopleHolder extends BaseListAdapter<TuiJianPeopleBean>.Holder {
        RoundImageView img_head;
        TextView tv_name,tv_phone;
        public TuiJianPeopleHolder(View itemView) {
            super(itemView);
            // The casts assume the row layout declares these IDs with these view types.
            img_head= (RoundImageView)itemView.findViewById(R.id.img_head);
            tv_name= (TextView)itemView.findViewById(R.id.tv_name);
            tv_phone= (TextView)itemView.findViewById(R.id.tv_phone);
        }

        class ViewHolder {}
    }
}
