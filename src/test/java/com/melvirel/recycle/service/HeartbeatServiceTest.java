/*
 * Checks the engineer's heartbeat service against the backend. After an engineer logs in, the main
 * screen asks for the service and the test runs it itself. The backend's record of that engineer
 * must then turn online at the reported position, and the status button on the mine tab must stop
 * and restart the service. A second test checks that a destroyed service adds no more answers
 * without a fix to the count.
 */
package com.melvirel.recycle.service;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melvirel.recycle.AppTestCase;
import com.melvirel.recycle.R;
import com.melvirel.recycle.constant.TabHostConstants;
import com.melvirel.recycle.discovery.AroundStoreActivityTest;
import com.melvirel.recycle.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.Data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HeartbeatServiceTest extends AppTestCase {
    /**
     * Kept so that stopService can destroy whatever service a test built; a test that destroys the
     * service itself sets this to null.
     */
    private ServiceController<HeartbeatService> service;

    /** Stopping the service cancels its timer, so it posts nothing into later tests. */
    @After
    public void stopService() {
        if (service != null) {
            service.destroy();
        }
    }

    /**
     * Looks for the user with ENGINEER_PHONE in the backend's state while holding its lock, and
     * fails the test with AssertionError if there is none.
     */
    private Data.User engineer() {
        synchronized (backend.state) {
            for (Data.User u : backend.state.users) {
                if (u.phone.equals(ENGINEER_PHONE)) {
                    return u;
                }
            }
        }
        throw new AssertionError();
    }

    @Test
    public void anEngineersHeartbeatPostsHisPositionAndTheMineTabTakesHimOfflineAndOnline() {
        login(ENGINEER_PHONE, PASSWORD);
        MainActivity main = start(MainActivity.class);
        Intent started = shadowOf(main).getNextStartedService();
        assertEquals(HeartbeatService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records a started service, so the test builds and starts it from the
        // recorded intent.
        service = Robolectric.buildService(HeartbeatService.class, started).create().startCommand(0, 1);
        waitFor("the heartbeat", () -> {
            synchronized (backend.state) {
                return engineer().online;
            }
        });
        synchronized (backend.state) {
            assertEquals(39.915, engineer().latitude, 1e-9);
            assertEquals(116.404, engineer().longitude, 1e-9);
        }

        main.findViewById(TabHostConstants.TAB_RADIOID_ARRAY[3]).performClick();
        // The mine tab's views exist only after the click, so tv_status is looked up once it
        // appears.
        waitFor("the mine tab", () -> main.findViewById(R.id.tv_status) != null);
        TextView status = main.findViewById(R.id.tv_status);
        assertEquals(View.VISIBLE, status.getVisibility());
        // While the engineer is online the button reads 下线. Each click flips the label and stops
        // or restarts the service.
        assertEquals("下线", status.getText().toString());
        status.performClick();
        assertEquals("上线", status.getText().toString());
        assertEquals(HeartbeatService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
        status.performClick();
        assertEquals("下线", status.getText().toString());
        assertEquals(HeartbeatService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void withoutAFixTheStoppedHeartbeatAsksForOneNoMore() {
        // The property applies only to this test. The finally block clears it so later tests don't
        // inherit it.
        System.setProperty("location.type", "62");
        try {
            service = Robolectric.buildService(HeartbeatService.class).create().startCommand(0, 1);
            waitFor("the heartbeat to ask for a fix", () -> AroundStoreActivityTest.answersWithoutAFix() > 0);
            service.destroy();
            // Nulled so that stopService doesn't destroy the service a second time.
            service = null;
            int asked = AroundStoreActivityTest.answersWithoutAFix();
            // Idling runs what the main looper has queued for the next five seconds. An unchanged
            // count shows the destroyed service asked for nothing more.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            assertEquals(asked, AroundStoreActivityTest.answersWithoutAFix());
        } finally {
            System.clearProperty("location.type");
        }
    }
}
