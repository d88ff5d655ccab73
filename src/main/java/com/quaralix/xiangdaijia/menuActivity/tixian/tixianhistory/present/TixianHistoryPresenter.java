/*
 * Loads a paged list of TiXianHistoryBean records from a fixed server path through the inherited
 * model, and forwards each list received in responseOk to the ITixianHistoryView given at
 * construction.
 */
package com.quaralix.xiangdaijia.menuActivity.tixian.tixianhistory.present;

import com.quaralix.xiangdaijia.base.params.BasePageParams;
import com.quaralix.xiangdaijia.base.presenter.BasePagePresenter;
import com.quaralix.xiangdaijia.menuActivity.tixian.tixianhistory.TiXianHistoryBean;
import com.quaralix.xiangdaijia.menuActivity.tixian.tixianhistory.view.ITixianHistoryView;

import java.util.List;

public class TixianHistoryPresenter extends BasePagePresenter<BasePageParams,TiXianHistoryBean>{
    /**
     * A typed copy of the view passed to super, kept so showTixianHistory can be called without a
     * cast.
     */
    ITixianHistoryView baseview;

    @Override
    public void responseOk(List<TiXianHistoryBean> tixianHistoryBeanList) {
        baseview.showTixianHistory(tixianHistoryBeanList);
    }

    public TixianHistoryPresenter(ITixianHistoryView baseView, Class<TiXianHistoryBean> clazz) {
        super(baseView, clazz);
        this.baseview = baseView;
        // This must run after super(...) so that getModel() returns the model the base class
        // built; requests through that model then go to this path.
        getModel().setApiInterface("http://admin.server.example/api/tixianjilu");
    }
}
