/*
 * Builds a shared activity frame around the subclass's screen: a toolbar with an optional custom
 * title view, a navigation drawer, a swipe-refresh wrapper, progress indicators and an error
 * panel. onCreate sets the base layout, and initBaseView then looks up these views and inserts
 * what the subclass returns from addTitleView and addCreateView. progressType, chosen through
 * setProgressType, decides how showProgress signals loading and which of pull-to-refresh or the
 * error panel reacts; both of these call onReconnection. Network and server callbacks report
 * through messages on the content container, and all but the no-network and no-auth messages are
 * muted when ifShowError is false.
 */
package com.quaralix.xiangdaijia.base.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.base.activity.iactivity.IActivity;
import com.quaralix.xiangdaijia.base.bean.BaseHttpMsg;
import com.quaralix.xiangdaijia.base.view.iview.IView;
import com.quaralix.xiangdaijia.utils.SnackbarUtil;

public abstract class MBaseNavActivity extends BaseMvpActivity implements IView, IActivity {

    /**
     * Modes switched on by showProgress: 1 hides the content and shows the inline spinner, 2 uses
     * a modal dialog, and 3 drives the SwipeRefreshLayout indicator.
     */
    public static final int PROGRESS_TYPE_DEFAULT = 1;          // 正常显示
    public static final int PROGRESS_TYPE_DIALOG = 2;           // Dialog加载框
    public static final int PROGRESS_TYPE_DROP_DOWN = 3;        // 下拉刷新加载框

    private Toolbar mToolbar;
    private FrameLayout content_base_title;

    private ActionBar actionBar;

    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private NavigationView mNavigationView;
    /**
     * Assigned in initBaseView just before setScrollFlags runs, so an override of that hook can
     * already use it.
     */
    public AppBarLayout appBarLayout;

    private FrameLayout mContentViewGroup;
    private View mContentView;
    private View contentTitleView;
    private ProgressBar mDefaultProgress;
    private ProgressDialog mDialogProgress;
    private SwipeRefreshLayout mRefreshLayout;
    private LinearLayout mErrorLayout;
    private ImageView mErrorImage;
    private TextView mErrorText;
    private TextView toolbar_title;

