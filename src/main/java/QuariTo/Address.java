/*
 * Holds one address and its coordinates, all as strings. The constructor takes them in the order
 * street, city, country, zip, latitude, longitude and stores each as given.
 */
package QuariTo;

public class Address {
    public String streetName = "";
    public String city = "";
    public String country = "";
    public String zip = "";
    public String latitude = "";
    public String longitude = "";
    
    public Address(String myStreetName, String myCity, String myCountry, String myZip, String myLat, String myLong) {
        streetName = myStreetName;
        city = myCity;
        country = myCountry;
        zip = myZip;
        latitude = myLat;
        longitude = myLong;
    }

}
