/*
 * Booking body for a special line. It adds nothing to PeerParams, so it serializes the same id and
 * type keys.
 */
package com.quaralix.xiangdaijia.traver.params;

import java.math.BigDecimal;

/**
 * 预约专线：专线id，type 1拼车 2包车
 */
public class ZhuanXianPeerParams extends PeerParams {

    public ZhuanXianPeerParams(String id, BigDecimal type) {
        super(id, type);
    }
}
