/*
 * Checks how WXPayEntryActivity updates ProPrompt's static fields for WeChat pay replies; deliver
 * also asserts that every reply finishes the activity. An OK reply sets adIndex to 2 and keeps
 * lastPopupDay. A failure whose prepayId differs from lastPopupDay only shows a toast. A cancel
 * whose prepayId matches sets adIndex to 3 and clears lastPopupDay.
 */
package com.cydatra.ycmr.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.account.ProPrompt;

import com.cydatra.ycmr.run.Device;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    private static void deliver(int errCode, String prepayId) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = prepayId;
        assertTrue(Device.weChatReply(WXPayEntryActivity.class, resp).isFinishing());
    }

    @Test
    public void paidWaitsForTheCheckAndCancelledClearsOnlyItsOwnOrder() {
        ProPrompt.lastPopupDay = "wx-order-1";
        ProPrompt.adIndex = 1;
        deliver(BaseResp.ErrCode.ERR_OK, "wx-order-1");
        assertEquals(2, ProPrompt.adIndex);
        assertEquals("wx-order-1", ProPrompt.lastPopupDay);

        // Resets adIndex so that the unchanged 1 afterwards shows that the mismatched order was
        // ignored.
        ProPrompt.adIndex = 1;
        deliver(BaseResp.ErrCode.ERR_COMM, "wx-stale-order");
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ProPrompt.adIndex);
        assertEquals("wx-order-1", ProPrompt.lastPopupDay);

        deliver(BaseResp.ErrCode.ERR_USER_CANCEL, "wx-order-1");
        assertEquals(3, ProPrompt.adIndex);
        assertNull(ProPrompt.lastPopupDay);
    }
}
