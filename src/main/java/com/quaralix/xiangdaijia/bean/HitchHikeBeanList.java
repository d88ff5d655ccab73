/*
 * Holds a list of HitchHikeBean items on top of BaseHttpBean, with a plain getter and setter; the
 * list starts null.
 */
package com.quaralix.xiangdaijia.bean;

import com.quaralix.xiangdaijia.base.bean.BaseHttpBean;

import java.util.List;

public class HitchHikeBeanList extends BaseHttpBean{
    private List<HitchHikeBean> hikeBeanList;

    public List<HitchHikeBean> getHikeBeanList() {
        return hikeBeanList;
    }

    public void setHikeBeanList(List<HitchHikeBean> hikeBeanList) {
        this.hikeBeanList = hikeBeanList;
    }
}
