package com.quaralix.xiangdaijia;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import standin.server.StandInServer;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class T4ScratchTest {
    @Test
    public void t() {
        StandInServer server = StandInServer.start();
        Stage.login();
        MainActivity activity = HomeExtrasTest.open();
        TextView destination = (TextView) activity.findViewById(R.id.myDestination);
        Stage.waitFor(() -> !Stage.texts(activity.findViewById(R.id.myPosition)).isEmpty(), 10000);
        System.out.println("TYPE "+activity.mOrderInfo.getOrderType()+" pos "+activity.mOrderInfo.getmPositionPoiItem());
        destination.performClick();
        Intent choose = shadowOf(activity).getNextStartedActivity();
        System.out.println("CHOOSE " + choose);
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putParcelable("PoiInfo", new PoiItem("B1", new LatLonPoint(39.95, 116.45), "三里屯", ""));
        shadowOf(activity).receiveResult(choose, 6, new Intent().putExtra("key", "myDestination").putExtra("bundle", bundle));
        System.out.println("DEST " + destination.getText());
        Stage.waitFor(() -> false, 8000);
        System.out.println("TYPE2 "+activity.mOrderInfo.getOrderType()+" amount "+activity.mOrderInfo.getMyOrderAmount());System.out.println("TOAST " + ShadowToast.getTextOfLatestToast()+" vis "+activity.findViewById(R.id.ly_orderType).getVisibility());
        System.out.println("TEXTS " + Stage.texts(activity.getWindow().getDecorView()));
        server.stop();
    }
}
