/* Stand-in for JSR-75's Contact: see PIM. */
package javax.microedition.pim;

public interface Contact extends PIMItem {
    int FORMATTED_NAME = 105;
    int TEL = 115;
}
