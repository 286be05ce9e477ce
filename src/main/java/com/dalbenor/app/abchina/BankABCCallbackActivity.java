/*
 * Reads the payment result passed back in the "from_bankabc_param" extra, takes the STT query
 * value from it, reports the outcome and closes. onNewIntent stores each newly delivered intent,
 * so the parse in onResume sees the latest one rather than the launch intent. Only a success
 * result posts an ABChinaPayResultEvent(true) on the default EventBus; every outcome shows a toast
 * and then finishes.
 */
package com.dalbenor.app.abchina;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbenor.app.R;
import com.dalbenor.app.event.ABChinaPayResultEvent;
import com.dalbenor.app.utils.ToastUtile;

import org.greenrobot.eventbus.EventBus;

public class BankABCCallbackActivity extends AppCompatActivity {
    private static final String STT_SUCCESS = "0000";

    private static final String STT_UNFINISHED = "9999";

    private static final String STT_ALREADY_PAID = "PA500401";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankabc_callback);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        String param = intent != null ? intent.getStringExtra("from_bankabc_param") : null;
        parseResult(param);
    }

    private void parseResult(String param) {
        if (param == null) param = "";
        String stt = null;
        try {
            // The prefix turns the raw extra into a query string that Uri can parse. For example,
            // "STT=0000&A=1" yields stt "0000" and takes the success branch. A null extra becomes
            // "" and yields a null stt, which falls through to the failure toast.
            Uri uri = Uri.parse("fakeurl?" + param);
            stt = uri.getQueryParameter("STT");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //成功
        if (stt != null && STT_SUCCESS.equals(stt)) {
            EventBus.getDefault().post(new ABChinaPayResultEvent(true));
            ToastUtile.showText(this, "支付成功");
        } else {
            //未完成
            if (stt != null && STT_UNFINISHED.equals(stt)) {
                ToastUtile.showText(this, "支付未完成");
            } else if (stt != null && STT_ALREADY_PAID.equals(stt)) {
                //PA500401状态：商户已存在成功支付的订单
                ToastUtile.showText(this, "已存在成功支付的订单");
            } else {
                //其他
                ToastUtile.showText(this, "支付失败");
            }
        }
        finish();
    }
}
