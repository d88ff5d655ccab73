package com.quaralix.xiangdaijia.menuActivity;

import android.webkit.WebView;

import com.quaralix.xiangdaijia.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 法律条款 and 关于我们: each entry opens its page in the web screen. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    private static final String PROVISION = "http://203.0.113.10:8081/app/provision?appType=2&provisionType=";
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void lawEntriesOpenTheirProvisionPages() {
        MyLawProvisionActivity law = SideMenu.open(R.id.tv_menu_law, MyLawProvisionActivity.class);
        int[] entries = {R.id.btn_clause, R.id.btn_versionUpdate, R.id.btn_offlineMap, R.id.btn_aboutUs};
        String[] types = {"1", "2", "5", "6"};
        for (int i = 0; i < entries.length; i++) {
            assertEquals(PROVISION + types[i],
                    SideMenu.tapped(law, law.findViewById(entries[i]), MyWebViewActivity.class).getStringExtra("url"));
        }
    }

    @Test
    public void aboutUsLogoOpensItsPageFromTheServer() {
        AboutUsActivity about = SideMenu.open(R.id.tv_menu_about, AboutUsActivity.class);
        MyWebViewActivity page = SideMenu.follow(about, about.findViewById(R.id.img_logo), MyWebViewActivity.class);
        WebView web = (WebView) page.findViewById(R.id.webview);
        assertEquals(server.serverUrl() + "/app/provision?appType=2&provisionType=4", shadowOf(web).getLastLoadedUrl());
    }
}
