package DraveFen;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Keeps one string record in the record store it is named after; each call opens and closes the
 * store. The other Local...Manager classes keep theirs the same way.
 */
public class LocalDataManager {

    private String storeName;

    public LocalDataManager(String storeName) {
        this.storeName = storeName;
    }

    /**
     * Answers the stored string, or "-1" while nothing is stored.
     */
    public String readRecords() {
        String record = "-1";
        try {
            RecordStore rs = RecordStore.openRecordStore(storeName, true);
            RecordEnumeration re = rs.enumerateRecords(null, new EnumList(), false);
            if (re.hasNextElement()) {
                record = new String(re.nextRecord(), "UTF-8");
            }
            re.destroy();
            rs.closeRecordStore();
        } catch (Exception e) {
            System.out.println("RMS read " + storeName + ": " + e.toString());
        }
        return record;
    }

    protected void writeRecord(String record) {
        try {
            byte[] data = record.getBytes("UTF-8");
            RecordStore rs = RecordStore.openRecordStore(storeName, true);
            RecordEnumeration re = rs.enumerateRecords(null, new EnumList(), false);
            if (re.hasNextElement()) {
                rs.setRecord(re.nextRecordId(), data, 0, data.length);
            } else {
                rs.addRecord(data, 0, data.length);
            }
            re.destroy();
            rs.closeRecordStore();
        } catch (Exception e) {
            System.out.println("RMS write " + storeName + ": " + e.toString());
        }
    }

    public void createLocalUser(String userID) {
        writeRecord(userID);
    }

    public void emptyLocalDB() {
        try {
            RecordStore.deleteRecordStore(storeName);
        } catch (RecordStoreException e) {
            // nothing was stored
        }
    }
}
