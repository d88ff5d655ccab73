package com.quaralix.xiangdaijia.bean;

/**
 * 客户信息（新界面的名字，同 Client）
 */
public class ClientBean extends Client {
}
