/*
 * Stores and reads a user's settings through six managers, each with its own store: user id,
 * password, work place, home, city and country, and first name. The setters join the parts into
 * one string: work and home as latitude + "###" + longitude + "@@@" + street, and the place as
 * city + "###" + country. Each getter reads the whole string back and cuts out its part by finding
 * the markers, so a latitude, longitude or city must not contain them. User id, password and first
 * name are passed straight to their managers.
 */
package DraveFen;

public class RMSManager {
    
    private LocalPasswordManager localPasswordManager;
    private LocalDataManager localDataManager;
    private LocalHomeManager localHomeManager;
    private LocalWorkManager localWorkManager;
    private LocalCityCountryManager localCityCountryManager;
    private LocalFirstNameManager localFirstNameManager;
    
    /**
     * Each store name is the shared prefix plus a suffix for its kind of data, so changing the
     * prefix moves all six to new, separate stores.
     */
    public RMSManager() {
        String RMS_DB = "AmigoMaps_25Mar08v2";
        localDataManager = new LocalDataManager(RMS_DB + "_UserID");
        localPasswordManager = new LocalPasswordManager(RMS_DB + "_Pwd");
        localWorkManager = new LocalWorkManager(RMS_DB + "_Work");
        localHomeManager = new LocalHomeManager(RMS_DB + "_Home");
        localCityCountryManager = new LocalCityCountryManager(RMS_DB + "_CityCountry");
        localFirstNameManager = new LocalFirstNameManager(RMS_DB + "_FirstName");
    }
    
    public String getFirstName() {
        return localFirstNameManager.getFirstName();
    }
    
    public String getWorkStreet() {
        String work = localWorkManager.readRecords();
        int myStreetStart = work.indexOf("@@@") + 3;
        String myStreet = work.substring(myStreetStart);
        return myStreet;
    }
    
    public String getHomeStreet() {
        String home = localHomeManager.readRecords();
        int myStreetStart = home.indexOf("@@@") + 3;
        String myStreet = home.substring(myStreetStart);
        return myStreet;
    }
    
    /**
     * Latitude is the text before the first "###". Without that marker indexOf returns -1 and
     * substring throws.
     */
    public String getWorkLat() {
        String work = localWorkManager.readRecords();
        int myLatStart = 0;
        int myLatEnd = work.indexOf("###");
        String myLat = work.substring(myLatStart, myLatEnd);
        return myLat;
    }
    
    /**
     * Longitude lies between "###" and "@@@". In the example above it runs from 4 + 3 = 7 to 12,
     * giving "-0.12".
     */
    public String getWorkLong() {
        String work = localWorkManager.readRecords();
        int myLongStart = work.indexOf("###") + 3;
        int myLongEnd = work.indexOf("@@@");
        String myLong = work.substring(myLongStart, myLongEnd);
        return myLong;
    }
    
    /**
     * City is the text before "###" and country the text after it, in the order setCityCountry
     * writes them.
     */
    public String getCity() {
        String cityCountry = localCityCountryManager.readRecords();
        int myCityStart = 0;
        int myCityEnd = cityCountry.indexOf("###");
        String myCity = cityCountry.substring(myCityStart, myCityEnd);
        return myCity;
    }
    
    public String getCountry() {
        String cityCountry = localCityCountryManager.readRecords();
        int myCountryStart = cityCountry.indexOf("###") + 3;
        String myCountry = cityCountry.substring(myCountryStart);
        return myCountry;
    }
    
    /**
     * Home values use the same layout and indexes as the work ones.
     */
    public String getHomeLat() {
        String home = localHomeManager.readRecords();
        int myLatStart = 0;
        int myLatEnd = home.indexOf("###");
        String myLat = home.substring(myLatStart, myLatEnd);
        return myLat;
    }
    
    public String getHomeLong() {
        String home = localHomeManager.readRecords();
        int myLongStart = home.indexOf("###") + 3;
        int myLongEnd = home.indexOf("@@@");
        String myLong = home.substring(myLongStart, myLongEnd);
        return myLong;
    }
    
    public String getUserIDFromRMS() {
        return localDataManager.readRecords();
    }
    
    public String getUserPasswordRMS() {
        return localPasswordManager.readRecords();
    }

    public void setFirstName(String firstName) {
        localFirstNameManager.setFirstName(firstName);
    }

    public void setUserIDForRMS(String userID) {
        localDataManager.createLocalUser(userID);
    }
    
    public void setUserPasswordForRMS(String password) {
        localPasswordManager.setPassword(password);
    }
    
    public void setWorkLatLongStreet(String workLat, String workLong, String street) {
        String work = workLat + "###" + workLong + "@@@" + street;
        localWorkManager.setWork(work);
    }
    
    public void setHomeLatLongStreet(String homeLat, String homeLong, String street) {
        String home = homeLat + "###" + homeLong + "@@@" + street;
        localHomeManager.setHome(home);
    }
    
    public void setCityCountry(String city, String country) {
        String cityCountry = city + "###" + country;
        localCityCountryManager.setCityCountry(cityCountry);
    }
    
    /**
     * Clears five of the six stores; the first-name store is not emptied here.
     */
    public void emptyLocalDB() {
        localDataManager.emptyLocalDB();
        localCityCountryManager.emptyLocalDB();
        localHomeManager.emptyLocalDB();
        localPasswordManager.emptyLocalDB();
        localWorkManager.emptyLocalDB();
    }
    

}
