/* Referred-person row bean: the same row as the older screen's MyTuiJianInfo. */
package com.quaralix.xiangdaijia.menuActivity.tuijian.tuijianpeople;

import com.quaralix.xiangdaijia.bean.MyTuiJianInfo;

public class TuiJianPeopleBean extends MyTuiJianInfo {
}
