/*
 * Checks Col_AndroidTool against a shadow TelephonyManager on an activity registered through
 * AndroidPlatform.setActivity. readSIMCard fills a MobileTerminalInfo from a ready SIM, getMtInfo
 * logs without printing identifiers, and DistinguishOperator maps the subscriber id prefix to an
 * operator name.
 */
package com.talvirex.sdk.android_tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;

import talvirex.sdk.android.framework.AndroidPlatform;

@RunWith(RobolectricTestRunner.class)
public class ColAndroidToolTest {
    private TelephonyManager phone;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AndroidPlatform.setActivity(activity);
        phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Test
    public void simCardTellsTheOperatorAndThePhone() {
        ShadowTelephonyManager sim = shadowOf(phone);
        // readSIMCard is run against a SIM in the ready state.
        sim.setSimState(TelephonyManager.SIM_STATE_READY);
        sim.setSubscriberId("460011234567890");
        sim.setDeviceId("860000000000001");
        sim.setLine1Number("13000000000");
        sim.setSimSerialNumber("89860100000000000001");
        sim.setSimOperator("46001");
        sim.setSimOperatorName("China Unicom");
        sim.setSimCountryIso("cn");
        sim.setNetworkOperator("46001");
        sim.setNetworkOperatorName("China Unicom");

        MobileTerminalInfo info = new Col_AndroidTool().readSIMCard();
        assertEquals("chinaUnicom", info.Corporation_Type);
        assertEquals("460011234567890", info.imsi);
        assertEquals("860000000000001", info.imei);
        assertEquals("13000000000", info.phoneNumber);

        new Col_AndroidTool().getMtInfo();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Col_AndroidTool");
        // The second log line reports only whether the IMEI was read.
        assertEquals("imei read: true", logs.get(1).msg);
        for (ShadowLog.LogItem log : logs) {
            // No log line may contain the subscriber id, device id, line number or SIM serial.
            for (String id : new String[] {"460011234567890", "860000000000001", "13000000000", "89860100000000000001"}) {
                assertFalse(log.msg, log.msg.contains(id));
            }
        }
    }

    @Test
    public void operatorFollowsTheImsiPrefix() {
        // Prefixes 46000 and 46002 give the same name, 46001 and 46003 each give their own, and
        // any other prefix gives "NULL".
        String[][] cases = {{"460001234", "chinaMobile"}, {"460021234", "chinaMobile"}, {"460011234", "chinaUnicom"},
                {"460031234", "chinaTelecom"}, {"310260123", "NULL"}};
        for (String[] imsi : cases) {
            shadowOf(phone).setSubscriberId(imsi[0]);
            // The subscriber id is the failure message, which shows which case broke.
            assertEquals(imsi[0], imsi[1], new Col_AndroidTool().DistinguishOperator(phone));
        }
    }
}
