/*
 * Reads and overwrites the first-name string kept as its store's first record; an empty store
 * reads "-1".
 */
package DraveFen;

public class LocalFirstNameManager extends LocalDataManager {

    public LocalFirstNameManager(String storeName) {
        super(storeName);
    }

    public String getFirstName() {
        return readRecords();
    }

    public void setFirstName(String firstName) {
        writeRecord(firstName);
    }
}
