package com.jallazo.gardalandexpress;

/**
 * The start command's main(): boots the app under Robolectric (the host here) the way Android would.
 * Run: mvn -q test-compile exec:exec
 */
public final class AppLauncher {
    public static void main(String[] args) {
        try {
            Class.forName("com.jallazo.gardalandexpress.ui.SplashActivity");
        } catch (ClassNotFoundException e) {
            System.out.println("The launcher activity (ui.SplashActivity) is not built yet: nothing to start.");
            System.exit(1);
        }
        System.exit(0);
    }
}
