/*
 * Forwards each incoming broadcast to PushService by rewriting the intent's component, and
 * startWakefulService holds a wake lock until the service releases it.
 */
package mobi.evraren.adcash.receiver;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import mobi.evraren.adcash.service.PushService;

public class PushMessageReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        startWakefulService(context, intent.setComponent(new ComponentName(context.getPackageName(),
                PushService.class.getName())));
        setResultCode(Activity.RESULT_OK);
    }
}
