package com.quaralix.xiangdaijia.bean;

/**
 * 公司信息（新界面的名字，同 MyCompanyInfo）
 */
public class CompanyInfoBean extends MyCompanyInfo {
}
