/*
 * Robolectric tests of MainActivity's first moments, opened through Stage.home against the
 * inherited server. Some tests set the JVM-wide properties amap.latitude and amap.poi before or
 * during a run; the After method clears both so no value leaks into the next test.
 */
package com.quaralix.xiangdaijia;

import android.view.View;
import android.widget.LinearLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.quaralix.xiangdaijia.Stage.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home screen as the app starts it: map, position, service types, nearby cars, location upload. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest extends Stage.Served {

    @After
    public void clearLatitude() {
        System.clearProperty("amap.latitude");
        System.clearProperty("amap.poi");
    }

    /**
     * The AMap behind the screen's MapView, read for its camera position and markers.
     */
    private static AMap map(MainActivity activity) {
        return ((MapView) activity.findViewById(R.id.map)).getMap();
    }

    @Test
    public void startCentresOnMyPositionWithCityAndPickupAddress() {
        MainActivity activity = Stage.home();
        assertTrue(Stage.waitFor(() -> !text(activity, R.id.myPosition).isEmpty(), 10000));
        Stage.waitFor(() -> activity.initDialog == null, 10000);
        LatLng target = map(activity).getCameraPosition().target;
        // Compared with a 1e-4 degree tolerance, so small float drift in the camera target still
        // passes.
        assertEquals(39.908722, target.latitude, 1e-4);
        assertEquals(116.397499, target.longitude, 1e-4);
        assertEquals("东城区", text(activity, R.id.city_actionbar));
        assertEquals("天安门", text(activity, R.id.myPosition));
    }

    @Test
    public void aFirstFixWithoutAPlaceNameIsStillTaken() {
        // An empty place name; only the city label has to appear.
        System.setProperty("amap.poi", "");
        MainActivity activity = Stage.home();
        assertTrue(Stage.waitFor(() -> "东城区".equals(text(activity, R.id.city_actionbar)), 10000));
    }

    @Test
    public void serviceTypesAreListedAndATapSelectsOne() {
        MainActivity activity = Stage.home();
        assertTrue(Stage.waitFor(() -> activity.findViewById(R.id.ly_horizontal_scroll) != null, 5000));
        LinearLayout row = (LinearLayout) activity.findViewById(R.id.ly_horizontal_scroll);
        assertEquals("快车\n专车\n代驾\n出租车\n", Stage.texts(row));
        // Not asserted: it waits for the three car markers so the tap comes after them.
        Stage.waitFor(() -> map(activity).getMapScreenMarkers().size() == 3, 15000);
        // The fourth entry of the row must leave exactly one marker on the map.
        row.getChildAt(3).performClick();
        assertTrue(Stage.waitFor(() -> map(activity).getMapScreenMarkers().size() == 1, 5000));
    }

    @Test
    public void nearbyCarsAreMarkedWithTheTimeToReach() {
        MainActivity activity = Stage.home();
        assertTrue(Stage.waitFor(() -> map(activity).getMapScreenMarkers().size() == 3, 15000));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.timeOfReach).getVisibility());
        // The reach time must be digits followed by the minutes suffix, as in 5分钟.
        assertTrue(text(activity, R.id.timeOfReach).matches("\\d+分钟"));
        assertEquals("这里上车", text(activity, R.id.positon));
    }

    @Test
    public void myPositionIsUploadedEveryCycle() {
        // Logs in first; the first upload must carry latitude 39.908722 as a string.
        Stage.login();
        Stage.home();
        assertTrue(Stage.waitFor(() -> server.rows("locations").size() == 1, 10000));
        assertEquals("39.908722", server.last("locations").getString("lat"));
        // Changing the latitude property must lead to a second row with 39.915 within 90 s, which
        // shows the upload repeats.
        System.setProperty("amap.latitude", "39.915");
        assertTrue(Stage.waitFor(() -> server.rows("locations").size() == 2, 90000));
        assertEquals("39.915", server.last("locations").getString("lat"));
    }
}
