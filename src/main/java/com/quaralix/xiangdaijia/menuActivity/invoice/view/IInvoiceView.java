/*
 * Contract for the invoice screen: besides the generic list-view calls, it receives the parsed
 * invoices to display.
 */
package com.quaralix.xiangdaijia.menuActivity.invoice.view;

import com.quaralix.xiangdaijia.base.view.iview.IListView;
import com.quaralix.xiangdaijia.menuActivity.invoice.InvoiceBean;

import java.util.List;

public interface IInvoiceView extends IListView{

    void showInvoiceList(List<InvoiceBean> list);
}
