/*
 * Starts the newer rating screen directly, with a bundle like the one sent after payment, for
 * order 101. It checks that an empty review is refused and that a rated review is saved on that
 * order on the server.
 */
package com.quaralix.xiangdaijia.menuActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.Stage;
import com.quaralix.xiangdaijia.bean.MyEvaluateInfo;
import com.quaralix.xiangdaijia.menuActivity.evaluate.NewMyEvaluateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The newer rating screen, started with the extras MainActivity sends after payment. */
@RunWith(RobolectricTestRunner.class)
public class RatingTest extends MenuCase {

    @Test
    public void scoreAndTextAreStoredOnTheOrder() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("myEvaluateInfo", new MyEvaluateInfo(101, "王师傅", "13900000011"));
        // The order info goes in a nested Bundle under the extra key bundle, with the object under
        // myEvaluateInfo.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMyEvaluateActivity.class).putExtra("bundle", bundle);
        NewMyEvaluateActivity screen = Robolectric.buildActivity(NewMyEvaluateActivity.class, intent).setup().get();
        screen.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        // A refused submit leaves the screen open.
        assertFalse(screen.isFinishing());

        ((ViewGroup) screen.findViewById(R.id.ratingbar)).getChildAt(3).performClick();
        // Child index 3 is the fourth star, so the score reads 4.0 and order 101 later stores 4.
        assertEquals("4.0分 (满意)", Stage.text(screen, R.id.tv_pinfen));
        type(screen, R.id.edt_evaluate, "师傅开车很稳");
        screen.findViewById(R.id.btn_confirm).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(4, server.order(101).getIntValue("score"));
        assertEquals("师傅开车很稳", server.order(101).getString("evaluation"));
    }
}
