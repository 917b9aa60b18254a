/*
 * Round-trips user settings through RMSManager. The test empties the stores, then writes the ID,
 * password, home, city, country and first name. It reads them back through a second RMSManager, so
 * the values must come from the stores and not from object state.
 */
package DraveFen;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import UI.Phone;

public class RMSManagerTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    @Test
    public void storesReadsBackAndEmpties() {
        RMSManager rms = new RMSManager();
        rms.emptyLocalDB();
        assertEquals("-1", rms.getUserIDFromRMS());
        assertEquals("-1", rms.getUserPasswordRMS());

        // Writing the ID twice checks that the second write replaces the first, so the reread must
        // give "15".
        rms.setUserIDForRMS("12");
        rms.setUserIDForRMS("15");
        rms.setUserPasswordForRMS("secret");
        rms.setHomeLatLongStreet("53.8", "-1.5", "Park Row");
        rms.setCityCountry("Leeds", "UK");
        rms.setFirstName("Ann");

        RMSManager again = new RMSManager();
        assertEquals("15", again.getUserIDFromRMS());
        assertEquals("secret", again.getUserPasswordRMS());
        assertEquals("53.8", again.getHomeLat());
        assertEquals("-1.5", again.getHomeLong());
        assertEquals("Park Row", again.getHomeStreet());
        assertEquals("Leeds", again.getCity());
        assertEquals("UK", again.getCountry());

        // After emptying, the ID and password fall back to "-1" but the first name stays, so
        // emptyLocalDB leaves that store alone.
        again.emptyLocalDB();
        assertEquals("-1", again.getUserIDFromRMS());
        assertEquals("-1", again.getUserPasswordRMS());
        assertEquals("Ann", again.getFirstName());
    }
}
