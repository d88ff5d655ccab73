/*
 * Pages through invoice orders and tracks which ones the user has checked. It keeps a running
 * count, a BigDecimal total of real pay, and a list of order ids. Row clicks and select-all events
 * from the activity update the adapter's shared selection map and these tallies together. Every
 * change ends in dataChanged, which refreshes the list and posts an InvoiceChkBean through
 * EventBus. A refresh clears the map and the tallies before the new rows arrive.
 */
package com.quaralix.xiangdaijia.menuActivity.invoice;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quaralix.xiangdaijia.base.adapter.BaseListAdapter;
import com.quaralix.xiangdaijia.base.bean.BaseHttpMsg;
import com.quaralix.xiangdaijia.base.fragment.BasePageFragment;
import com.quaralix.xiangdaijia.base.params.BasePageParams;
import com.quaralix.xiangdaijia.base.presenter.BasePagePresenter;
import com.quaralix.xiangdaijia.menuActivity.invoice.presenter.InvoicePresenter;
import com.quaralix.xiangdaijia.menuActivity.invoice.view.IInvoiceView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class InvoiceFragment extends BasePageFragment implements IInvoiceView {

    BasePageParams pageParams;
    InvoicePresenter invoicePresenter;
    InvoiceAdapter invoiceAdapter;
    public static final int RESULT_CODE = 0;
    private int checkNum;// 记录选中的条目数量
    private BigDecimal totalSum = new BigDecimal(0);
    ArrayList<String> orderIds = new ArrayList<>();
    InvoiceChkBean chkBean;

    @Override
    public void load() {
        // hasLoad makes the first load trigger a refresh only once; later calls do nothing.
        if (!hasLoad) {
            onRefresh();
            hasLoad = !hasLoad;
        }
    }

    @Override
    public void onFragmentStart() {
    }

    @Override
    public void showSucceed(BaseHttpMsg httpMsg) {

    }

    @NonNull
    @Override
    public RecyclerView.LayoutManager setLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Clearing the static map and resetting preSize to 0 makes the next setData mark every
        // position from 0 as unchecked, so flags from the old list are not reused.
        InvoiceAdapter.getIsSelected().clear();
        if (invoiceAdapter != null) {
            invoiceAdapter.setPreSize(0);
        }
        checkNum = 0;//重置checkNum值
        // A new BigDecimal and a new list are assigned rather than cleared, and dataChanged then
        // points the reused bean at them.
        totalSum = new BigDecimal(0);
        orderIds = new ArrayList<>();
        dataChanged();
    }

    @Override
    public BaseListAdapter setAdapter() {
        invoiceAdapter = new InvoiceAdapter();
        invoiceAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<InvoiceBean>() {
            @Override
            public void onItemClick(View view, int position, InvoiceBean invoiceBean) {
                // The holder comes from the tag the adapter set just before this callback.
                InvoiceAdapter.InvoiceHolder holder = (InvoiceAdapter.InvoiceHolder) view.getTag();
                holder.chb.toggle();
                InvoiceAdapter.getIsSelected().put(position, holder.chb.isChecked());
                if (holder.chb.isChecked()) {//被选中
                    checkNum++;
                    totalSum = totalSum.add(invoiceBean.getRealPay());
                    orderIds.add(invoiceBean.getId());
                } else {//被取消选中
                    // The checkNum guard keeps the count from going below zero, and the total and
                    // ids are adjusted only together with it.
                    if (checkNum > 0) {
                        checkNum--;
                        totalSum = totalSum.subtract(invoiceBean.getRealPay());
                        if (orderIds.contains(invoiceBean.getId())) {
                            orderIds.remove(invoiceBean.getId());
                        }
                    }
                }
                dataChanged();
            }
        });
        return invoiceAdapter;
    }

    private void dataChanged() {
        invoiceAdapter.notifyDataSetChanged();
        // One bean is created and then reused, so every post delivers the same object with updated
        // fields.
        if (chkBean == null) {
            chkBean = new InvoiceChkBean(checkNum, totalSum, orderIds);
        } else {
            chkBean.setNum(checkNum);
            chkBean.setTotalSum(totalSum);
            chkBean.setOrderIds(orderIds);
        }
        EventBus.getDefault().post(chkBean);
    }

    //向Fragment发送【全选中】或【全不选】消息即设置当前页面所有CheckBox的选中效果
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getAllChkBean(InvoiceChkAllBean chkAllBean) {
        List<InvoiceBean> listPage = invoiceAdapter.getData();
        if (chkAllBean.isAllChecked()) {//全选
            // Example: with 3 rows and row 1 already checked, select-all adds rows 0 and 2.
            // checkNum rises from 1 to 3 and only their amounts are added, so nothing is counted
            // twice. Each index needs an entry in the map, which setData provides.
            for (int i = 0; i < invoiceAdapter.getData().size(); i++) {
                if (!InvoiceAdapter.getIsSelected().get(i)) {
                    InvoiceAdapter.getIsSelected().put(i, true);
                    checkNum++;
                    totalSum = totalSum.add(listPage.get(i).getRealPay());
                    orderIds.add(listPage.get(i).getId());
                }
            }
        } else{//全不选
            // Deselect-all mirrors this, undoing only rows whose flag is true.
            for (int i = 0; i < invoiceAdapter.getData().size(); i++) {
                if (InvoiceAdapter.getIsSelected().get(i)) {
                    InvoiceAdapter.getIsSelected().put(i, false);
                    checkNum--;
                    totalSum = totalSum.subtract(listPage.get(i).getRealPay());
                    if (orderIds.contains(listPage.get(i).getId())) {
                        orderIds.remove(listPage.get(i).getId());
                    }
                }
            }
        }
        dataChanged();
    }

    @Override
    public BasePagePresenter setPresenter() {
        invoicePresenter = new InvoicePresenter(this, InvoiceBean.class);
        return invoicePresenter;
    }

    @Override
    public BasePageParams setParams() {
        pageParams = new BasePageParams(1, 5);
        return pageParams;
    }

    @Override
    public void showInvoiceList(List<InvoiceBean> invoiceBeenList) {
        setData(invoiceBeenList);
    }
}
