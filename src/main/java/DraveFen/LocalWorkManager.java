/*
 * Overwrites, or adds if absent, the work string in its store.
 */
package DraveFen;

public class LocalWorkManager extends LocalDataManager {

    public LocalWorkManager(String storeName) {
        super(storeName);
    }

    public void setWork(String work) {
        writeRecord(work);
    }
}
