/*
 * Pages through a server list, keeping every loaded item in dataList and passing the whole
 * accumulated list to responseOk after each OK reply. refresh clears the list and starts again at
 * page 1, loading asks for the page after the items already held, and refreshIndexPage reloads
 * only the page that contains a given index so its slots are overwritten in place. Each writes
 * count and page into mParams and calls accessServer; the owned BaseModel reads them back through
 * getParams and answers through onSucceed or onFailure. The view learns through isNextPage whether
 * another page may follow.
 */
package com.quaralix.xiangdaijia.base.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quaralix.xiangdaijia.base.bean.BaseHttpBean;
import com.quaralix.xiangdaijia.base.bean.BaseHttpMsg;
import com.quaralix.xiangdaijia.base.model.BaseModel;
import com.quaralix.xiangdaijia.base.model.imodel.IBaseModel;
import com.quaralix.xiangdaijia.base.params.BasePageParams;
import com.quaralix.xiangdaijia.base.presenter.ipresenter.IBasePagePresenter;
import com.quaralix.xiangdaijia.base.view.iview.IListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页加载
 */
public abstract class BasePagePresenter<Params extends BasePageParams, Data> implements IBasePagePresenter<Params, Data> {
    //分页加载获得的数据集合
    private List<Data> dataList = new ArrayList<>();
    /**
     * mCount is the page size, 10 unless setCount changes it; mPage is the page targeted by
     * refreshIndexPage.
     */
    private int mCount = 10, mPage;
    /**
     * Negative means the next reply is appended; otherwise that reply replaces page mPage, after
     * which this is reset to -1.
     */
    private int mIndex = -1;
    private IListView baseView;
    private IBaseModel baseModel;
    private Params mParams;
    private Class<Data> clazz;
    private boolean showProgress;
    //是否提示错误信息，默认为true
    private boolean showError = true;


    public BasePagePresenter(IListView baseView, Class<Data> clazz) {
        this.baseView = baseView;
        this.baseModel = new BaseModel(this);
        this.clazz = clazz;
    }

    @Override
    public void refresh(Params params) {
        this.mParams = params;
        if (mParams.getPage() > 1) {
            //刷新的时候一定是第一页
            mParams.setPage(1);
        }
        // With the list empty, loading computes page ceil(0/mCount)+1 = 1.
        dataList.clear();
        loading();
    }

    @Override
    public void loading() {
        if (mParams == null) {
            //不传会自动new一个后期可能会想做出问题，如果给子类删除了还要添加不然有异常
            this.mParams = (Params) new BasePageParams();
        }
        mParams.setCount(mCount);
        // The page follows from the items held: 20 items with mCount 10 gives ceil(2.0)+1 = 3, and
        // 25 items gives ceil(2.5)+1 = 4.
        mParams.setPage((int) Math.ceil(dataList.size() * 1.0 / mCount) + 1);
        accessServer();
    }

    @Override
    public void refreshIndexPage(int index) {
        // An index past the held items is treated as an ordinary next-page load.
        if (index > dataList.size()) {
            // loading() already sends the request
            loading();
            return;
        }
        mIndex = index;
        // Integer division picks the page holding the index: index 23 with mCount 10 gives 23/10+1
        // = 3, covering slots 20 to 29.
        mPage = index / mCount + 1;
        if (mParams == null) {
            this.mParams = (Params) new BasePageParams();
        }
        mParams.setCount(mCount);
        mParams.setPage(mPage);
        accessServer();
    }

    @Override
    public void showProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void showError(boolean showError) {
        this.showError = showError;
    }

    @Override
    public void setCount(int count) {
        // Both loading and refreshIndexPage read this to build the page number, so change it
        // before the next load.
        this.mCount = count;
    }

    @Override
    public RequestParams getParams() {
        if (mParams != null) {
            Log.i("BAIDUMAPFORTEST", "getParams: " + mParams.getParams());
            return mParams.getParams();
        } else {
            return null;
        }
    }

    @Override
    public IBaseModel getModel() {
        return baseModel;
    }

    @Override
    public void accessServer() {
        // Progress is shown only after showProgress(true); onSucceed and onFailure hide it either
        // way.
        if (showProgress) {
            baseView.showProgress(true);
        }
        cancelRequest();
        getModel().sendRequestToServer();
    }

    @Deprecated
    @Override
    public void accessServer(Params params) {

    }

    @Override
    public void onSucceed(String response) {
        baseView.showProgress(false);
        if (response == null || response.isEmpty()) {
            //返回的数据异常
            if (showError) {
                baseView.responseFailure("连接服务器失败！");
            }
        } else {
            BaseHttpBean httpBean = JSON.parseObject(response, BaseHttpBean.class);
            String httpStatus = httpBean.getHttpStatus();
            // Status is matched ignoring case, so ok and OK both count.
            if (httpStatus.equalsIgnoreCase("OK")) {
                //先拿到数据
                try {
                    if (clazz != null) {
                        JSONObject object = JSON.parseObject(response);

                        if (object.containsKey("data") && object.get("data") != null) {
                            List<Data> dataL = JSON.parseArray(object.getString("data"), clazz);
                            if (mIndex < 0) {
                                dataList.addAll(dataL);
                            } else {
                                // The returned page overwrites its slots starting at
                                // (mPage-1)*mCount; items past the end of dataList are appended.
                                int begin = (mPage - 1) * mCount;
                                // With mPage 3, mCount 10, 25 items held and a reply of 10, begin
                                // is 20: slots 20 to 24 are replaced and items for 25 to 29 are
                                // added.
                                for (int i = begin; i < dataL.size() + begin; i++) {
                                    if (i < dataList.size()) {
                                        dataList.set(i, dataL.get(i - begin));
                                    } else {
                                        dataList.add(dataL.get(i - begin));
                                    }
                                }
                                mIndex = -1;
                            }
                            if (dataL != null && dataL.size() > 0 && dataL.size() == mCount) {
                                //有下一页数据
                                baseView.isNextPage(dataL.size());
                            } else {
                                //没有数据或者数量小于mCount证明是最后一页
                                baseView.isNextPage(-1);
                            }
                            //把数据返回view
                            responseOk(dataList);
                        } else {
                            // A missing or null data field also ends paging, and the unchanged
                            // list is delivered again.
                            baseView.isNextPage(-1);
                            responseOk(dataList);
                        }
                    }
                } catch (Exception e) {
                    // A parse error or an exception thrown from responseOk or isNextPage is
                    // printed and swallowed, and showSucceed below still runs.
                    e.printStackTrace();
                }
                baseView.showSucceed(new BaseHttpMsg(getModel().getApiInterface(), httpBean.getHttpMsg()));
            } else if (httpStatus.equalsIgnoreCase("ERROR")) {
                //给提示
                if (showError) {
                    baseView.responseError(httpBean.getHttpMsg());
                }
            } else if (httpStatus.equalsIgnoreCase("FAILURE")) {
                if (showError) {
                    baseView.responseFailure(httpBean.getHttpMsg());
                }
            } else if (httpStatus.equalsIgnoreCase("NOAUTH")) {
                if (showError) {
                    baseView.responseNoAuth();
                }
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        baseView.showProgress(false);
        // Failures leave dataList and mParams as they were, so loading again asks for the same
        // page.
        if (showError) {
            baseView.onFailure(errorCode, errorMsg);
        }
    }

    @Override
    public void cancelRequest() {
        getModel().cancelRequest();
    }


    /**
     * 数据访问成功后返回
     *
     * @param t
     */
    public abstract void responseOk(List<Data> t);
}
