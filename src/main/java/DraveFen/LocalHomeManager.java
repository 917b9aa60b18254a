/*
 * Overwrites, or adds if absent, the home string in its store.
 */
package DraveFen;

public class LocalHomeManager extends LocalDataManager {

    public LocalHomeManager(String storeName) {
        super(storeName);
    }

    public void setHome(String home) {
        writeRecord(home);
    }
}
