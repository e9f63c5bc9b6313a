package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay billing SDK's payment call (com.alipay.sdk.app.PayTask). Billing is not
 * rebuilt: pay() always answers unpaid, as a payment the user cancelled (resultStatus 6001).
 * Only tests may set resultForTests to another answer (e.g. a resultStatus of 9000), and must set
 * it back to null.
 */
public class PayTask {

    static final String UNPAID = "resultStatus={6001};memo={用户取消};result={}";

    /** Test hook: when not null, pay() answers this instead of UNPAID. */
    public static volatile String resultForTests;

    public PayTask(Activity activity) {
    }

    /**
     * Called off the main thread, like the SDK's; answers at once.
     */
    public String pay(String orderInfo, boolean showPayLoading) {
        String result = resultForTests;
        return result != null ? result : UNPAID;
    }
}
