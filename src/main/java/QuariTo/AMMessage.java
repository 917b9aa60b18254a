/*
 * Holds one message's fields as strings plus an isNew flag, one field per element of the message
 * layout shown. Ids default to "-1" and the other strings to empty.
 */
package QuariTo;

/*
 <message>
<messageID></messageID>
<userIDFrom></userIDFrom>
<messageText></messageText>
<fromFirstName></fromFirstName>
<fromLastName></fromLastName>
<fromMobile></fromMobile>
<dateTime></dateTime>
</message>
 */
public class AMMessage {
    public String messageText = "";
    public boolean isNew = false;
    public String messageID = "-1";
    public String userIDFrom = "-1";
    public String dateTime = "";
    public String fromFirstName = "";
    public String fromLastName = "";
    public String fromMobile = "";
}
