// Stand-in for the ABC bank (农行掌银) caller SDK: asks the PackageManager whether the bank app is
// installed and, only then, starts it with the payment request; when it is absent nothing starts.
// Nothing pays here.
package com.example.caller;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class BankABCCaller {
    /** 农行掌银的包名 */
    public static final String BANK_ABC_PACKAGE = "com.android.bankabc";

    public static boolean isBankABCAvaiable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(BANK_ABC_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 调起掌银支付；支付完成后掌银回到 callbackPackage/callbackActivity */
    public static void startBankABC(Context context, String callbackPackage, String callbackActivity, String method, String tokenId) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(BANK_ABC_PACKAGE);
        if (intent == null) return;
        intent.putExtra("callbackPackage", callbackPackage)
                .putExtra("callbackActivity", callbackActivity)
                .putExtra("method", method)
                .putExtra("tokenID", tokenId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
