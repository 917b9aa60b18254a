/*
 * Holds one user's profile as public fields, mostly strings, plus a mug shot image and a
 * latest-version flag.
 */
package QuariTo;

import javax.microedition.lcdui.Image;

//basic user
public class User {
  public String UserID;
  public String firstName;
  public String lastName;
  public String DOB;
  public String gender;
  public String email;
  public String password;
  public String mobile;
  public String distance;
  public String hasMugShot;
  public String mugShotFilename;
  public Image mugShot;
  public boolean hasLatestVersion;
  public String motto;
  public String aboutMe;
  public String recieveEmailAlerts;

  /**
   * The constructor sets each field passed in and blanks motto and aboutMe. distance, mugShot and
   * recieveEmailAlerts stay null until assigned, so code reading them must allow for null.
   */
  public User(String UID, String fname, String lname, String myDOB, String gender, String myEmail, String myPassword, String mob, String hasMugShot, String mugShotFilename, boolean hasLatestVersion) {
      this.UserID = UID;
      this.firstName = fname;
      this.lastName = lname;
      this.DOB = myDOB;
      this.gender = gender;
      this.email = myEmail;
      this.password = myPassword;
      this.mobile = mob;
      this.mugShotFilename = mugShotFilename;
      this.hasMugShot = hasMugShot;
      this.hasLatestVersion = hasLatestVersion;
      this.motto = "";
      this.aboutMe = "";
  }
}
/*
 * <!--List of Users from a search-->
<getUserSearchList>
<user>
<userID></userID>
<firstName></firstName>
<lastName></lastName>
<distance></distance>
<mugShotFilename></mugShotFilename>
</user>
</getUserSearchList>
 */
