/* Stand-in for JSR-75's PIMItem: see PIM. */
package javax.microedition.pim;

/**
 * JSR-75's PIMItem declares many more methods.
 */
public interface PIMItem {
    int ATTR_NONE = 0;

    String getString(int field, int index);

    void addString(int field, int attributes, String value);

    void addDate(int field, int attributes, long value);

    void commit() throws PIMException;
}
