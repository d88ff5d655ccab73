/*
 * Drives the invoice selection screen. It listens for InvoiceChkBean events to show how many
 * orders are checked and their total, and it enables the next button only when at least one is
 * checked. A menu item posts InvoiceChkAllBean to select or clear every row. On next, the latest
 * total and order ids are added to the bundle received in the launching intent and passed to
 * InvoiceInfoActivity, and this screen finishes.
 */
package com.quaralix.xiangdaijia.menuActivity.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.base.activity.MBaseActivity;
import com.quaralix.xiangdaijia.listener.PerfectClickListener;
import com.quaralix.xiangdaijia.menuActivity.InvoiceInfoActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class NewInvoiceActivity extends MBaseActivity {

    Button btn_next;
    MenuItem chkItem;
    TextView tv_tip;
    Bundle bundle;
    InvoiceChkBean chkBean;

    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_invoice_new, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        btn_next = (Button) view.findViewById(R.id.btn_next);
        tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        btn_next.setOnClickListener(clickListener);
    }

    @Override
    public void onActivityStart() {
        setTitle("发票报销");
        // The bundle from the launching intent is extended and passed on later, so the next button
        // depends on it being present.
        bundle = getIntent().getBundleExtra("bundle");
    }

    private PerfectClickListener clickListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.btn_next:
                    // Uses the most recent summary from getChkBean, which enables this button only
                    // for a summary with a positive count.
                    bundle.putSerializable("totalSum", chkBean.getTotalSum());
                    bundle.putStringArrayList("orderIds", chkBean.getOrderIds());
                    Intent intent = new Intent(mActivity, InvoiceInfoActivity.class);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                    // finish removes this screen, so going back from the next screen does not
                    // return to the selection list.
                    finish();
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getChkBean(InvoiceChkBean chkBean) {
        // The fragment posts its first (empty) summary while the layout is still being inflated.
        if (btn_next == null) return;
        this.chkBean = chkBean;
        if (chkBean.getNum() > 0) {
            if (!btn_next.isEnabled()) {
                btn_next.setEnabled(true);
            }
        } else {
            if (btn_next.isEnabled()) {
                btn_next.setEnabled(false);
            }
            // When the count drops to zero, the menu item is reset to unchecked select-all, so the
            // next tap posts a select-all event. chkItem must already exist from
            // onCreateOptionsMenu.
            chkItem.setChecked(false);
            chkItem.setTitle("全选");
        }
        tv_tip.setText(Html.fromHtml("已选中 <font color='#Fe8a03'>" + chkBean.getNum()
                + "</font> 个 共<font color='#Fe8a03'>" + chkBean.getTotalSum() + "</font>元"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_invoice, menu);
        chkItem = menu.findItem(R.id.item_invoice);
        chkItem.setChecked(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_invoice:
                // The check state is flipped first so the title and the posted event both reflect
                // the new state. Checked means select all, and the title then switches to the
                // deselect-all label.
                item.setChecked(!item.isChecked());
                if (item.isChecked()) {
                    item.setTitle("全不选");
                } else {
                    item.setTitle("全选");
                }
                EventBus.getDefault().post(new InvoiceChkAllBean(item.isChecked()));//换掉view选中效果
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
