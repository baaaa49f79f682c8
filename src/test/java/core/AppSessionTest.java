/*
 * Checks that AppSession.findAttraction returns the very attraction object stored on the shared
 * session for a matching id, and null for an id not in the list.
 */
package core;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.jallazo.gardalandexpress.models.Attraction;
import org.junit.Test;

public class AppSessionTest {

    @Test
    public void findAttractionLooksUpTheSessionListById() {
        Attraction raptor = new Attraction.Builder(200, "Raptor", "", "", 4, true).build();
        AppSession.instance.setAttractions(asList(new Attraction.Builder(3, "Oblivion", "", "", 4, true).build(), raptor));
        assertSame(raptor, AppSession.findAttraction(Integer.valueOf(200)));
        assertNull(AppSession.findAttraction(99));
    }
}
