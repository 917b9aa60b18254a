/*
 * Each public method turns its arguments into a flat name, value array. That array goes through
 * call, which derives the page, and get, which does the HTTP GET. The text that comes back is cut
 * into child-tag strings by items, read field by field with value, and built into model objects by
 * toUsers, toLocations or toFriendships. Map pictures take a separate path: a URLController fills
 * mainURL, and get then fetches the picture from it. getUserDetails also refreshes the two public
 * version fields, which other code can read afterwards. Only get and getMapImageCombined touch the
 * shared DataTransferMonitor.
 */
package DalreTor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

import QuariTo.AMComment;
import QuariTo.AMMessage;
import QuariTo.Address;
import QuariTo.FriendRequest;
import QuariTo.Friendship;
import QuariTo.LocationListed;
import QuariTo.User;

/**
 * Talks to the AmigoMaps web service, the map image service and the geocoder over HTTP GET.
 * Each service call is "<Page>.aspx?name=value&..." and answers XML: the root element is the
 * method's name, a list holds one item element per entry and a single value comes as
 * <result>v</result>. The bytes of every request and answer are added to the DataTransferMonitor.
 * Calls whose callers catch IOException throw it; the others catch their own failures and answer
 * empty arrays, an empty Vector or "0".
 */
public class WebCommunicator {

    /**
     * Base for every service page; call appends "<Page>.aspx", and getImageGeneric appends its
     * page name directly.
     */
    private static final String SERVICE_URL = "http://www.imagehost.example/AmigoMaps/";
    /**
     * Base for the map picture and geocode requests; these pages are named directly and are not
     * derived from a method name.
     */
    private static final String MAPS_URL = "http://maps.example/MapsService/V1/";
    /**
     * Compared with the server's latestVersion in getUserDetails to set hasLatestVersion.
     */
    private static final String VERSION_NUMBER = "0.0.1";

    /**
     * Both stay "" until a getUserDetails answer arrives; an answer without the tag sets them back
     * to "".
     */
    public String serverVersionNumber = "";
    public String updateJadUrl = "";

    /**
     * get and getMapImageCombined add counts to this monitor, so it must be non-null before any
     * request is made.
     */
    private DataTransferMonitor dataTransferMonitor;

    public WebCommunicator(DataTransferMonitor dataTransferMonitor) {
        this.dataTransferMonitor = dataTransferMonitor;
    }

    /*Account*/

    public String createNewUser(String fname, String lname, String email, String mobile, String password, String dob, String gender) {
        // The seven values go into the query in this order; a network failure comes back as "0"
        // rather than as an exception.
        return result("createNewUser", new String[] {"fname", fname, "lname", lname, "email", email,
                "mobile", mobile, "password", password, "dob", dob, "gender", gender});
    }

    public String ConfirmExistingUser(String mobile, String password, String email) {
        // A failed request also answers "0", which is the value SignInThread treats as a rejected
        // sign-in.
        return result("ConfirmExistingUser", new String[] {"mobile", mobile, "password", password, "email", email});
    }

    public User getUserDetails(String userID) throws IOException {
        // Any request failure is thrown as IOException here, unlike the calls that go through
        // result.
        String xml = call("getUserDetails", new String[] {"userID", userID});
        // The version fields are read from anywhere in the answer, not just from inside <user>.
        serverVersionNumber = value(xml, "latestVersion");
        updateJadUrl = value(xml, "updateJadUrl");
        // Takes the first <user> element; an answer with none throws
        // ArrayIndexOutOfBoundsException rather than IOException.
        User user = toUsers(xml)[0];
        // True only on an exact text match, so a missing latestVersion gives "" and therefore
        // false.
        user.hasLatestVersion = VERSION_NUMBER.equals(serverVersionNumber);
        return user;
    }

    public void updateProfile(String userID, String fname, String lname, String email, String motto, String aboutMe, String recieveEmailAlerts) {
        // The <result> is discarded, and a failed request is only printed to the console, so
        // callers get no sign of failure.
        result("updateProfile", new String[] {"userID", userID, "fname", fname, "lname", lname, "email", email,
                "motto", motto, "aboutMe", aboutMe, "recieveEmailAlerts", recieveEmailAlerts});
    }

    /**
     * Sends only the three photo-related parameters, to the same UpdateProfile page as the full
     * update.
     */
    public void updateProfile(String userID, String mugShotFilename, String hasMugShot) {
        result("updateProfile", new String[] {"userID", userID, "mugShotFilename", mugShotFilename, "hasMugShot", hasMugShot});
    }

