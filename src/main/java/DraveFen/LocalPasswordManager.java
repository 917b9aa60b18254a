/*
 * Overwrites, or adds if absent, the password string in its named store.
 */
package DraveFen;

public class LocalPasswordManager extends LocalDataManager {

    public LocalPasswordManager(String storeName) {
        super(storeName);
    }

    public void setPassword(String password) {
        writeRecord(password);
    }
}
