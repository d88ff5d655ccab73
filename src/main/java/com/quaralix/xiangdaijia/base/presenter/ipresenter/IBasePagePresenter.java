package com.quaralix.xiangdaijia.base.presenter.ipresenter;

/*
  这个接口提供了包含刷新的 加载更多的业务
 */
public interface IBasePagePresenter<Params, Data> extends IBasePresenter<Params> {

    /** 做 加载更多/刷新 服务器请求的方法 */
    void accessServer();

    /** 刷新,Params 为刷新需要的参数 */
    void refresh(Params params);

    /** 加载更多 */
    void loading();

    /** 设置每一页的数量 */
    void setCount(int count);

    /** 刷新首页的命令 */
    void refreshIndexPage(int index);
}