    public void resetUserID(String userID, String newUserID) {
        result("resetUserID", new String[] {"userID", userID, "newUserID", newUserID});
    }

    public void reportError(String message) {
        result("reportError", new String[] {"message", message});
    }

    /*Friends*/

    public void submitFriendRequests(String userID, String mobileNumbers) {
        // mobileNumbers goes as one value, so any separators inside it are percent-encoded too; a
        // ',' becomes %2C.
        result("submitFriendRequests", new String[] {"userID", userID, "mobileNumbers", mobileNumbers});
    }

    public FriendRequest[] getFriendRequests(String mobile) {
        // Starts empty so that a failed request still yields a zero-length array, never null.
        Vector items = new Vector();
        try {
            items = items(call("getFriendRequests", new String[] {"mobile", mobile}), "friendRequest");
        } catch (IOException ioe) {
            System.out.println("getFriendRequests: " + ioe.toString());
        }
        FriendRequest[] requests = new FriendRequest[items.size()];
        for (int i = 0; i < requests.length; i++) {
            String x = (String) items.elementAt(i);
            // Each field comes from the like-named child tag inside the item, or "" when that tag
            // is absent.
            requests[i] = new FriendRequest(value(x, "friendRequestID"), value(x, "userIDFriend"),
                    value(x, "firstName"), value(x, "lastName"), value(x, "email"));
        }
        return requests;
    }

    public void acceptFriend(String friendRequestID, String userID, String friendUserID) {
        result("acceptFriend", new String[] {"friendRequestID", friendRequestID, "userID", userID, "friendUserID", friendUserID});
    }

    public void rejectFriend(String friendRequestID) {
        result("rejectFriend", new String[] {"friendRequestID", friendRequestID});
    }

    public Friendship[] getCurrentFriendshipList(String userID) throws IOException {
        // These list calls throw IOException, so callers must handle a failed request themselves.
        return toFriendships(call("getCurrentFriendshipList", new String[] {"userID", userID}));
    }

    public User[] getFriendListWithMobile(String userID) throws IOException {
        return toUsers(call("getFriendListWithMobile", new String[] {"userID", userID}));
    }

    public Friendship[] getFriendListForDiary(String userID) throws IOException {
        return toFriendships(call("getFriendListForDiary", new String[] {"userID", userID}));
    }

    public void updatePrivacySettings(String userID, String friendIDs) {
        result("updatePrivacySettings", new String[] {"userID", userID, "friendIDs", friendIDs});
    }

    public void deleteFriendship(String userID, String friendUserID) {
        result("deleteFriendship", new String[] {"userID", userID, "friendUserID", friendUserID});
    }

    /**
     * Answers null when nobody is near.
     */
    public User[] getNearbyPeople(String latitude, String longitude) {
        User[] users = new User[0];
        try {
            users = toUsers(call("getNearbyPeople", new String[] {"latitude", latitude, "longitude", longitude}));
        } catch (IOException ioe) {
            System.out.println("getNearbyPeople: " + ioe.toString());
        }
        // A failed request and an empty answer both end here as null, so callers must test for
        // null, not for length zero.
        if (users.length == 0) {
            return null;
        }
        return users;
    }

    public User[] getFriendLookUpResult(String firstName, String lastName, String age1, String age2, String gender, String useType, String interest) throws IOException {
        return toUsers(call("getFriendLookUpResult", new String[] {"firstName", firstName, "lastName", lastName,
                "age1", age1, "age2", age2, "gender", gender, "useType", useType, "interest", interest}));
    }

    /*Locations*/

    public void updateLocationInDB(String latitude, String longitude, String status, String userID, String address, String isEvent, String hasPic, String picFileName, String isPublic) {
        // Values are sent as given; query encodes a space as %20 and a '+' as %2B, so any '_' or
        // '+' substitution has to be done by the caller.
        result("updateLocationInDB", new String[] {"latitude", latitude, "longitude", longitude, "status", status,
                "userID", userID, "address", address, "isEvent", isEvent, "hasPic", hasPic,
                "picFileName", picFileName, "isPublic", isPublic});
    }

