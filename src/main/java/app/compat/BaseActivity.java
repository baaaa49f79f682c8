package app.compat;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: an AppCompatActivity (support action bar, activity results).
 */
public class BaseActivity extends AppCompatActivity {
}
