/*
 * Gives fragments the same content frame as MBaseNavActivity, without the toolbar and drawer: a
 * swipe-refresh wrapper, an inline spinner, a progress dialog and an error panel around the
 * subclass's view. onCreateView inflates the base layout only while contentView is null, and
 * initView wires the widgets, inserts onCreateContentView's result and finally calls
 * onFragmentStart. progressType selects how showProgress shows loading and whether the pull
 * gesture or the error panel triggers onReconnection. Server and network callbacks post messages
 * on the content container, and ifShowError mutes some of them.
 */
package com.quaralix.xiangdaijia.base.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.base.bean.BaseHttpMsg;
import com.quaralix.xiangdaijia.base.fragment.ifragment.IBaseFragment;
import com.quaralix.xiangdaijia.base.view.iview.IView;
import com.quaralix.xiangdaijia.utils.SnackbarUtil;

/**
 * 基本Fragment
 *
 */
public abstract class BaseFragment extends BaseMvpFragment implements IView, IBaseFragment {

    /**
     * Same mode values as MBaseNavActivity; showProgress and setProgressType switch on them.
     */
    public static final int PROGRESS_TYPE_DEFAULT = 1;          // 正常显示
    public static final int PROGRESS_TYPE_DIALOG = 2;           // Dialog加载框
    public static final int PROGRESS_TYPE_DROP_DOWN = 3;        // 下拉刷新加载框

    private FrameLayout contentViewGroup;
    /**
     * Private here, so it hides the public contentView declared in BaseMvpFragment within this
     * class.
     */
    private View contentView;
    private ProgressBar defaultProgress;
    private ProgressDialog dialogProgress;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout errorLayout;
    private ImageView errorImage;
    private TextView errorText;

    /**
     * Stays 0 until initView sets mode 1.
     */
    private int progressType;
    private boolean isSucceed;
    public boolean hasLoad;
    /**
     * Cleared by showError(false); the no-network and no-auth messages ignore it.
     */
    private boolean ifShowError = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Builds only while contentView is null; later calls return the same base root, which
        // BaseMvpFragment.contentView holds.
        if (contentView == null) {
            super.contentView = inflater.inflate(R.layout.base_fragment, container, false);
            initView(inflater, container, savedInstanceState, super.contentView);
        }
        return super.contentView;
    }

    private void initView(LayoutInflater inflater, ViewGroup container,
                          Bundle savedInstanceState, View view) {
        contentViewGroup = (FrameLayout) view.findViewById(R.id.content_base);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        defaultProgress = (ProgressBar) view.findViewById(R.id.base_progress_bar);
        // One dialog per view build, reused by showProgress.
        dialogProgress = new ProgressDialog(getActivity());
        dialogProgress.setTitle("加载中...");
        errorLayout = (LinearLayout) view.findViewById(R.id.base_error_layout);
        errorImage = (ImageView) view.findViewById(R.id.base_error_img);
        errorText = (TextView) view.findViewById(R.id.base_error_text);
        // Needs refreshLayout and errorLayout found above, and runs before onCreateContentView, so
        // a subclass may switch modes there.
        setProgressType(PROGRESS_TYPE_DEFAULT);
        contentViewGroup = (FrameLayout) view.findViewById(R.id.content_base);
        // contentView holds the subclass's content view, placed inside the base layout.
        contentView = onCreateContentView(inflater, container, savedInstanceState);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentViewGroup.addView(contentView, lp);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.mainColor));
        // The pull gesture and a tap on the error panel both call onReconnection.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onReconnection();
            }
        });
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReconnection();
            }
        });
        // Called last, once all widgets and listeners exist, so the subclass can use them.
        onFragmentStart();
    }

    /**
     * Exposes the wrapper so subclasses can drive it directly, for example its refreshing state.
     */
    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void showProgress(boolean show) {
        switch (progressType) {
            case PROGRESS_TYPE_DEFAULT:
                if (show) {
                    if (contentView != null)
                        contentView.setVisibility(View.GONE);
                    defaultProgress.setVisibility(View.VISIBLE);
                } else {
                    defaultProgress.setVisibility(View.GONE);
                    if (contentView != null)
                        contentView.setVisibility(View.VISIBLE);
                }
                break;
            case PROGRESS_TYPE_DIALOG:
                if (show) {
                    dialogProgress.show();
                } else {
                    dialogProgress.dismiss();
                }
                break;
            case PROGRESS_TYPE_DROP_DOWN:
                refreshLayout.setRefreshing(show);
                break;
        }
    }

    @Override
    public void showError(boolean show) {
        ifShowError = show;
    }

    @Override
    public void showSucceed(BaseHttpMsg httpMsg) {
        this.isSucceed = true;
        contentView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkError() {
        SnackbarUtil.LongSnackbar(contentViewGroup, "未连接到网络").show();
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        showProgress(false);
        if (ifShowError) {
            SnackbarUtil.LongSnackbar(contentViewGroup, "连接服务器失败").show();
        }
    }

    @Override
    public void responseNoAuth() {
        SnackbarUtil.LongSnackbar(contentViewGroup, "未登录").show();
    }

    @Override
    public void responseError(String errorMsg) {
        if (ifShowError) {
            SnackbarUtil.LongSnackbar(contentViewGroup, errorMsg).show();
        }
    }

    @Override
    public void responseFailure(String failureMsg) {
        if (ifShowError) {
            SnackbarUtil.LongSnackbar(contentViewGroup, failureMsg).show();
        }
    }

    @Override
    public void onReconnection() {
        if (progressType == PROGRESS_TYPE_DEFAULT)
            errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void setProgressType(int progressType) {
        this.progressType = progressType;
        switch (progressType) {
            case PROGRESS_TYPE_DEFAULT:
            case PROGRESS_TYPE_DIALOG:
                refreshLayout.setEnabled(false);
                errorLayout.setEnabled(true);
                break;
            case PROGRESS_TYPE_DROP_DOWN:
                refreshLayout.setEnabled(true);
                errorLayout.setEnabled(false);
                break;
        }
    }


}
