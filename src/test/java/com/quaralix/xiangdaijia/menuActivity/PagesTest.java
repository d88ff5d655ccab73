/*
 * Checks that the legal-terms and about-us entries of the side menu open the web screen with the
 * right page address. It uses the Stage.Served base, not the logged-in one the other menu tests
 * use.
 */
package com.quaralix.xiangdaijia.menuActivity;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** 法律条款 and 关于我们: each entry opens its page in the web screen; 关于我们 shows its own title bar only. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest extends Stage.Served {
    /**
     * Each law entry's URL is this prefix followed by its provisionType number.
     */
    private static final String PROVISION = "http://203.0.113.10:8081/app/provision?appType=2&provisionType=";

    @Test
    public void lawEntriesOpenTheirProvisionPages() {
        MyLawProvisionActivity law = SideMenu.open(R.id.tv_menu_law, MyLawProvisionActivity.class);
        int[] entries = {R.id.btn_clause, R.id.btn_versionUpdate, R.id.btn_offlineMap, R.id.btn_aboutUs};
        // Paired with entries by index: the clause button gets type 1 and the about-us button type
        // 6.
        String[] types = {"1", "2", "5", "6"};
        for (int i = 0; i < entries.length; i++) {
            assertEquals(PROVISION + types[i],
                    Stage.tapped(law, law.findViewById(entries[i]), MyWebViewActivity.class).getStringExtra("url"));
        }
    }

    @Test
    public void aboutUsLogoOpensItsPageFromTheServer() {
        AboutUsActivity about = SideMenu.open(R.id.tv_menu_about, AboutUsActivity.class);
        assertNull(about.getSupportActionBar()); // its layout draws its own title bar
        // Unlike the law entries, this address is built on the test server's own URL, with
        // provisionType 4.
        assertEquals(server.serverUrl() + "/app/provision?appType=2&provisionType=4",
                Stage.page(about, about.findViewById(R.id.img_logo)));
    }
}
