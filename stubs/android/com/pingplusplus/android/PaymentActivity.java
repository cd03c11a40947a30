// Stands in for Ping++'s PaymentActivity (com.pingplusplus.android), a billing service that can't be had here.
// It takes no payment: it finishes at once with RESULT_OK and pay_result "cancel", so an order stays unpaid.
// testResult is for tests only (e.g. "success" to stand for a completed payment); the app never sets it.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    public static String testResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", testResult != null ? testResult : "cancel"));
        finish();
    }
}
