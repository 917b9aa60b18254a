package UI;

import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.function.Predicate;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import standin.AmigoMapsService;

/**
 * Starts the service stand-in on a free port and UI.AmigoMaps in headless MicroEmulator behind it,
 * as the README's start command does in a window, and drives the app as a user would.
 */
public class Phone {

    public static AmigoMapsService service;
    /** The text of the last alert that screenWith dismissed. */
    public static String lastAlert;
    private static final ByteArrayOutputStream console = new ByteArrayOutputStream();

    public static AmigoMaps start() throws Exception {
        if (service == null) {
            final PrintStream out = System.out;
            System.setOut(new PrintStream(new OutputStream() {
                public void write(int b) {
                    out.write(b);
                    synchronized (console) {
                        console.write(b);
                    }
                }
            }, true));
            service = new AmigoMapsService();
            service.port = 0;
            service.start();
            System.setProperty("http.proxyHost", "localhost");
            System.setProperty("http.proxyPort", Integer.toString(service.port));
            System.setProperty("java.awt.headless", "true");
            java.nio.file.Path home = java.nio.file.Files.createTempDirectory("phone");
            System.setProperty("user.home", home.toString());
            // The phone's photos folder, address book and camera, as the README's start command has them.
            java.nio.file.Path photos = home.resolve(".microemulator/filesystem/photos");
            java.nio.file.Files.createDirectories(photos);
            java.nio.file.Files.copy(java.nio.file.Paths.get("sample/.microemulator/filesystem/photos/park.png"), photos.resolve("park.png"));
            System.setProperty("fileconn.dir.photos", "file:///photos/");
            System.setProperty("pim.contacts.file", "sample/contacts.txt");
            System.setProperty("video.snapshot.encodings", "encoding=png");
        }
        // The record stores are files, so that they outlast a restart of the app.
        Headless.main(new String[] {"--rms", "file", "--appclassloader", "system", "--impl", "org.microemu.cldc.file.FileSystem", "UI.AmigoMaps"});
        return (AmigoMaps) MIDletBridge.getCurrentMIDlet();
    }

    /** What follows the last "<prefix>" that was printed, to the end of its line. */
    public static String printed(String prefix) {
        String text;
        synchronized (console) {
            text = console.toString();
        }
        int start = text.lastIndexOf(prefix);
        if (start < 0) {
            fail("Nothing printed as " + prefix);
        }
        start += prefix.length();
        return text.substring(start, text.indexOf('\n', start)).trim();
    }

    /** The screen's commands, with a list's select command (its centre key). */
    public static Vector commands(Displayable d) throws Exception {
        Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        Vector commands = new Vector((Vector) m.invoke(d));
        if (d instanceof javax.microedition.lcdui.List) {
            java.lang.reflect.Field select = javax.microedition.lcdui.List.class.getDeclaredField("selCommand");
            select.setAccessible(true);
            commands.addElement(select.get(d));
        }
        return commands;
    }

    /**
     * Waits for the screen that carries the command and stays, dismissing the alerts in front of
     * it as a user would (MicroEmulator's alerts stay until dismissed).
     */
    public static Displayable screenWith(AmigoMaps midlet, final Command command) throws Exception {
        return screen(midlet, "with " + command.getLabel(), new Predicate<Displayable>() {
            public boolean test(Displayable d) {
                return has(d, command);
            }
        });
    }

    /** The same for the screen of a class. */
    public static Displayable screen(AmigoMaps midlet, final Class type) throws Exception {
        return screen(midlet, type.getName(), new Predicate<Displayable>() {
            public boolean test(Displayable d) {
                return type.isInstance(d);
            }
        });
    }

    private static Displayable screen(AmigoMaps midlet, String what, Predicate<Displayable> wanted) throws Exception {
        Displayable d = null;
        for (int i = 0; i < 200; i++) {
            d = midlet.getDisplay().getCurrent();
            if (d != null && wanted.test(d)) {
                Thread.sleep(400);
                if (d == midlet.getDisplay().getCurrent()) {
                    return d;
                }
            }
            if (d instanceof Alert) {
                lastAlert = ((Alert) d).getString();
                Method m = Displayable.class.getDeclaredMethod("getCommandListener");
                m.setAccessible(true);
                ((CommandListener) m.invoke(d)).commandAction(Alert.DISMISS_COMMAND, d);
            }
            Thread.sleep(50);
        }
        fail("No screen " + what + "; showing " + (d == null ? null : d.getTitle() + " " + d));
        return null;
    }

    /**
     * Signs a new user up through the app, from the splash screen to the password validation form,
     * and answers the password that the service mailed.
     */
    public static String signUp(AmigoMaps midlet, String firstName, String email, String mobile) throws Exception {
        UIMenus ui = midlet.amController.uiMenus;
        connectAs(midlet, 0);
        screenWith(midlet, ui.createNewUserCommand);
        ui.fnText.setString(firstName);
        ui.lnText.setString("Tester");
        ui.emailText.setString(email);
        ui.mobileText.setString(mobile);
        ui.dateField.setDate(new java.util.Date(315964800000L));
        press(midlet, ui.createNewUserCommand);
        screenWith(midlet, ui.newUserExitCommand);
        return printed("password for " + email + ":");
    }

