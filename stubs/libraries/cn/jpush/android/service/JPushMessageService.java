// Stand-in for the JPush client's JPushMessageService: the service JPush reports messages and
// operation results to; with no push service nothing reaches it.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JPushMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
