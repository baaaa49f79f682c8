package app.support;

import android.support.v4.media.a_2;

public final class SharedState extends a_2 {
    public final StateHolder stateHolder = new StateHolder();

    public static volatile SharedState instance;

    /**
     * Double-checked lazy init. The volatile field lets other threads see a fully built instance.
     */
    public static SharedState getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (SharedState.class) {
            if (instance == null) {
                instance = new SharedState();
            }
            return instance;
        }
    }

    public static final SharedHelper sharedHelper = new SharedHelper();
}
