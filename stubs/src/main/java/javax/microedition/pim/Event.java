/* Stand-in for JSR-75's Event: see PIM. */
package javax.microedition.pim;

public interface Event extends PIMItem {
    int START = 106;
    int SUMMARY = 107;
}
