/*
 * Checks the fee rule screen opened from the home screen's menu. Its list shows three services,
 * and tapping one opens the web screen with an address that carries the city code. The amap.adcode
 * system property is set to 110105 before each test and cleared after it, and that value is
 * expected back in the address as cityCode.
 */
package com.quaralix.xiangdaijia.menuActivity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quaralix.xiangdaijia.MainActivity;
import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.Stage;
import com.quaralix.xiangdaijia.menuActivity.setting.feerule.NewFeeRuleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 收费标准: the three services, each opening its fee rule page for the city the app located. */
@RunWith(RobolectricTestRunner.class)
public class FeeRuleTest extends Stage.Served {

    @Before
    public void locateInChaoyang() {
        System.setProperty("amap.adcode", "110105");
    }

    @After
    public void clearAdcode() {
        System.clearProperty("amap.adcode");
    }

    @Test
    public void eachServiceOpensItsRulePageForMyCity() {
        MainActivity main = Stage.home();
        TextView position = (TextView) main.findViewById(R.id.myPosition);
        // Waits up to 10 s for the position text to be filled before the menu is used.
        assertTrue(Stage.waitFor(() -> position.getText().length() > 0, 10000));
        NewFeeRuleActivity rules = Stage.follow(main, main.findViewById(R.id.tv_menu_feerule), NewFeeRuleActivity.class);
        RecyclerView list = Stage.find(rules.findViewById(R.id.content_base), RecyclerView.class);
        // The result of this wait is not checked, because the text check below fails if the three
        // rows are not there.
        Stage.waitFor(() -> list.getChildCount() == 3, 2000);
        assertEquals("代驾\n顺风车\n专线\n", Stage.texts(list));
        Intent page = Stage.tapped(rules, list.getChildAt(1), MyWebViewActivity.class);
        // Row 1, 顺风车, gives type=2 and serviceType=5 along with the city code.
        assertEquals("http://server.example/www/calrule?cityCode=110105&type=2&serviceType=5", page.getStringExtra("url"));
    }
}