    /**
     * Answers null when no current location is set.
     */
    public LocationListed getMyCurrentLocation(String userID, User user) {
        // locations answers an empty array on failure, so a failed request also ends in null.
        LocationListed[] locations = locations("getMyCurrentLocation", new String[] {"userID", userID});
        if (locations.length == 0) {
            return null;
        }
        // Only the first <location> is used; any later ones are ignored.
        return locations[0];
    }

    public LocationListed[] getPastLocationList(int userID, Friendship f) throws IOException {
        // The int ID goes as decimal text; 42 becomes "42".
        return toLocations(call("getPastLocationList", new String[] {"userID", "" + userID}));
    }

    public LocationListed[] getFriendLocationList(String userID, LocationListed myCurrentLocation) throws IOException {
        // around sends the viewer's coordinates, or empty ones when myCurrentLocation is null.
        return toLocations(call("getFriendLocationList", around(userID, myCurrentLocation)));
    }

    public LocationListed[] getPublicLocationList(String userID, LocationListed myCurrentLocation) throws IOException {
        return toLocations(call("getPublicLocationList", around(userID, myCurrentLocation)));
    }

    public LocationListed[] getSponsoredLinksList(String userID, LocationListed myCurrentLocation) throws IOException {
        return toLocations(call("getSponsoredLinksList", around(userID, myCurrentLocation)));
    }

    /*Events*/

    public void submitEventToDB(int privacySetting, String idList, String latitude, String longitude, String status, String dateTime, String street, String userID) {
        // privacySetting goes as decimal text; SubmitFutureLocationThread passes street with '+'
        // in place of spaces, and each '+' is then sent as %2B.
        result("submitEventToDB", new String[] {"privacySetting", "" + privacySetting, "idList", idList,
                "latitude", latitude, "longitude", longitude, "status", status, "dateTime", dateTime,
                "street", street, "userID", userID});
    }

    public LocationListed[] getMyEventList(String userID, User user) {
        // A failure gives an empty array through locations, unlike getFutureLocationList, which
        // throws.
        return locations("getMyEventList", new String[] {"userID", userID});
    }

    public LocationListed[] getMyInvitationList(String userID, User user) {
        return locations("getMyInvitationList", new String[] {"userID", userID});
    }

    public LocationListed[] getMyNotificationList(String userID, User user) {
        return locations("getMyNotificationList", new String[] {"userID", userID});
    }

    public LocationListed[] getFutureLocationList(int userID, Friendship f) throws IOException {
        return toLocations(call("getFutureLocationList", new String[] {"userID", "" + userID}));
    }

    public Friendship[] getAttendees(LocationListed event, User user) {
        try {
            // On failure this answers an empty array, which looks the same as an event with no
            // attendees.
            return toFriendships(call("getAttendees", new String[] {"eventID", event.eventID}));
        } catch (IOException ioe) {
            System.out.println("getAttendees: " + ioe.toString());
            return new Friendship[0];
        }
    }

    public void updateFutureLocationInDB(String latitude, String longitude, String status, String userID, String dateTime, String address, String isEvent, String isByFriend, String eventID) {
        result("updateFutureLocationInDB", new String[] {"latitude", latitude, "longitude", longitude,
                "status", status, "userID", userID, "dateTime", dateTime, "address", address,
                "isEvent", isEvent, "isByFriend", isByFriend, "eventID", eventID});
    }

    public void acceptRejectInvitation(String userID, String eventID, boolean accept) {
        // The boolean goes as "1" for accept and "0" for reject.
        result("acceptRejectInvitation", new String[] {"userID", userID, "eventID", eventID, "accept", accept ? "1" : "0"});
    }

    public void deleteNotification(String userID, String eventID) {
        result("deleteNotification", new String[] {"userID", userID, "eventID", eventID});
    }

    public void deleteEvent(String userID, String eventID) {
        result("deleteEvent", new String[] {"userID", userID, "eventID", eventID});
    }

    /*Messages and comments*/

    public void submitMessages(String userID, String idList, String message) {
        result("submitMessages", new String[] {"userID", userID, "idList", idList, "message", message});
    }

