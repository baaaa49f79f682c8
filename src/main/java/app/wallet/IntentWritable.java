package app.wallet;

import android.content.Intent;

/**
 * An object that can put itself into an Intent as an extra.
 */
public interface IntentWritable {
    void addToIntent(Intent intent);
}
