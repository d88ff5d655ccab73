/* MBaseActivity: MBaseNavActivity's frame and contract, drawer locked, the toolbar arrow goes back. */
package com.quaralix.xiangdaijia.base.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.quaralix.xiangdaijia.R;

public abstract class MBaseActivity extends MBaseNavActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs after super.onCreate so that drawer_layout and toolbar can be found.
        super.onCreate(savedInstanceState);
        ((DrawerLayout) findViewById(R.id.drawer_layout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.mvp_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow goes through onBackPressed, so any override of it also handles the
                // arrow.
                onBackPressed();
            }
        });
    }
}