    /**
     * Answers a Vector of AMMessage, newest first.
     */
    public Vector getMyMessageList(String userID) {
        // A failed request leaves this Vector empty; messages are added in the order the answer
        // lists them.
        Vector messages = new Vector();
        try {
            Vector items = items(call("getMyMessageList", new String[] {"userID", userID}), "message");
            for (int i = 0; i < items.size(); i++) {
                String x = (String) items.elementAt(i);
                AMMessage m = new AMMessage();
                m.messageID = value(x, "messageID");
                m.userIDFrom = value(x, "userIDFrom");
                m.messageText = value(x, "messageText");
                m.fromFirstName = value(x, "fromFirstName");
                m.fromLastName = value(x, "fromLastName");
                m.fromMobile = value(x, "fromMobile");
                m.dateTime = value(x, "dateTime");
                // Only "1" marks a message as new; "" or any other text counts as not new.
                m.isNew = value(x, "isNew").equals("1");
                messages.addElement(m);
            }
        } catch (IOException ioe) {
            System.out.println("getMyMessageList: " + ioe.toString());
        }
        return messages;
    }

    public void deleteMessage(String userID, String messageID) {
        result("deleteMessage", new String[] {"userID", userID, "messageID", messageID});
    }

    public AMComment[] getComments(String locationID) {
        Vector items = new Vector();
        try {
            items = items(call("getComments", new String[] {"locationID", locationID}), "comment");
        } catch (IOException ioe) {
            System.out.println("getComments: " + ioe.toString());
        }
        // One AMComment per <comment> item; a failed request gives a zero-length array.
        AMComment[] comments = new AMComment[items.size()];
        for (int i = 0; i < comments.length; i++) {
            String x = (String) items.elementAt(i);
            comments[i] = new AMComment();
            comments[i].commentID = value(x, "commentID");
            comments[i].userIDFrom = value(x, "userIDFrom");
            comments[i].commentText = value(x, "commentText");
            comments[i].fromFirstName = value(x, "fromFirstName");
            comments[i].fromLastName = value(x, "fromLastName");
            comments[i].dateTime = value(x, "dateTime");
        }
        return comments;
    }

    public void submitComment(String userID, String locationID, String comment) {
        result("submitComment", new String[] {"userID", userID, "locationID", locationID, "comment", comment});
    }

    /*Images and maps*/

    public Image getImageGeneric(String fileName) throws IOException {
        // fileName is URL-encoded like every other query value; bytes that are not an image become
        // an IOException in toImage.
        return toImage(get(SERVICE_URL + "GetImageGeneric.aspx" + query(new String[] {"fileName", fileName})));
    }

