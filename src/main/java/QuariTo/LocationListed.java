/*
 * Holds one listed location: who posted it, a status text, coordinates, time, address and event
 * link, all strings set by the constructor. It also has map, photo, distance, zoom and comment
 * fields that the constructor leaves unset.
 */
package QuariTo;

import javax.microedition.lcdui.Image;

/*
 * zoom is the map zoom level
 */
public class LocationListed {
    public String locationID;
    public String firstName;
    public String lastName;
    public String status;
    public String latitude;
    public String longitude;
    public String dateTime;
    public String userID;
    public String address;
    public String eventID;
    public String isEvent;
    
    public Image map;
    public String hasImage; //yes or no
    public String imageFileName;
    public String distance;
    public Image photo;
    public int zoom;
    
    /**
     * comments stays null until assigned, while commentCount starts at "0", so callers should
     * check the array for null before using it.
     */
    public AMComment[] comments = null;
    public String commentCount = "0";

    public LocationListed(String locationID, String userID, String fname, String lname,  String myStatus, String myLat, String myLong, String dateTime, String myAddress, String eventID, String isEvent) {
        this.locationID = locationID;
        this.userID = userID;
        this.firstName = fname;
        this.lastName = lname;
        this.status = myStatus;
        this.latitude = myLat;
        this.longitude = myLong;
        this.dateTime = dateTime;
        this.address = myAddress;
        this.eventID = eventID;
        this.isEvent = isEvent;
    }
}
