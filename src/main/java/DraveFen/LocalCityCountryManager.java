/*
 * Saves a city-and-country string as the first record of the named store.
 */
package DraveFen;

public class LocalCityCountryManager extends LocalDataManager {

    public LocalCityCountryManager(String storeName) {
        super(storeName);
    }

    public void setCityCountry(String cityCountry) {
        writeRecord(cityCountry);
    }
}
