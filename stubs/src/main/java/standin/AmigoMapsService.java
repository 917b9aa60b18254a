/*
 * Stand-in for the app's own web service and image host (www.imagehost.example/AmigoMaps/), the
 * map image service and its picture links (maps.example, gws.maps.example) and the geocoder, none
 * of which can be had. One small in-memory program for all four, as ../shared/PROTOCOL.md says;
 * the store is empty at start and everything in it comes from requests. The phone reaches it as
 * its HTTP proxy (-Dhttp.proxyHost=localhost -Dhttp.proxyPort=<port>), so it sees whole URLs.
 * The geocoder's cities and streets and the sponsored entries (an ad service's stand-in) are the
 * data files geocoder.txt and sponsored.txt beside this class.
 *
 * java -cp stubs/target/amigomaps-stubs-0.0.1.jar standin.AmigoMapsService
 *     [--port 8080] [--user-limit 1000] [--latest-version 0.0.1] [--update-url URL] [--radius 10]
 */
package standin;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Answers the phone's HTTP requests from in-memory maps. The constructor registers one lambda per
 * service call in calls. Then start binds the server, and port 0 takes a free port that is written
 * back to port. handle routes each request by its path: map image, map PNG, geocode, image save
 * and image fetch are matched first. Any other last path segment must equal a registered call name
 * with its first letter upper-cased plus ".aspx". That call runs under this object's lock, and its
 * XML is wrapped in an element named after the call. Users, locations, friend requests,
 * friendships, messages and comments all take their ids from the one nextId counter. A
 * RuntimeException during a request is answered with status 400 and its text.
 */
public class AmigoMapsService {

    /** Settings, as on the command line. */
    public int port = 8080;
    public int userLimit = 1000;
    public String latestVersion = "0.0.1";
    public String updateUrl = "http://www.imagehost.example/AmigoMaps/AmigoMaps.jad";
    public double radiusKm = 10;

    private HttpServer server;
    private final Map<String, Function<Map<String, String>, String>> calls = new HashMap<>();
    private final List<String[]> places = table("geocoder.txt");
    private final List<String[]> sponsored = table("sponsored.txt");
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;

    private final Map<Integer, User> users = new TreeMap<>();
    private final Map<Integer, Loc> locations = new TreeMap<>();
    private final Map<Integer, Request> requests = new TreeMap<>();
    private final Map<Integer, Integer> friendshipIds = new HashMap<>(); // pair key -> id
    private final Set<String> lets = new HashSet<>(); // "a>b": a lets b see a's locations
    private final Map<Integer, Message> messages = new TreeMap<>();
    private final Map<Integer, Comment> comments = new TreeMap<>();
    private final Map<String, byte[]> images = new HashMap<>();

    static final class User {
        int id;
        String fname, lname, email, password, mobile, dob, gender;
        String motto = "", aboutMe = "", alerts = "0", hasMugShot = "0", mugShotFilename = "";
    }

    static final class Loc {
        int id, userID;
        String status, lat, lng, address, imageFile = "";
        boolean isPublic, hasImage, event;
        Date when;
        Set<Integer> attendees = new HashSet<>(), invited = new HashSet<>(), notified = new HashSet<>();
    }

    static final class Request {
        int id, from;
        String mobile;
    }

    static final class Message {
        int id, from, to;
        String text;
        Date when = new Date();
        boolean isNew = true;
    }

    static final class Comment {
        int id, from, locationID;
        String text;
        Date when = new Date();
    }

    public static void main(String[] args) throws IOException {
        AmigoMapsService service = new AmigoMapsService();
        for (int i = 0; i + 1 < args.length; i += 2) {
            String v = args[i + 1];
            switch (args[i]) {
                case "--port": service.port = Integer.parseInt(v); break;
                case "--user-limit": service.userLimit = Integer.parseInt(v); break;
                case "--latest-version": service.latestVersion = v; break;
                case "--update-url": service.updateUrl = v; break;
                case "--radius": service.radiusKm = Double.parseDouble(v); break;
                default: throw new IllegalArgumentException("Unknown setting " + args[i]);
            }
        }
        service.start();
        System.out.println("AmigoMaps service stand-in on localhost:" + service.port);
    }

