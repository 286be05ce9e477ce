/*
 * Receives WeChat Pay results. The static mWXapi must be set before this activity is created,
 * because it parses the launching or new intent and calls back onReq or onResp with this activity
 * as the handler. In onCreate, an exception from a null field is caught and printed, but in
 * onNewIntent it is not. onResp posts a WxPayResultEvent only for a successful payment with
 * non-empty extData, shows a toast only when extData is non-empty, then finishes.
 */
package com.dalbenor.app.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.dalbenor.app.event.WxPayResultEvent;
import com.dalbenor.app.utils.ToastUtile;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    public static IWXAPI mWXapi;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A false result means the SDK did not process the intent. When it does process it,
            // the SDK dispatches to onReq or onResp on this handler.
            boolean isValid = mWXapi.handleIntent(getIntent(), this);
            System.out.println("WXPayEntryActivity onCreate");
            if (!isValid) {
                //参数不合法，未被SDK处理，退出
                Log.d(getClass().getName(), "参数不合法，未被SDK处理，退出");
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println("微信页面创建");

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the intent that first started the
        // activity.
        setIntent(intent);
        mWXapi.handleIntent(intent, this);
        System.out.println("结果页面数据 onNewIntent");
    }


    @Override
    public void onReq(BaseReq req) {

        Object request = req;
        System.out.println(request);


    }


    @Override
    public void onResp(BaseResp resp) {


        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        Log.d(TAG, "onPayFinish, getType = " + resp.getType());


        // Only pay responses enter this branch, which is what makes the PayResp casts below valid.
        // Any other response type goes straight to finish.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0) {//支付成功

                System.out.println("结果页面数据 Recharge" + ((PayResp) resp).extData);

                // A success with empty extData posts no event and shows no toast before the
                // activity closes.
                if (!TextUtils.isEmpty(((PayResp) resp).extData))
                //通知微信支付成功
                {


                    // Subscribers receive errCode, which is always 0 on this path.
                    EventBus.getDefault().post(new WxPayResultEvent(resp.errCode));
                    ToastUtile.showText(this, "支付成功");
                }

            } else if (resp.errCode == -2) {//取消支付

                System.out.println("结果页面数据 Recharge" + ((PayResp) resp).extData);
                if (!TextUtils.isEmpty(((PayResp) resp).extData))
                {

                    ToastUtile.showText(this, "支付失败");
                }
            } else {//错误支付

                System.out.println("结果页面数据 Recharge" + ((PayResp) resp).extData);

                if (!TextUtils.isEmpty(((PayResp) resp).extData))
                {

                    ToastUtile.showText(this, "支付失败");
                }
            }
        }

        // This runs after every response, whatever its type or result.
        finish();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("结果页面数据 onDestroy");

    }
}
