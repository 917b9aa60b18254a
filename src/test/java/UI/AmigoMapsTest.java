/*
 * Starts the midlet and expects its first screen, the one carrying the connect command, to be a
 * Form that also offers the splash exit command.
 */
package UI;

import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import org.junit.Test;

public class AmigoMapsTest {

    @Test
    public void startsOnTheSplashScreenWithConnectAndExit() throws Exception {
        AmigoMaps midlet = Phone.start();
        Displayable splash = Phone.screenWith(midlet, midlet.amController.uiMenus.connectToServerCommand);
        assertTrue(splash instanceof Form);
        assertTrue(Phone.commands(splash).contains(midlet.amController.uiMenus.splashExitCommand));
    }
}
