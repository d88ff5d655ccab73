/*
 * Lists the people the member has referred. onCreate wires the back button and views, then initMsg
 * calls setAdapterInfo. setAdapterInfo fetches the list through MyHttpUtils.getMyTuiJianByGET and
 * uses the returned value immediately. A non-empty list is bound to the ListView through the inner
 * adapter; a null or empty result hides the list and shows the "no info" text instead. The adapter
 * reuses row views through a ViewHolder kept in each row's tag.
 */
package com.quaralix.xiangdaijia.menuActivity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.quaralix.xiangdaijia.BaseActivity;
import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.bean.MyTuiJianInfo;
import com.quaralix.xiangdaijia.http.MyHttpUtils;
import com.quaralix.xiangdaijia.utils.ImageLoaderUtils;
import com.quaralix.xiangdaijia.view.RoundImageView;

import java.util.List;

public class MyTuiJianPersonActivity extends BaseActivity implements View.OnClickListener {

    ImageButton arrow_back;
    private final static String TAG = "BAIDUMAPFORTEST";
    MyTuiJianAdapter myTuiJianAdapter;
    ListView lv_tuiJian;
    MyHttpUtils myHttpUtils;
    /**
     * Holds the fetched entries, which are passed by reference to the adapter.
     */
    List<MyTuiJianInfo> myTuiJianInfos;
    TextView tv_no_Info;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuijian_person);
        initActionbar();
        initView();
        initMsg();
    }

    private void initMsg() {
        setAdapterInfo();
    }

    private void setAdapterInfo() {
        // Created lazily, so a repeated call reuses the same helper.
        if (myHttpUtils == null) {
            myHttpUtils = new MyHttpUtils(this);
        }
        //推荐信息
        String url_myTuiJian = "http://203.0.113.10:8081/api/myreferee";
        myTuiJianInfos = myHttpUtils.getMyTuiJianByGET(url_myTuiJian);

        // Null and empty results are treated alike; exactly one of the list and the placeholder
        // ends up visible.
        if (myTuiJianInfos != null && myTuiJianInfos.size() != 0) {
            myTuiJianAdapter = new MyTuiJianAdapter(this, myTuiJianInfos);
            lv_tuiJian.setAdapter(myTuiJianAdapter);
            tv_no_Info.setVisibility(View.GONE);
            lv_tuiJian.setVisibility(View.VISIBLE);
        } else {
            tv_no_Info.setVisibility(View.VISIBLE);
            lv_tuiJian.setVisibility(View.GONE);
        }
    }

    private void initView() {
        tv_no_Info = (TextView) findViewById(R.id.tv_no_Info);
        lv_tuiJian = (ListView) findViewById(R.id.lv_tuiJian);
    }

    private void initActionbar() {
        arrow_back = (ImageButton) findViewById(R.id.arrow_back);
        arrow_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Backed by the list given at construction. getItem always returns null and getItemId always
     * returns 0, so callers must not rely on either; rows are built from the list by position.
     */
    class MyTuiJianAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        Context context;
        List<MyTuiJianInfo> tuiJianInfos;

        public MyTuiJianAdapter(Context context, List<MyTuiJianInfo> tuiJianInfos) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.tuiJianInfos = tuiJianInfos;
        }

        @Override
        public int getCount() {
            // Throws if constructed with a null list; setAdapterInfo only constructs it with a
            // non-empty list.
            return tuiJianInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyTuiJianInfo tuiJianInfo = tuiJianInfos.get(position);
            ViewHolder holder;
            // A new row is inflated only when no recycled view is offered, and its holder is
            // stored in the view tag so later calls skip findViewById.
            if (convertView == null) {
                // Inflated with a null parent, so the root's layout parameters from XML are not
                // applied against the ListView.
                convertView = inflater.inflate(R.layout.lv_tuijian, null);
                holder = new ViewHolder();
                holder.img_head = (RoundImageView) convertView.findViewById(R.id.img_head);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A null entry leaves a recycled row showing its previous person's data.
            if (tuiJianInfo != null) {
                // A reused row is reset first; the head image is downloaded off the UI thread and
                // shown only if the row still shows the same person when it arrives.
                holder.img_head.setImageResource(R.drawable.logo);
                holder.img_head.setTag(null);
                holder.tv_name.setText("");
                holder.tv_phone.setText("");
                // Null or empty fields are skipped, so those views keep the placeholder values set
                // just above.
                if (tuiJianInfo.getHead_portrait() != null && !tuiJianInfo.getHead_portrait().equals("")) {
                    String url_head = "http://203.0.113.10:8081/" + tuiJianInfo.getHead_portrait();
                    ImageLoaderUtils.display(context, holder.img_head, url_head);
                }
                if (tuiJianInfo.getReal_name() != null && !tuiJianInfo.getReal_name().equals("")) {
                    holder.tv_name.setText(tuiJianInfo.getReal_name());
                }
                if (tuiJianInfo.getPhone() != null && !tuiJianInfo.getPhone().equals("")) {
                    holder.tv_phone.setText(tuiJianInfo.getPhone());
                }

            }
            return convertView;
        }

        class ViewHolder {
            RoundImageView img_head;
            TextView tv_name, tv_phone;

        }

    }
}
