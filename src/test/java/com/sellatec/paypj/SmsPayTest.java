/*
 * Checks which orders SmsPay.Pay accepts. Each call sets an order id and a cost id on an
 * InfoModel, names a pay view, and records every result code the callback gets.
 */
package com.sellatec.paypj;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmsPayTest {
    /**
     * Shared by all pay calls in the test, so the final check counts callbacks from all six.
     */
    private final List<Integer> answers = new ArrayList<Integer>();

    private boolean pay(String orderId, String costId, String type) {
        InfoModel fee = new InfoModel();
        fee.setS_orderID(orderId);
        fee.setS_costID(costId);
        return SmsPay.Pay(RuntimeEnvironment.getApplication(), fee, type, new SmsCallback() {
            public void SmsResult(int code, String msg) {
                answers.add(code);
            }
        });
    }

    @Test
    public void payNeedsAConfiguredOrderAndCostPointAndAKnownView() {
        assertTrue(pay("dcxd20261216001", "jxcq_gold_60", "activityui"));
        assertTrue(pay("dcxd20261216001", "jxcq_gold_60", "nullui"));
        assertFalse(pay("d", "jxcq_gold_60", "dialogui"));
        assertFalse(pay("abcd20261216001", "jxcq_gold_60", "dialogui"));
        assertFalse(pay("dcxd20261216001", "jxcq_gold_6", "dialogui"));
        assertFalse(pay("dcxd20261216001", "jxcq_gold_60", "webui"));
        // Two callbacks, both with code 1, for the six calls, the same count as the calls that
        // returned true.
        assertEquals(asList(1, 1), answers);
    }
}