    /**
     * Asks the map image service for a map of the point through a URLController, then fetches the
     * picture its answer links to.
     */
    public Image getMapImageCombined(String latitude, String longitude, int zoom) throws IOException {
        URLController urlController = new URLController();
        // The requested picture is always 176 by 176 pixels; zoom goes as decimal text.
        String url = MAPS_URL + "mapImage" + query(new String[] {"latitude", latitude, "longitude", longitude,
                "zoom", "" + zoom, "image_width", "176", "image_height", "176"});
        urlController.setURL(url);
        // Blocks the calling thread, checking every 50 ms, until the work started by setURL sets
        // mainURL.
        while (urlController.mainURL == null) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as an IOException, so callers' IOException handling
                // also covers it.
                throw new IOException(e.toString());
            }
        }
        // An empty mainURL means the service gave no picture link for this point.
        if (urlController.mainURL.length() == 0) {
            throw new IOException("No map for " + latitude + "," + longitude);
        }
        // Only the two URL lengths are counted here; get then adds mainURL's length again along
        // with the picture's bytes.
        dataTransferMonitor.addData(url.length() + urlController.mainURL.length());
        return toImage(get(urlController.mainURL));
    }

    /**
     * Answers the geocoder's matches; a city-precision match becomes streetName "City centre".
     * No match at all is an IOException.
     */
    public Address[] getAddressLookUpList(String street, String city, String country) throws IOException {
        // Uses get directly instead of call, so no page name is derived and no ".aspx" is added;
        // the answer is decoded as UTF-8.
        String xml = new String(get(MAPS_URL + "geocode" + query(new String[] {"street", street, "city", city, "country", country})), "UTF-8");
        // Each Result item keeps its attributes at the start, for example 'precision="city" ...>';
        // the check below relies on this.
        Vector items = items(xml, "Result");
        if (items.size() == 0) {
            throw new IOException("Address not found: " + street + ", " + city);
        }
        Address[] addresses = new Address[items.size()];
        for (int i = 0; i < addresses.length; i++) {
            String x = (String) items.elementAt(i);
            String streetName = value(x, "Address");
            // Matches only when precision is the first attribute of the Result tag.
            if (x.startsWith("precision=\"city\"")) {
                streetName = "City centre";
            }
            addresses[i] = new Address(streetName, value(x, "City"), value(x, "Country"), value(x, "Zip"),
                    value(x, "Latitude"), value(x, "Longitude"));
        }
        return addresses;
    }

    /*HTTP*/

    private String[] around(String userID, LocationListed location) {
        // With no location, empty strings are sent rather than "null", giving
        // "latitude=&longitude=".
        String latitude = "", longitude = "";
        if (location != null) {
            latitude = location.latitude;
            longitude = location.longitude;
        }
        return new String[] {"userID", userID, "latitude", latitude, "longitude", longitude};
    }

    /**
     * Answers the <result> of a call, or "0" when the call fails.
     */
    private String result(String method, String[] params) {
        try {
            // value gives "" when the answer has no <result>, so callers see "" in that case and
            // "0" for a failed request.
            return value(call(method, params), "result");
        } catch (IOException ioe) {
            System.out.println(method + ": " + ioe.toString());
            return "0";
        }
    }

    private LocationListed[] locations(String method, String[] params) {
        try {
            return toLocations(call(method, params));
        } catch (IOException ioe) {
            System.out.println(method + ": " + ioe.toString());
            // Failures are printed and turned into an empty array, never null.
            return new LocationListed[0];
        }
    }

    private String call(String method, String[] params) throws IOException {
        // The page is the method name with its first letter upper-cased; "getComments" becomes
        // "GetComments.aspx". The method name must be non-empty.
        String page = method.substring(0, 1).toUpperCase() + method.substring(1);
        return new String(get(SERVICE_URL + page + ".aspx" + query(params)), "UTF-8");
    }

    private byte[] get(String url) throws IOException {
        HttpConnection c = null;
        InputStream in = null;
        try {
            c = (HttpConnection) Connector.open(url);
            // getResponseCode sends the request; any code other than 200 fails before the body is
            // read.
            int code = c.getResponseCode();
            if (code != HttpConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            in = c.openInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // Reads to the end of the stream in 1 KB chunks, so the whole body is held in memory.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Only successful reads are counted; the count is the URL's character length plus the
            // body's byte length.
            dataTransferMonitor.addData(url.length() + out.size());
            return out.toByteArray();
        } finally {
            // The stream and the connection are closed whether the read succeeds or throws.
            if (in != null) in.close();
            if (c != null) c.close();
        }
    }

    /**
     * "?name=value&..." from name, value pairs, each value URL-encoded (UTF-8, a space as %20).
     */
    private static String query(String[] params) throws IOException {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < params.length; i += 2) {
            sb.append(i == 0 ? '?' : '&').append(params[i]).append('=');
            // A null value is sent as empty; "id" then appears as "id=" with nothing after it.
            String value = params[i + 1] == null ? "" : params[i + 1];
            byte[] bytes = value.getBytes("UTF-8");
            for (int j = 0; j < bytes.length; j++) {
                int b = bytes[j] & 0xff;
                // Only letters, digits and - _ . ~ pass through unchanged; every other byte is
                // escaped, so "a b+" becomes "a%20b%2B" and "é" (bytes C3 A9) becomes "%C3%A9".
                if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')
                        || b == '-' || b == '_' || b == '.' || b == '~') {
                    sb.append((char) b);
                } else {
                    // b >> 4 and b & 15 pick the high and low hex digits; b was masked to 0..255,
                    // so both indexes fit the 16-character table.
                    sb.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 15));
                }
            }
        }
        return sb.toString();
    }

    /*XML*/

    /**
     * The contents of each <tag ...>...</tag> in xml, each starting just after the tag's name.
     */
    private static Vector items(String xml, String tag) {
        Vector items = new Vector();
        String open = "<" + tag;
        String close = "</" + tag + ">";
        int start = xml.indexOf(open);
        while (start != -1) {
            int nameEnd = start + open.length();
            // When the name ends the text, next is set to '/', which fails the test below.
            char next = nameEnd < xml.length() ? xml.charAt(nameEnd) : '/';
            int end = xml.indexOf(close, nameEnd);
            // Requiring '>' or a space after the name keeps "<user" from matching "<userID>" or
            // "<users>". In "<users><user><userID>7</userID></user></users>", the only item for
            // "user" is ">" + "<userID>7</userID>".
            if ((next == '>' || next == ' ') && end != -1) {
                // With attributes, the item starts after the space and keeps the attributes and
                // the '>'; without them, it starts at the '>' itself.
                items.addElement(xml.substring(next == ' ' ? nameEnd + 1 : nameEnd, end));
                // Searching resumes past the closing tag; the first matching closing tag found
                // ends the item.
                start = xml.indexOf(open, end + close.length());
            } else {
                // A rejected match, or one with no closing tag, resumes the search just past the
                // name.
                start = xml.indexOf(open, nameEnd);
            }
        }
        return items;
    }

    /**
     * The unescaped text of the first <tag>...</tag> in xml, "" when there is none.
     */
    private static String value(String xml, String tag) {
        // Only the bare "<tag>" form matches; a tag that carries attributes is not found.
        int start = xml.indexOf("<" + tag + ">");
        if (start == -1) {
            return "";
        }
        // Skips '<', the name and '>'; for "result" that is 2 + 6 characters.
        start += tag.length() + 2;
        int end = xml.indexOf("</" + tag + ">", start);
        if (end == -1) {
            return "";
        }
        String text = xml.substring(start, end);
        StringBuffer sb = new StringBuffer();
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            // Only &amp;, &lt; and &gt; are decoded; other entities such as &quot; stay as
            // written.
            if (c == '&' && text.startsWith("&amp;", i)) {
                sb.append('&');
                i += 5;
            } else if (c == '&' && text.startsWith("&lt;", i)) {
                sb.append('<');
                i += 4;
            } else if (c == '&' && text.startsWith("&gt;", i)) {
                sb.append('>');
                i += 4;
            } else {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    private static Image toImage(byte[] bytes) throws IOException {
        try {
            // Image.createImage reports bad data with IllegalArgumentException; it is rethrown as
            // IOException so callers' IOException handling covers it.
            return Image.createImage(bytes, 0, bytes.length);
        } catch (IllegalArgumentException iae) {
            throw new IOException("Not an image: " + iae.toString());
        }
    }

    private static User toUser(String x) {
        // Each field comes from the like-named child tag, or "" when absent; the tag names follow
        // the server's spelling, such as "DOB" and "recieveEmailAlerts".
        User user = new User(value(x, "userID"), value(x, "firstName"), value(x, "lastName"), value(x, "DOB"),
                value(x, "gender"), value(x, "email"), value(x, "password"), value(x, "mobile"),
                value(x, "hasMugShot"), value(x, "mugShotFilename"), false);
        user.distance = value(x, "distance");
        user.motto = value(x, "motto");
        user.aboutMe = value(x, "aboutMe");
        user.recieveEmailAlerts = value(x, "recieveEmailAlerts");
        return user;
    }

    private static User[] toUsers(String xml) {
        // Each <user> element becomes one User, in answer order; an answer with none gives a
        // zero-length array.
        Vector items = items(xml, "user");
        User[] users = new User[items.size()];
        for (int i = 0; i < users.length; i++) {
            users[i] = toUser((String) items.elementAt(i));
        }
        return users;
    }

    private static Friendship[] toFriendships(String xml) {
        Vector items = items(xml, "friendship");
        Friendship[] friendships = new Friendship[items.size()];
        for (int i = 0; i < friendships.length; i++) {
            String x = (String) items.elementAt(i);
            friendships[i] = new Friendship(value(x, "friendshipID"), value(x, "userIDFriend"), value(x, "firstName"),
                    value(x, "lastName"), value(x, "user1Visible"), value(x, "user1WantsToSeeUser2"));
        }
        return friendships;
    }

    private static LocationListed[] toLocations(String xml) {
        // Each <location> gives one LocationListed; the four fields set after construction are ""
        // when their tags are absent.
        Vector items = items(xml, "location");
        LocationListed[] locations = new LocationListed[items.size()];
        for (int i = 0; i < locations.length; i++) {
            String x = (String) items.elementAt(i);
            locations[i] = new LocationListed(value(x, "locationID"), value(x, "userID"), value(x, "firstName"),
                    value(x, "lastName"), value(x, "status"), value(x, "latitude"), value(x, "longitude"),
                    value(x, "dateTime"), value(x, "address"), value(x, "eventID"), value(x, "isEvent"));
            // MyLocationPhotoThread fetches a photo only when this value is "1".
            locations[i].hasImage = value(x, "hasImage");
            locations[i].imageFileName = value(x, "imageFileName");
            locations[i].distance = value(x, "distance");
            locations[i].commentCount = value(x, "commentCount");
        }
        return locations;
    }
}
