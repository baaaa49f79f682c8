/*
 * Chooses a camera flash mode: findFirstSupported picks the first wanted mode that the device
 * reports, and setTorch uses it to switch the torch on or off in a Camera.Parameters object.
 */
package app.camera;

import android.hardware.Camera;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

public final class FlashHelper {

    private static final Pattern SEMICOLON = Pattern.compile(";");
    public static final int DEFAULT_INDEX = 0;

    /**
     * Candidates are tried in argument order; returns null when the list is null or holds none of
     * them.
     */
    public static String findFirstSupported(List list, String... strArr) {
        Arrays.toString(strArr);
        Objects.toString(list);
        String str = null;
        if (list != null) {
            int length = strArr.length;
            int i = DEFAULT_INDEX;
            while (true) {
                if (i >= length) {
                    break;
                }
                String s = strArr[i];
                if (list.contains(s)) {
                    str = s;
                    break;
                }
                i++;
            }
        }
        return str;
    }

    public static void setTorch(Camera.Parameters parameters, boolean on) {
        String[] strArr;
        String findFirstSupported;
        List<String> supportedFlashModes = parameters.getSupportedFlashModes();
        if (on) {
            // Torch is preferred and "on" is the fallback; for example, supported modes [off, on]
            // with on=true give "on".
            strArr = new String[]{Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_ON};
        } else {
            strArr = new String[]{Camera.Parameters.FLASH_MODE_OFF};
        }
        findFirstSupported = findFirstSupported(supportedFlashModes, strArr);
        // A null result, as when getSupportedFlashModes reports no flash support, changes nothing,
        // and a mode that is already set is not set again.
        if (findFirstSupported != null && !findFirstSupported.equals(parameters.getFlashMode())) {
            parameters.setFlashMode(findFirstSupported);
        }
    }
}
