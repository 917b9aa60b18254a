/*
 * Holds one comment's text, sender and time as strings, with "-1" ids until set.
 */
package QuariTo;

public class AMComment {
    public String commentText = "";
    public String commentID = "-1";
    public String userIDFrom = "-1";
    
    public String dateTime = "";
    public String fromFirstName = "";
    public String fromLastName = "";
}
