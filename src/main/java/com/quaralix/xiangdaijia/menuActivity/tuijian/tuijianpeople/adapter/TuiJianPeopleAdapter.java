/*
 * Shows each referred person from the adapter's data as a row with a round head image, a name and
 * a phone number. onCreate inflates the row. Each field is first reset, then written only when
 * its value is neither null nor empty, so a reused row shows nothing of the person bound before.
 */
package com.quaralix.xiangdaijia.menuActivity.tuijian.tuijianpeople.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.base.adapter.BaseListAdapter;
import com.quaralix.xiangdaijia.http.MyAsyncHttpUtils;
import com.quaralix.xiangdaijia.http.MyBinaryHttpResponseHandler;
import com.quaralix.xiangdaijia.menuActivity.tuijian.tuijianpeople.TuiJianPeopleBean;
import com.quaralix.xiangdaijia.view.RoundImageView;

import cz.msebera.android.httpclient.Header;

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
        // The path kept as the view's tag stops a late image landing on a row bound since.
        final RoundImageView img_head = ((TuiJianPeopleHolder)holder).img_head;
        img_head.setImageResource(R.drawable.logo);
        img_head.setTag(Bean.getHead_portrait());
        if(Bean.getHead_portrait()!=null){
            if(!Bean.getHead_portrait().equals("")){
                final String path = Bean.getHead_portrait();
                MyAsyncHttpUtils.get("http://admin.app.example/"+path, new MyBinaryHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                        Bitmap img=BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length);
                        if(img!=null && path.equals(img_head.getTag())){
                            img_head.setImageBitmap(img);
                        }
                    }
                });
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
