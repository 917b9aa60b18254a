package UI;

import static org.junit.Assert.fail;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts UI.AmigoMaps in headless MicroEmulator, as the README's start command does in a window,
 * and waits for the screens that a user would see.
 */
public class Phone {

    /** The text of the last alert that screenWith dismissed. */
    public static String lastAlert;

    public static AmigoMaps start() {
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--appclassloader", "system", "--impl", "org.microemu.cldc.file.FileSystem", "UI.AmigoMaps"});
        return (AmigoMaps) MIDletBridge.getCurrentMIDlet();
    }

    public static Vector commands(Displayable d) throws Exception {
        Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        return (Vector) m.invoke(d);
    }

    /**
     * Waits for the screen that carries the command, dismissing the alerts in front of it as a
     * user would (MicroEmulator's alerts stay until dismissed).
     */
    public static Displayable screenWith(AmigoMaps midlet, Command command) throws Exception {
        Displayable d = null;
        for (int i = 0; i < 200; i++) {
            d = midlet.getDisplay().getCurrent();
            if (d != null && commands(d).contains(command)) {
                return d;
            }
            if (d instanceof Alert) {
                lastAlert = ((Alert) d).getString();
                Method m = Displayable.class.getDeclaredMethod("getCommandListener");
                m.setAccessible(true);
                ((CommandListener) m.invoke(d)).commandAction(Alert.DISMISS_COMMAND, d);
            }
            Thread.sleep(50);
        }
        fail("No screen with " + command.getLabel() + "; showing " + (d == null ? null : d.getTitle() + " " + d));
        return null;
    }
}
