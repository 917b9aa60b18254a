/* Stand-in for JSR-120's Message: see MessageConnection. */
package javax.wireless.messaging;

public interface Message {
    String getAddress();

    void setAddress(String address);
}
