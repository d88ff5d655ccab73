/*
 * Shows each referred person from the adapter's data as a row with a round head image, a name and
 * a phone number. onCreate inflates the row and also creates the MyHttpUtils helper that onBind
 * uses, so binding depends on at least one onCreate call having run first. Each field is written
 * only when its value is neither null nor empty.
 */
package com.quaralix.xiangdaijia.menuActivity.tuijian.tuijianpeople.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.base.adapter.BaseListAdapter;
import com.quaralix.xiangdaijia.http.MyHttpUtils;
import com.quaralix.xiangdaijia.menuActivity.tuijian.tuijianpeople.TuiJianPeopleBean;
import com.quaralix.xiangdaijia.view.RoundImageView;

public class TuiJianPeopleAdapter extends BaseListAdapter<TuiJianPeopleBean> {

    MyHttpUtils myHttpUtils;

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        myHttpUtils=new MyHttpUtils(parent.getContext());
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lv_tuijian_people_new, parent, false);
        return new TuiJianPeopleHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int realPosition, TuiJianPeopleBean Bean) {
        // The head image is downloaded during binding from a fixed server prefix joined with the
        // stored relative path; if the download returns null, the view's current image is left as
        // it is.
        if(Bean.getHead_portrait()!=null){
            if(!Bean.getHead_portrait().equals("")){
                Bitmap img=myHttpUtils.downloadImage("http://admin.app.example/"+Bean.getHead_portrait());
                if(img!=null){
                    ((TuiJianPeopleHolder)holder).img_head.setImageBitmap(img);
                }
            }
        }
        // A null or empty name or phone leaves the text view's current text in place rather than
        // clearing it, so a reused row keeps the text it showed before.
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