    public AmigoMapsService() {
        account();
        friends();
        locationsAndEvents();
        messagesAndComments();
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        port = server.getAddress().getPort();
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /* Account */

    private void account() {
        calls.put("createNewUser", q -> {
            if (users.size() >= userLimit) {
                return result(-1);
            }
            User u = new User();
            u.id = nextId++;
            u.fname = text(q, "fname");
            u.lname = text(q, "lname");
            u.email = q.get("email");
            u.mobile = q.get("mobile");
            u.dob = q.get("dob");
            u.gender = q.get("gender");
            u.password = q.get("password");
            if (u.password.equals("null")) {
                u.password = Integer.toString(100000 + random.nextInt(900000));
            }
            users.put(u.id, u);
            System.out.println("Mail to " + u.email + ": password for " + u.email + ": " + u.password);
            return result(u.id);
        });
        calls.put("ConfirmExistingUser", q -> {
            for (User u : users.values()) {
                if (u.email.equalsIgnoreCase(q.get("email")) && u.password.equals(q.get("password"))) {
                    return result(u.id);
                }
            }
            return result(0);
        });
        calls.put("getUserDetails", q -> {
            User u = users.get(id(q, "userID"));
            if (u == null) {
                u = new User();
                u.id = -1;
                u.fname = u.lname = u.email = u.password = u.mobile = u.dob = u.gender = "";
            }
            return user(u, "") + element("latestVersion", latestVersion) + element("updateJadUrl", updateUrl);
        });
        calls.put("updateProfile", q -> {
            User u = users.get(id(q, "userID"));
            if (u == null) {
                return result(0);
            }
            if (q.containsKey("fname")) u.fname = text(q, "fname");
            if (q.containsKey("lname")) u.lname = text(q, "lname");
            if (q.containsKey("email")) u.email = q.get("email");
            if (q.containsKey("motto")) u.motto = text(q, "motto");
            if (q.containsKey("aboutMe")) u.aboutMe = text(q, "aboutMe");
            if (q.containsKey("recieveEmailAlerts")) u.alerts = q.get("recieveEmailAlerts");
            if (q.containsKey("mugShotFilename")) u.mugShotFilename = q.get("mugShotFilename");
            if (q.containsKey("hasMugShot")) u.hasMugShot = q.get("hasMugShot");
            return result(1);
        });
        calls.put("resetUserID", q -> result(users.containsKey(id(q, "newUserID")) ? 1 : 0));
        calls.put("reportError", q -> {
            System.out.println("Error report: " + q.get("message"));
            return result(1);
        });
    }

    /* Friends */

    private void friends() {
        calls.put("submitFriendRequests", q -> {
            for (String mobile : q.get("mobileNumbers").split(",")) {
                if (!mobile.trim().isEmpty()) {
                    Request r = new Request();
                    r.id = nextId++;
                    r.from = id(q, "userID");
                    r.mobile = mobile.trim();
                    requests.put(r.id, r);
                }
            }
            return result(1);
        });
        calls.put("getFriendRequests", q -> {
            StringBuilder sb = new StringBuilder();
            for (Request r : requests.values()) {
                User from = users.get(r.from);
                if (r.mobile.equals(q.get("mobile")) && from != null) {
                    sb.append("<friendRequest>").append(element("friendRequestID", r.id)).append(element("userIDFriend", r.from))
                            .append(element("firstName", from.fname)).append(element("lastName", from.lname))
                            .append(element("email", from.email)).append("</friendRequest>");
                }
            }
            return sb.toString();
        });
        calls.put("acceptFriend", q -> {
            Request r = requests.remove(id(q, "friendRequestID"));
            int a = id(q, "userID"), b = id(q, "friendUserID");
            if (r == null || !users.containsKey(a) || !users.containsKey(b) || a == b) {
                return result(0);
            }
            friendshipIds.put(pair(a, b), nextId++);
            lets.add(a + ">" + b);
            lets.add(b + ">" + a);
            return result(1);
        });
        calls.put("rejectFriend", q -> result(requests.remove(id(q, "friendRequestID")) == null ? 0 : 1));
        calls.put("getCurrentFriendshipList", q -> friendships(id(q, "userID"), false));
        calls.put("getFriendListForDiary", q -> friendships(id(q, "userID"), true));
        calls.put("getFriendListWithMobile", q -> {
            StringBuilder sb = new StringBuilder();
            for (int f : friendsOf(id(q, "userID"))) {
                sb.append(user(users.get(f), ""));
            }
            return sb.toString();
        });
        calls.put("updatePrivacySettings", q -> {
            int me = id(q, "userID");
            Set<String> ids = new HashSet<>();
            for (String s : q.get("friendIDs").split(",")) {
                ids.add(s.trim());
            }
            for (int f : friendsOf(me)) {
                if (ids.contains(Integer.toString(f))) {
                    lets.add(me + ">" + f);
                } else {
                    lets.remove(me + ">" + f);
                }
            }
            return result(1);
        });
        calls.put("deleteFriendship", q -> {
            int a = id(q, "userID"), b = id(q, "friendUserID");
            lets.remove(a + ">" + b);
            lets.remove(b + ">" + a);
            return result(friendshipIds.remove(pair(a, b)) == null ? 0 : 1);
        });
        calls.put("getNearbyPeople", q -> {
            List<Object[]> near = new ArrayList<>();
            for (User u : users.values()) {
                Loc l = current(u.id);
                if (l != null) {
                    double km = km(q.get("latitude"), q.get("longitude"), l.lat, l.lng);
                    if (km <= radiusKm) {
                        near.add(new Object[] {km, u});
                    }
                }
            }
            near.sort(Comparator.comparingDouble(o -> (Double) o[0]));
            StringBuilder sb = new StringBuilder();
            for (Object[] o : near) {
                sb.append(user((User) o[1], String.format(Locale.ENGLISH, "%.1f km", (Double) o[0])));
            }
            return sb.toString();
        });
        calls.put("getFriendLookUpResult", q -> {
            String type = q.get("useType");
            StringBuilder sb = new StringBuilder();
            for (User u : users.values()) {
                boolean found;
                if (type.equals("surname")) {
                    found = u.lname.equalsIgnoreCase(text(q, "lastName").trim());
                } else if (type.equals("agegender")) {
                    int age = age(u.dob);
                    found = u.gender.equalsIgnoreCase(q.get("gender")) && age >= number(q.get("age1"), 0)
                            && age <= number(q.get("age2"), 200);
                } else {
                    String interest = text(q, "interest").trim().toLowerCase(Locale.ENGLISH);
                    found = !interest.isEmpty() && (u.motto.toLowerCase(Locale.ENGLISH).contains(interest)
                            || u.aboutMe.toLowerCase(Locale.ENGLISH).contains(interest));
                }
                if (found) {
                    sb.append(user(u, ""));
                }
            }
            return sb.toString();
        });
    }

    /* Locations and events */

    private void locationsAndEvents() {
        calls.put("updateLocationInDB", q -> {
            Loc l = place(q);
            l.userID = id(q, "userID");
            l.when = new Date();
            l.isPublic = "1".equals(q.get("isPublic"));
            l.hasImage = "1".equals(q.get("hasPic"));
            l.imageFile = l.hasImage ? q.get("picFileName") : "";
            return result(l.id);
        });
        calls.put("getMyCurrentLocation", q -> {
            Loc l = current(id(q, "userID"));
            return l == null ? "" : location(l, "");
        });
        calls.put("getPastLocationList", q -> {
            int userID = id(q, "userID");
            Loc now = current(userID);
            StringBuilder sb = new StringBuilder();
            for (Loc l : newestFirst()) {
                if (l.userID == userID && !l.event && l != now) {
                    sb.append(location(l, ""));
                }
            }
            return sb.toString();
        });
        calls.put("getFriendLocationList", q -> {
            int me = id(q, "userID");
            StringBuilder sb = new StringBuilder();
            for (int f : friendsOf(me)) {
                Loc l = current(f);
                if (l != null && lets.contains(f + ">" + me)) {
                    sb.append(location(l, distance(q, l.lat, l.lng)));
                }
            }
            return sb.toString();
        });
        calls.put("getPublicLocationList", q -> {
            StringBuilder sb = new StringBuilder();
            for (int userID : users.keySet()) {
                Loc l = current(userID);
                if (l != null && l.isPublic) {
                    sb.append(location(l, distance(q, l.lat, l.lng)));
                }
            }
            return sb.toString();
        });
        calls.put("getSponsoredLinksList", q -> {
            StringBuilder sb = new StringBuilder();
            int n = 0;
            for (String[] s : sponsored) { // name;status;latitude;longitude;address
                Loc l = new Loc();
                l.id = --n;
                l.status = s[1];
                l.lat = s[2];
                l.lng = s[3];
                l.address = s[4];
                l.when = new Date();
                User sponsor = new User();
                sponsor.fname = s[0];
                sponsor.lname = "";
                sb.append(location(l, sponsor, distance(q, l.lat, l.lng)));
            }
            return sb.toString();
        });
        calls.put("submitEventToDB", q -> {
            Loc e = place(q);
            e.userID = id(q, "userID");
            e.event = true;
            e.address = text(q, "street");
            e.when = eventTime(q.get("dateTime"));
            for (String s : q.get("idList").split(",")) {
                if (!s.trim().isEmpty()) {
                    if ("2".equals(q.get("privacySetting"))) e.notified.add(Integer.parseInt(s.trim()));
                    if ("3".equals(q.get("privacySetting"))) e.invited.add(Integer.parseInt(s.trim()));
                }
            }
            return result(e.id);
        });
        calls.put("getMyEventList", q -> events(e -> e.userID == id(q, "userID") || e.attendees.contains(id(q, "userID"))));
        calls.put("getFutureLocationList", calls.get("getMyEventList"));
        calls.put("getMyInvitationList", q -> events(e -> e.invited.contains(id(q, "userID"))));
        calls.put("getMyNotificationList", q -> events(e -> e.notified.contains(id(q, "userID"))));
        calls.put("getAttendees", q -> {
            Loc e = locations.get(id(q, "eventID"));
            StringBuilder sb = new StringBuilder();
            if (e != null) {
                for (int a : e.attendees) {
                    User u = users.get(a);
                    sb.append("<friendship>").append(element("friendshipID", "")).append(element("userIDFriend", a))
                            .append(element("firstName", u.fname)).append(element("lastName", u.lname))
                            .append(element("user1Visible", "1")).append(element("user1WantsToSeeUser2", "1")).append("</friendship>");
                }
            }
            return sb.toString();
        });
        calls.put("updateFutureLocationInDB", q -> attend(q, true));
        calls.put("acceptRejectInvitation", q -> attend(q, "1".equals(q.get("accept"))));
        calls.put("deleteNotification", q -> {
            Loc e = locations.get(id(q, "eventID"));
            return result(e != null && e.notified.remove(id(q, "userID")) ? 1 : 0);
        });
        calls.put("deleteEvent", q -> {
            Loc e = locations.get(id(q, "eventID"));
            int userID = id(q, "userID");
            if (e == null || !e.event) {
                return result(0);
            }
            if (e.userID == userID) {
                locations.remove(e.id);
            } else {
                e.attendees.remove(userID);
            }
            return result(1);
        });
    }

    /** updateFutureLocationInDB and acceptRejectInvitation: userID attends eventID or drops it. */
    private String attend(Map<String, String> q, boolean attends) {
        Loc e = locations.get(id(q, "eventID"));
        int userID = id(q, "userID");
        if (e == null || !e.event || !users.containsKey(userID)) {
            return result(0);
        }
        e.invited.remove(userID);
        if (attends) {
            e.attendees.add(userID);
        }
        return result(1);
    }

    /* Messages and comments */

    private void messagesAndComments() {
        calls.put("submitMessages", q -> {
            for (String to : q.get("idList").split(",")) {
                if (users.containsKey(number(to.trim(), -1))) {
                    Message m = new Message();
                    m.id = nextId++;
                    m.from = id(q, "userID");
                    m.to = Integer.parseInt(to.trim());
                    m.text = text(q, "message");
                    messages.put(m.id, m);
                }
            }
            return result(1);
        });
        calls.put("getMyMessageList", q -> {
            List<Message> mine = new ArrayList<>();
            for (Message m : messages.values()) {
                if (m.to == id(q, "userID")) {
                    mine.add(0, m);
                }
            }
            StringBuilder sb = new StringBuilder();
            for (Message m : mine) {
                User from = users.get(m.from);
                sb.append("<message>").append(element("messageID", m.id)).append(element("userIDFrom", m.from))
                        .append(element("messageText", m.text)).append(element("fromFirstName", from.fname))
                        .append(element("fromLastName", from.lname)).append(element("fromMobile", from.mobile))
                        .append(element("dateTime", format(m.when))).append(element("isNew", m.isNew ? 1 : 0)).append("</message>");
                m.isNew = false;
            }
            return sb.toString();
        });
        calls.put("deleteMessage", q -> {
            Message m = messages.get(id(q, "messageID"));
            if (m == null || m.to != id(q, "userID")) {
                return result(0);
            }
            messages.remove(m.id);
            return result(1);
        });
        calls.put("getComments", q -> {
            StringBuilder sb = new StringBuilder();
            for (Comment c : comments.values()) {
                User from = users.get(c.from);
                if (c.locationID == id(q, "locationID")) {
                    sb.append("<comment>").append(element("commentID", c.id)).append(element("userIDFrom", c.from))
                            .append(element("commentText", c.text)).append(element("fromFirstName", from.fname))
                            .append(element("fromLastName", from.lname)).append(element("dateTime", format(c.when)))
                            .append("</comment>");
                }
            }
            return sb.toString();
        });
        calls.put("submitComment", q -> {
            if (!locations.containsKey(id(q, "locationID")) || !users.containsKey(id(q, "userID"))) {
                return result(0);
            }
            Comment c = new Comment();
            c.id = nextId++;
            c.from = id(q, "userID");
            c.locationID = id(q, "locationID");
            c.text = text(q, "comment");
            comments.put(c.id, c);
            return result(c.id);
        });
    }

    /* HTTP */

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String page = path.substring(path.lastIndexOf('/') + 1);
            if (path.endsWith("/MapsService/V1/mapImage")) {
                String link = "http://gws.maps.example/mapimage?data=" + q.get("latitude") + "," + q.get("longitude") + ","
                        + q.get("zoom") + "," + q.get("image_width") + "," + q.get("image_height");
                reply(ex, 200, "text/xml", ("<ResultSet><Result>" + link + "</Result></ResultSet>").getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/mapimage")) {
                reply(ex, 200, "image/png", map(q.get("data").split(",")));
            } else if (path.endsWith("/MapsService/V1/geocode")) {
                reply(ex, 200, "text/xml", geocode(q).getBytes(StandardCharsets.UTF_8));
            } else if (page.equals("SaveImage.aspx")) {
                saveImage(ex);
            } else if (page.equals("GetImageGeneric.aspx")) {
                byte[] image;
                synchronized (this) {
                    image = images.get(q.get("fileName"));
                }
                reply(ex, image == null ? 404 : 200, "image/png", image == null ? new byte[0] : image);
            } else {
                String method = null;
                for (String m : calls.keySet()) {
                    if ((Character.toUpperCase(m.charAt(0)) + m.substring(1) + ".aspx").equals(page)) {
                        method = m;
                    }
                }
                if (method == null) {
                    reply(ex, 404, "text/plain", ("No page " + path).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String body;
                synchronized (this) {
                    body = calls.get(method).apply(q);
                }
                reply(ex, 200, "text/xml", ("<" + method + ">" + body + "</" + method + ">").getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 400, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    /** The multipart POST of PostFile.uploadImage: keeps the bytes under the part's filename. */
    private void saveImage(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int nameStart = text.indexOf("filename=\"");
        int dataStart = text.indexOf("\r\n\r\n");
        int dataEnd = type == null ? -1 : text.lastIndexOf("\r\n--" + type.substring(type.indexOf("boundary=") + 9));
        if (nameStart < 0 || dataStart < 0 || dataEnd < dataStart) {
            reply(ex, 400, "text/plain", "Not a multipart image".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = text.substring(nameStart + 10, text.indexOf('"', nameStart + 10));
        if (name.startsWith("/")) {
            name = name.substring(1);
        }
        byte[] image = new byte[dataEnd - dataStart - 4];
        System.arraycopy(body, dataStart + 4, image, 0, image.length);
        synchronized (this) {
            images.put(name, image);
        }
        reply(ex, 200, "text/plain", ("Saved " + name).getBytes(StandardCharsets.UTF_8));
    }

    /* Maps and geocoder */

    /** A PNG of the point: a grid that is finer at higher zoom, the point marked and its coordinates written. */
    private static byte[] map(String[] data) throws IOException {
        int zoom = number(data[2], 4);
        int width = Math.max(16, Math.min(1024, number(data[3], 176)));
        int height = Math.max(16, Math.min(1024, number(data[4], 176)));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEE8D5));
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(0xB0B8C0));
        int step = Math.max(6, 80 - 5 * zoom);
        for (int x = width / 2 % step; x < width; x += step) g.drawLine(x, 0, x, height);
        for (int y = height / 2 % step; y < height; y += step) g.drawLine(0, y, width, y);
        g.setColor(Color.RED);
        g.setStroke(new BasicStroke(3));
        g.drawOval(width / 2 - 6, height / 2 - 6, 12, 12);
        g.setColor(Color.BLACK);
        g.drawString(data[0] + ", " + data[1], 4, height - 18);
        g.drawString("zoom " + zoom, 4, height - 4);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** geocoder.txt holds "city;country;zip;latitude;longitude;street", an empty street for the city centre. */
    private String geocode(Map<String, String> q) {
        String city = text(q, "city").trim(), street = text(q, "street").trim().toLowerCase(Locale.ENGLISH);
        StringBuilder sb = new StringBuilder("<ResultSet>");
        String[] centre = null;
        for (String[] p : places) {
            if (p[0].equalsIgnoreCase(city)) {
                if (p[5].isEmpty()) {
                    centre = p;
                } else if (!street.isEmpty() && p[5].toLowerCase(Locale.ENGLISH).contains(street)) {
                    sb.append(geoResult("address", p, p[5]));
                }
            }
        }
        if (sb.length() == "<ResultSet>".length() && centre != null) {
            sb.append(geoResult("city", centre, ""));
        }
        return sb.append("</ResultSet>").toString();
    }

    private static String geoResult(String precision, String[] p, String address) {
        return "<Result precision=\"" + precision + "\">" + element("Latitude", p[3]) + element("Longitude", p[4])
                + (address.isEmpty() ? "<Address/>" : element("Address", address)) + element("City", p[0])
                + element("State", "") + element("Zip", p[2]) + element("Country", p[1]) + "</Result>";
    }

    /* The store */

    private Loc place(Map<String, String> q) {
        Loc l = new Loc();
        l.id = nextId++;
        l.lat = q.get("latitude");
        l.lng = q.get("longitude");
        l.status = text(q, "status");
        l.address = text(q, "address");
        locations.put(l.id, l);
        return l;
    }

    private Loc current(int userID) {
        Loc now = null;
        for (Loc l : locations.values()) {
            if (l.userID == userID && !l.event) {
                now = l;
            }
        }
        return now;
    }

    private List<Loc> newestFirst() {
        List<Loc> all = new ArrayList<>(locations.values());
        Collections.reverse(all);
        return all;
    }

    private String events(Predicate<Loc> which) {
        List<Loc> found = new ArrayList<>();
        for (Loc l : locations.values()) {
            if (l.event && which.test(l)) {
                found.add(l);
            }
        }
        found.sort(Comparator.comparing(l -> l.when));
        StringBuilder sb = new StringBuilder();
        for (Loc e : found) {
            sb.append(location(e, ""));
        }
        return sb.toString();
    }

    private static int pair(int a, int b) {
        return Math.min(a, b) * 100000 + Math.max(a, b);
    }

    private List<Integer> friendsOf(int me) {
        List<Integer> friends = new ArrayList<>();
        for (int u : users.keySet()) {
            if (u != me && friendshipIds.containsKey(pair(me, u))) {
                friends.add(u);
            }
        }
        return friends;
    }

    private String friendships(int me, boolean onlyThoseILetSeeMe) {
        StringBuilder sb = new StringBuilder();
        for (int f : friendsOf(me)) {
            User u = users.get(f);
            if (!onlyThoseILetSeeMe || lets.contains(f + ">" + me)) {
                sb.append("<friendship>").append(element("friendshipID", friendshipIds.get(pair(me, f))))
                        .append(element("userIDFriend", f)).append(element("firstName", u.fname)).append(element("lastName", u.lname))
                        .append(element("user1Visible", lets.contains(me + ">" + f) ? 1 : 0))
                        .append(element("user1WantsToSeeUser2", lets.contains(f + ">" + me) ? 1 : 0)).append("</friendship>");
            }
        }
        return sb.toString();
    }

    /* XML */

    /** A user; the password is checked here (ConfirmExistingUser) and never sent out. */
    private static String user(User u, String distance) {
        return "<user>" + element("userID", u.id) + element("firstName", u.fname) + element("lastName", u.lname)
                + element("DOB", u.dob) + element("gender", u.gender) + element("email", u.email)
                + element("password", "") + element("mobile", u.mobile) + element("distance", distance)
                + element("hasMugShot", u.hasMugShot) + element("mugShotFilename", u.mugShotFilename)
                + element("motto", u.motto) + element("aboutMe", u.aboutMe) + element("recieveEmailAlerts", u.alerts) + "</user>";
    }

    private String location(Loc l, String distance) {
        return location(l, users.get(l.userID), distance);
    }

    private String location(Loc l, User u, String distance) {
        int count = 0;
        for (Comment c : comments.values()) {
            if (c.locationID == l.id) count++;
        }
        return "<location>" + element("locationID", l.id) + element("userID", l.userID) + element("firstName", u.fname)
                + element("lastName", u.lname) + element("status", l.status) + element("latitude", l.lat)
                + element("longitude", l.lng) + element("dateTime", format(l.when)) + element("address", l.address)
                + element("eventID", l.event ? Integer.toString(l.id) : "0") + element("isEvent", l.event ? 1 : 0)
                + element("hasImage", l.hasImage ? 1 : 0) + element("imageFileName", l.imageFile)
                + element("distance", distance) + element("commentCount", count) + "</location>";
    }

    private static String result(int value) {
        return element("result", value);
    }

    private static String element(String name, Object value) {
        String text = String.valueOf(value == null ? "" : value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + name + ">" + text + "</" + name + ">";
    }

    /* Values */

    /** A text value: the app sends '+' or '_' for some spaces. */
    private static String text(Map<String, String> q, String name) {
        String v = q.get(name);
        return v == null ? "" : v.replace('+', ' ').replace('_', ' ');
    }

    private static int id(Map<String, String> q, String name) {
        return number(q.get(name), -1);
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static String format(Date when) {
        return new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH).format(when);
    }

    /** The app sends event times as "05-Jan-2009q14z30". */
    private static Date eventTime(String s) {
        try {
            return new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.ENGLISH).parse(s.replace('q', ' ').replace('z', ':'));
        } catch (ParseException e) {
            throw new IllegalArgumentException("Bad event time " + s);
        }
    }

    /** Whole years since a "dd-Mon-yyyy" date of birth; -1 when there is none. */
    private static int age(String dob) {
        try {
            Calendar born = Calendar.getInstance();
            born.setTime(new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).parse(dob));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            return now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR) ? age - 1 : age;
        } catch (ParseException | RuntimeException e) {
            return -1;
        }
    }

    private static String distance(Map<String, String> q, String lat, String lng) {
        if (q.get("latitude") == null || q.get("latitude").isEmpty()) {
            return "";
        }
        return String.format(Locale.ENGLISH, "%.1f km", km(q.get("latitude"), q.get("longitude"), lat, lng));
    }

    /** Great-circle distance in km. */
    private static double km(String lat1, String lng1, String lat2, String lng2) {
        double p1 = Math.toRadians(Double.parseDouble(lat1)), p2 = Math.toRadians(Double.parseDouble(lat2));
        double dp = p2 - p1, dl = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static List<String[]> table(String resource) {
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                AmigoMapsService.class.getResourceAsStream(resource), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    rows.add(line.split(";", -1));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + resource, e);
        }
        return rows;
    }
}
