/*
 * Tests the phone check screen: the entered number is posted, the result screen is opened with the
 * answer, and either the terminal's property rows or the no-result text is shown. One known TAC
 * prefixed to seven digits finds a terminal, while a made-up fifteen-digit number and an empty
 * field both produce the no-result state.
 */
package com.melvirel.recycle.discovery;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.melvirel.recycle.AppTestCase;
import com.melvirel.recycle.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CheckIMEIActivityTest extends AppTestCase {

    /**
     * Enters the number, taps check, waits for the result intent, then builds the result activity
     * from that intent so its views can be inspected.
     */
    private CheckIMEIResaultActivity check(CheckIMEIActivity screen, String imei) {
        ((EditText) screen.findViewById(R.id.et_imei)).setText(imei);
        screen.findViewById(R.id.btn_check_imei).performClick();
        Intent[] next = new Intent[1];
        // A one-element array lets the lambda store the intent it polled. Polling is needed
        // because the screen starts the result only after the backend answers.
        waitFor("the result screen", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(CheckIMEIResaultActivity.class.getName(), next[0].getComponent().getClassName());
        CheckIMEIResaultActivity result = Robolectric.buildActivity(CheckIMEIResaultActivity.class, next[0]).setup().get();
        assertEquals("查询结果", text(result, R.id.title));
        return result;
    }

    @Test
    public void aKnownTacShowsTheTerminalAndAnUnknownOrEmptyNumberShowsNoResult() {
        CheckIMEIActivity screen = start(CheckIMEIActivity.class);
        assertEquals("手机验真", text(screen, R.id.title));
        Map<String, String> iphone;
        synchronized (backend.state) {
            iphone = backend.state.tacs.get(0).terminalProperty;
        }
        // The known TAC followed by seven arbitrary digits forms a 15-digit number whose prefix
        // matches the first TAC entry.
        CheckIMEIResaultActivity found = check(screen, backend.state.tacs.get(0).tac + "1234567");
        assertEquals(View.GONE, found.findViewById(R.id.tv_no_resault).getVisibility());
        List<String> shown = texts(found.findViewById(R.id.ll_resault));
        // Pins the exact number of texts in the result block, so a property row that is added or
        // dropped also fails the test.
        assertEquals(29, shown.size());
        assertTrue(shown.contains("终端品牌：" + iphone.get("modelName")));
        assertTrue(shown.contains("终端型号：" + iphone.get("modelDesc")));
        assertTrue(shown.contains("主屏尺寸：" + iphone.get("screenSize")));
        assertTrue(shown.contains("操作系统版本：" + iphone.get("systemVersion")));
        assertTrue(shown.contains("终端设备标识：" + iphone.get("terminalId")));

        // Both the unknown number and the empty string must reach the result screen, rather than
        // being stopped on the input screen.
        for (String unknown : new String[] {"123456789012345", ""}) {
            CheckIMEIResaultActivity none = check(screen, unknown);
            assertEquals(View.GONE, none.findViewById(R.id.ll_resault).getVisibility());
            assertEquals(View.VISIBLE, none.findViewById(R.id.tv_no_resault).getVisibility());
            assertText("没有查询到该手机的信息", none, R.id.tv_no_resault);
        }
    }
}
