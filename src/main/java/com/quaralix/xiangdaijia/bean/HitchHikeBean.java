package com.quaralix.xiangdaijia.bean;

/**
 * 顺风车行程（HitchHikeBeanList 的元素）
 */
public class HitchHikeBean {
}
