/*
 * Logs in as the engineer and runs HeartbeatService with coordinates faked through system
 * properties until the backend marks him online. It then checks the engineer map's markers, the
 * list, the marker info window, the detail screen and its call Intent. The other two tests call
 * shared helpers in AroundStoreActivityTest.
 */
package com.melvirel.recycle.discovery;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.baidu.mapapi.model.LatLng;
import com.melvirel.recycle.AppTestCase;
import com.melvirel.recycle.R;
import com.melvirel.recycle.service.HeartbeatService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import backend.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AroundEngineerActivityTest extends AppTestCase {

    @Test
    public void showsTheCitysEngineersWhereTheirHeartbeatPutThemAndOpensAnEngineerFromHisMarker() {
        login(ENGINEER_PHONE, PASSWORD);
        Data.User wang;
        synchronized (backend.state) {
            // Users entry 2 is the logged-in engineer, as the next assertion confirms.
            wang = backend.state.users.get(2);
        }
        assertEquals(ENGINEER_PHONE, wang.phone);
        System.setProperty("location.latitude", "39.95");
        System.setProperty("location.longitude", "116.35");
        ServiceController<HeartbeatService> service = Robolectric.buildService(HeartbeatService.class).create().startCommand(0, 1);
        try {
            // The online flag is set by the backend and read under the lock of its state.
            waitFor("the heartbeat", () -> {
                synchronized (backend.state) {
                    return wang.online;
                }
            });
        } finally {
            // The service is stopped and the coordinates are cleared even when the wait fails, so
            // no heartbeat or faked location reaches later tests.
            service.destroy();
            System.clearProperty("location.latitude");
            System.clearProperty("location.longitude");
        }

        AroundEngineerActivity around = start(AroundEngineerActivity.class);
        // Two markers stand for the engineers of 北京.
        waitFor("the Beijing engineers' markers", () -> AroundStoreActivityTest.markers(around).size() == 2);
        assertEquals("周边工程师", text(around, R.id.title));
        View marker = AroundStoreActivityTest.markers(around).get(0);
        // The marker's position is read by reflection from its layout params and must match the
        // coordinates the heartbeat sent, to within 1e-9.
        LatLng at = ReflectionHelpers.getField(marker.getLayoutParams(), "position");
        assertEquals(39.95, at.latitude, 1e-9);
        assertEquals(116.35, at.longitude, 1e-9);

        ListView list = around.findViewById(R.id.list);
        // The menu button shows the list, whose second row is 赵工程师.
        around.findViewById(R.id.menu).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(texts(list.getAdapter().getView(1, null, list)).contains("赵工程师"));

        List<String> window = new ArrayList<>();
        // The helper collects the info window's text into window and returns the Intent that
        // tapping the window started.
        Intent open = AroundStoreActivityTest.openFromMarker(around, marker, window);
        assertEquals(wang.name + "\n地址：" + wang.address + " （查看详情）", window.get(0));
        assertEquals(EngineerActivity.class.getName(), open.getComponent().getClassName());

        // The detail screen is built from that Intent to check that it carries the engineer.
        EngineerActivity detail = Robolectric.buildActivity(EngineerActivity.class, open).setup().get();
        assertEquals(wang.name, text(detail, R.id.title));
        assertText("姓名：" + wang.name, detail, R.id.tv_name);
        assertText("当前位置：" + wang.address, detail, R.id.tv_location);
        assertText("联系电话：" + ENGINEER_PHONE, detail, R.id.tv_phone);
        assertText(wang.marketingInfo, detail, R.id.tv_marketing_info);
        assertText(wang.mainBusiness, detail, R.id.tv_mainbusiness);
        assertEquals("5", wang.starLevel);
        // The backend's star level "5" must show as five stars.
        AroundStoreActivityTest.assertStars(detail, 5, false);

        // The call button starts ACTION_CALL with a tel: URI of the engineer's phone.
        detail.findViewById(R.id.imgbtn_call).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + ENGINEER_PHONE, call.getDataString());
    }

    @Test
    public void withoutAFixTheEngineerMapAsksForOneOnlyUntilItIsLeft() {
        AroundStoreActivityTest.asksForAFixOnlyUntilLeft(AroundEngineerActivity.class);
    }

    @Test
    public void engineersThatArriveAfterTheMapWasLeftAreNotPutOnIt() {
        // Delegates to the shared helper for the engineer map, with 2 as its count argument.
        AroundStoreActivityTest.theAnswerAfterLeavingLeavesTheLeftMapAlone(backend, AroundEngineerActivity.class, 2);
    }
}