    /**
     * Stays 0 until initBaseView sets mode 1, and showProgress does nothing for 0.
     */
    private int progressType;
    private boolean isSucceed;
    /**
     * Cleared by showError(false), which mutes the connection-failure, responseError and
     * responseFailure messages.
     */
    private boolean ifShowError = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initBaseView, because every findViewById there resolves against this
        // layout.
        setContentView(R.layout.base_nav_activity);
        initBaseView(savedInstanceState);
    }

    /**
     * Order matters: setProgressType needs mRefreshLayout and mErrorLayout already looked up, and
     * it runs before addCreateView, so a subclass that picks another mode inside addCreateView is
     * not overwritten.
     */
    private void initBaseView(Bundle savedInstanceState) {

        // One MATCH_PARENT params object is shared by the title view and the content view.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        content_base_title = (FrameLayout) findViewById(R.id.content_base_title);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        // A null return leaves the title container empty, so only toolbar_title shows text.
        contentTitleView = addTitleView(getLayoutInflater(), content_base_title,
                savedInstanceState);
        if (contentTitleView != null)
            content_base_title.addView(contentTitleView, lp);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        // Runs once, after appBarLayout is found and before the toolbar becomes the support action
        // bar.
        setScrollFlags();
        setSupportActionBar(mToolbar);
        // ToolBar的抬起高度为0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getSupportActionBar().setElevation(0);
        actionBar = getSupportActionBar();
        // Clears the built-in title so that only toolbar_title, filled by setTitle, shows text.
        actionBar.setTitle("");
        // The up arrow and the home button both follow the same overridable answer.
        actionBar.setDisplayHomeAsUpEnabled(setDisplayHomeAsUpEnabled());
        actionBar.setHomeButtonEnabled(setDisplayHomeAsUpEnabled());

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // syncState matches the toggle's icon to the drawer's current state, and registering it as
        // the drawer listener keeps the icon updated as the drawer moves.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,
                R.string.drawer_open, R.string.drawer_close);
        mDrawerToggle.syncState();
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mNavigationView = (NavigationView) findViewById(R.id.navigation_view);

        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        mContentViewGroup = (FrameLayout) findViewById(R.id.content_base);
        mDefaultProgress = (ProgressBar) findViewById(R.id.base_progress_bar);
        // Created once and reused by showProgress in dialog mode.
        mDialogProgress = new ProgressDialog(this);
        mDialogProgress.setTitle("加载中...");
        mErrorLayout = (LinearLayout) findViewById(R.id.base_error_layout);
        mErrorImage = (ImageView) findViewById(R.id.base_error_img);
        mErrorText = (TextView) findViewById(R.id.base_error_text);
        // Mode 1 turns the pull gesture off and makes the error panel clickable.
        setProgressType(PROGRESS_TYPE_DEFAULT);
        // A list screen (BaseListActivity) returns null here and fills the container itself.
        mContentView = addCreateView(getLayoutInflater(), mContentViewGroup, savedInstanceState);
        if (mContentView != null)
            mContentViewGroup.addView(mContentView, lp);
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.mainColor));

        // Both the pull gesture and a tap on the error panel route to onReconnection, which
        // subclasses override to reload.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onReconnection();
            }
        });

        mErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReconnection();
            }
        });
        onActivityStart();
    }

    /**
     * Empty hook, called once from initBaseView, for subclasses that adjust the app bar.
     */
    public void setScrollFlags() {
    }

    @Override
    public void showSucceed(BaseHttpMsg httpMsg) {
        this.isSucceed = true;
        mContentView.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showProgress(boolean show) {
        switch (progressType) {
            case PROGRESS_TYPE_DEFAULT:
                if (show) {
                    if (mContentView != null)
                        mContentView.setVisibility(View.GONE);
                    mDefaultProgress.setVisibility(View.VISIBLE);
                } else {
                    mDefaultProgress.setVisibility(View.GONE);
                    if (mContentView != null)
                        mContentView.setVisibility(View.VISIBLE);
                }
                break;
            case PROGRESS_TYPE_DIALOG:
                if (show) {
                    mDialogProgress.show();
                } else {
                    mDialogProgress.dismiss();
                }
                break;
            case PROGRESS_TYPE_DROP_DOWN:
                mRefreshLayout.setRefreshing(show);
                break;
        }
    }

    @Override
    public void showNetworkError() {
        SnackbarUtil.LongSnackbar(mContentViewGroup, "未连接到网络").show();
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        showProgress(false);
        if (ifShowError) {
            SnackbarUtil.LongSnackbar(mContentViewGroup, "连接服务器失败").show();
        }
    }

    @Override
    public void responseNoAuth() {
        SnackbarUtil.LongSnackbar(mContentViewGroup, "未登录").show();
    }

    @Override
    public void responseError(String errorMsg) {
        if (ifShowError) {
            SnackbarUtil.LongSnackbar(mContentViewGroup, errorMsg).show();
        }
    }

    @Override
    public void responseFailure(String failureMsg) {
        if (ifShowError) {
            SnackbarUtil.LongSnackbar(mContentViewGroup, failureMsg).show();
        }
    }

    @Override
    public void onReconnection() {
        if (progressType == PROGRESS_TYPE_DEFAULT)
            mErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void setProgressType(int progressType) {
        this.progressType = progressType;
        switch (progressType) {
            case PROGRESS_TYPE_DEFAULT:
            case PROGRESS_TYPE_DIALOG:
                mRefreshLayout.setEnabled(false);
                mErrorLayout.setEnabled(true);
                break;
            case PROGRESS_TYPE_DROP_DOWN:
                mRefreshLayout.setEnabled(true);
                mErrorLayout.setEnabled(false);
                break;
        }
    }

    @Override
    public void showError(boolean show) {
        this.ifShowError = show;
    }

    @Override
    public void setTitle(String title) {
        // Writes to the custom TextView, because the action bar's own title is cleared during
        // setup.
        toolbar_title.setText(title);
    }

    @Override
    public void setErrorText(String errorText) {
        mErrorText.setText(errorText);
    }

    @Override
    public void setErrorImageDrawable(Drawable imageDrawable) {
        mErrorImage.setImageDrawable(imageDrawable);
    }

    @Override
    @NonNull
    public boolean setDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public FloatingActionButton getFloatingActionButton() {
        return null;
    }

    @Override
    public void startActivity(Intent intent) {
        try {
            super.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            SnackbarUtil.LongSnackbar(mContentViewGroup, "找不到对应的页面").show();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            SnackbarUtil.LongSnackbar(mContentViewGroup, "找不到对应的页面").show();
        }
    }
}
