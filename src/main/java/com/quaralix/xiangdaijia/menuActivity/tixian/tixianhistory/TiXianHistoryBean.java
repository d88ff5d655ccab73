/* Withdrawal-history row bean: the same row as the older screen's MyTiXianInfo. */
package com.quaralix.xiangdaijia.menuActivity.tixian.tixianhistory;

import com.quaralix.xiangdaijia.bean.MyTiXianInfo;

public class TiXianHistoryBean extends MyTiXianInfo {
}
