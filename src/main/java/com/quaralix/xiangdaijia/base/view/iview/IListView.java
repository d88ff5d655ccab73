/*
 * Extends IView with one callback that receives a page count.
 */
package com.quaralix.xiangdaijia.base.view.iview;

public interface IListView extends IView {

    /**
     *
     * @param pageCount 总共的
     */
    void isNextPage(int pageCount);
}
