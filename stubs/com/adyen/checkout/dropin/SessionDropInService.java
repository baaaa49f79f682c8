// Stand-in for the Adyen checkout SDK, whose artifact is not served here (com.adyen.checkout:drop-in).
package com.adyen.checkout.dropin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The service drop-in binds to for a session payment; the stand-in's drop-in binds to none. */
public class SessionDropInService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
