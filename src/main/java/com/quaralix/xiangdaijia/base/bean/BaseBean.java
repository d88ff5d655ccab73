/*
 * Empty serializable base entity, and the event type that BaseMvpFragment subscribes to.
 */
package com.quaralix.xiangdaijia.base.bean;

import java.io.Serializable;

/**
 * 基本实体
 **/
public class BaseBean implements Serializable {

    @Override
    public String toString() {
        return "BaseBean{"
                + '}';
    }
}
