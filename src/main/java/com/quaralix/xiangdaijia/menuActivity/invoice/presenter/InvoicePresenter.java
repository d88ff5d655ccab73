/*
 * Serves the invoice list screen as a paged presenter. The constructor points the model at the
 * order endpoint that lists orders without an invoice. Each page of InvoiceBean results is passed
 * to the view's showInvoiceList.
 */
package com.quaralix.xiangdaijia.menuActivity.invoice.presenter;

import com.quaralix.xiangdaijia.base.params.BasePageParams;
import com.quaralix.xiangdaijia.base.presenter.BasePagePresenter;
import com.quaralix.xiangdaijia.menuActivity.invoice.InvoiceBean;
import com.quaralix.xiangdaijia.menuActivity.invoice.view.IInvoiceView;

import java.util.List;

public class InvoicePresenter extends BasePagePresenter<BasePageParams,InvoiceBean>{
    IInvoiceView invoiceView;
    public InvoicePresenter(IInvoiceView baseView, Class<InvoiceBean> clazz) {
        super(baseView, clazz);
        // The view is kept with its invoice-specific type so that responseOk can call
        // showInvoiceList. The base constructor is given the same object as a generic view.
        invoiceView = baseView;
        getModel().setApiInterface("http://server.example/api/order/noinvoice");

    }

    @Override
    public void responseOk(List<InvoiceBean> list) {
        invoiceView.showInvoiceList(list);
    }
}