    /** Signs in from the splash screen with "I have a password already", up to the set-location list. */
    public static void signIn(AmigoMaps midlet, String email, String password) throws Exception {
        UIMenus ui = midlet.amController.uiMenus;
        connectAs(midlet, 1);
        screenWith(midlet, ui.getExistingUserCommand);
        ui.emailExistingText.setString(email);
        ui.passwordExistingText.setString(password);
        press(midlet, ui.getExistingUserCommand);
        screenWith(midlet, ui.addressFormOneNextCommand);
    }

    /** Connect from the splash screen, then the row of the new/existing list: 0 new, 1 has a password. */
    public static void connectAs(AmigoMaps midlet, int row) throws Exception {
        UIMenus ui = midlet.amController.uiMenus;
        press(midlet, ui.connectToServerCommand);
        screenWith(midlet, ui.newExistingUserCommand);
        ui.newExistingList.setSelectedIndex(row, true);
        press(midlet, ui.newExistingUserCommand);
    }

    /** The passwords of the users that newUser made, by email. */
    public static final java.util.Map<String, String> passwords = new java.util.HashMap<String, String>();

    /**
     * A new user on a phone whose stores are emptied first, signed up and signed in: the app is
     * left on the set-location list.
     */
    public static AmigoMaps newUser(String firstName, String email, String mobile) throws Exception {
        AmigoMaps midlet = start();
        new DraveFen.RMSManager().emptyLocalDB();
        passwords.put(email, signUp(midlet, firstName, email, mobile));
        return switchTo(email);
    }

    /**
     * The phone, emptied, signed in as a user that newUser made, which loads the main data: the app
     * is left on the set-location list.
     */
    public static AmigoMaps switchTo(String email) throws Exception {
        AmigoMaps midlet = start();
        new DraveFen.RMSManager().emptyLocalDB();
        signIn(midlet, email, passwords.get(email));
        return midlet;
    }

    /** Opens a row of the main menu (counted from 0), from the set-location list or any screen with Home. */
    public static void menu(AmigoMaps midlet, int row) throws Exception {
        UIMenus ui = midlet.amController.uiMenus;
        Displayable d = screen(midlet, "with Home or the set-location list", new Predicate<Displayable>() {
            public boolean test(Displayable d) {
                return d == ui.homeWorkOtherlist || d == ui.mainMenuList || has(d, ui.homeCommand);
            }
        });
        if (d == ui.homeWorkOtherlist) {
            ui.homeWorkOtherlist.setSelectedIndex(3, true);
            press(midlet, ui.addressFormOneNextCommand);
        } else if (d != ui.mainMenuList) {
            press(midlet, ui.homeCommand);
        }
        javax.microedition.lcdui.List menu = (javax.microedition.lcdui.List) screenWith(midlet, ui.MenuOneGoCommand);
        menu.setSelectedIndex(row, true);
        press(midlet, ui.MenuOneGoCommand);
    }

    /**
     * The signed-in user invites a contact of the address book (row, counted from 0) from Friend
     * settings, and the user with that mobile number accepts: the phone is left signed in as them.
     */
    public static AmigoMaps befriend(AmigoMaps midlet, int contact, String inviteeEmail) throws Exception {
        UIContacts contacts = midlet.amController.uiContacts;
        menu(midlet, 6);
        friendsRow(midlet, 2);
        screenWith(midlet, contacts.sendCommand);
        contacts.cg.setSelectedIndex(contact, true);
        press(midlet, contacts.sendCommand);
        screenWith(midlet, midlet.amController.uiMenus.MenuOneGoCommand);
        midlet = switchTo(inviteeEmail);
        menu(midlet, 6);
        friendsRow(midlet, 1);
        press(midlet, midlet.amController.uiMenus.viewProfileFriendRequestCommand);
        press(midlet, midlet.amController.uiMenus.acceptFriendCommand);
        screen(midlet, javax.microedition.lcdui.List.class);
        return midlet;
    }

    /** Opens a row of the Friend settings list. */
    public static void friendsRow(AmigoMaps midlet, int row) throws Exception {
        javax.microedition.lcdui.List friends = (javax.microedition.lcdui.List) screenWith(midlet, midlet.amController.uiMenus.friendsMenuOneGoCommand);
        friends.setSelectedIndex(row, true);
        press(midlet, midlet.amController.uiMenus.friendsMenuOneGoCommand);
    }

    private static boolean has(Displayable d, Command command) {
        try {
            return commands(d).contains(command);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Gives the command on the screen that carries it, as the user would, and waits for that screen
     * to go or the MIDlet to end.
     */
    public static void press(AmigoMaps midlet, Command command) throws Exception {
        Displayable screen = screenWith(midlet, command);
        javax.microedition.lcdui.Display display = midlet.getDisplay();
        midlet.commandAction(command, screen);
        for (int i = 0; i < 200 && MIDletBridge.getMIDletContext(midlet) != null && display.getCurrent() == screen; i++) {
            Thread.sleep(20);
        }
    }
}
