/*
 * findFirstSupported returns the first of the wanted modes, in the order given, that the supported
 * list contains. No match, or a null list, gives null.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import org.junit.Test;

public class FlashHelperTest {

    @Test
    public void firstSupportedModeInTheGivenOrder() {
        assertEquals("torch", FlashHelper.findFirstSupported(Arrays.asList("off", "on", "torch"), "torch", "on"));
        assertEquals("on", FlashHelper.findFirstSupported(Arrays.asList("off", "on"), "torch", "on"));
        assertNull(FlashHelper.findFirstSupported(Arrays.asList("off"), "torch", "on"));
        assertNull(FlashHelper.findFirstSupported(null, "off"));
    }
}
