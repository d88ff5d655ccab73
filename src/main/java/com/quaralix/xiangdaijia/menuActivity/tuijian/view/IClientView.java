/*
 * View contract through which a loaded ClientBean is handed to the screen.
 */
package com.quaralix.xiangdaijia.menuActivity.tuijian.view;

import com.quaralix.xiangdaijia.base.view.iview.IView;
import com.quaralix.xiangdaijia.bean.ClientBean;

public interface IClientView extends IView {
    void clientBean(ClientBean clientBean);
}
