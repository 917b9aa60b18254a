package QuariTo;

public class FriendRequest {
    public String friendRequestID;
    public String firstName;
    public String lastName;
    public String email;
    public String UserIDFriend;  //this is the userID of the user that initiated the request ie.. the friend

    /**
     * The argument order differs from the field order: the request ID comes first, then the
     * friend's user ID, then the names and the email.
     */
    public FriendRequest(String frID, String friendsUserID, String fname, String lname, String email) {
        this.friendRequestID = frID;
        this.UserIDFriend = friendsUserID;
        this.firstName = fname;
        this.lastName = lname;
        this.email = email;
    }
}
