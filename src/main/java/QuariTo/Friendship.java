/*
 * Holds one friendship, with the other user's id and name and two visibility settings as strings.
 * The constructor takes the friendship id before the friend's user id, and stores U1V in
 * user1Visible and U1WTSU2 in user1WantsToSeeUser2.
 */
package QuariTo;

public class Friendship {
    public String friendshipID;
    public String firstName;
    public String lastName;
    public String user1Visible;
    public String user1WantsToSeeUser2;
    public String UserIDFriend;  //this is the userID of the other user... the friend

    public Friendship(String fID, String friendsUserID, String fname, String lname, String U1V, String U1WTSU2) {
        this.friendshipID = fID;
        this.UserIDFriend = friendsUserID;
        this.firstName = fname;
        this.lastName = lname;
        this.user1Visible = U1V;
        this.user1WantsToSeeUser2 = U1WTSU2;
    }
}
