/*
 * Returns coordinates from the public myLat and myLong fields. Each coordinate getter reads them
 * back unchanged, so the position is whatever a caller last wrote there, or 0.0 before that. The
 * constructor ignores its argument.
 */
package QuariTo;

public class Locator {

   public double myLong;
   public double myLat;
   
    public Locator(int locatorProvider) {
    }
    
    public String getDummyLocation() {
        return "Dummy app";
    }
    
    public double getDefaultLatitude() {
        return this.getLastKnownLat();
    }
    
    public double getDefaultLongitude() {
        return this.getLastKnownLong();
    }

    private double getLastKnownLat() {
        return myLat;
    }

    private double getLastKnownLong() {
        return myLong;
    }

    private double getCurrentGPSLat() {
        return myLat;
    }

    private double getCurrentGPSLong() {
        return myLong;
    }

    private double getCurrentCellLat() {
        return myLat;
    }

    private double getCurrentCellLong() {
        return myLong;
    }
}
