/*
 * Central controller of a Java ME location-sharing midlet. It holds the signed-in user, server
 * data cached in memory (friend and public locations, events, invitations, notifications,
 * messages, friend requests) and a one-step screen history, and the menu callbacks call into it.
 * Startup shows a splash from initializeMidlet. connectToAmigoServer then reads stored credentials
 * through RMSManager and loads the user through WebCommunicator. setAddressFormFirstLoad and
 * checkLatestVersion load the main data set before the first location screen appears. UI builder
 * classes create the Displayables, and the controller reads their selected indexes back as
 * positions into its cached arrays, so each list's row order must match its array. Many actions
 * start worker thread classes that receive this controller; the rest call the server synchronously
 * and mostly fall back to setMainMenu with an error alert on failure.
 */
package DalmeLin;

import DraveFen.RMSManager;

import QuariTo.AMComment;
import QuariTo.AMMessage;
import QuariTo.Address;
import QuariTo.FriendRequest;
import QuariTo.Friendship;
import QuariTo.LocationListed;
import QuariTo.User;

import OnBoard.CalendarHandler;
import OnBoard.ContactsHandler;
import OnBoard.FileSelPage;
import OnBoard.MessageHandler;
import OnBoard.OnBoardManager;

import UI.AmigoMaps;
import UI.UIAlerts;
import UI.UICamera;
import UI.UIContacts;
import UI.UIMenus;
import UI.UIMessages;
import UI.UISponsoredLinks;

import DalreTor.DataTransferMonitor;
import DalreTor.PostFile;
import DalreTor.WebCommunicator;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;

public class AMController {
	/**
	 * Null means not fetched yet. updateFriendCurrentLocations queries the server only while this
	 * is null, so a loaded array is reused on later calls.
	 */
	LocationListed[] visibleFriendsCurrentLocations = null;
	LocationListed[] publicCurrentLocations = null;
	/**
	 * Shown below the friend or public list after one explanation row. The photo handlers map a
	 * row index past the main list plus that row into this array.
	 */
	LocationListed[] sponsoredLinks = null;	
	/**
	 * Mirrors the length of visibleFriendsCurrentLocations and is shown in the friends-location
	 * menu label.
	 */
	int friendsCurrentLocationsCount = 0;
	
	/**
	 * Starts as an empty array, so its length and count are zero until updateMyInvitations runs;
	 * the notifications pair below follows the same rule.
	 */
	LocationListed[] myInvitations = new LocationListed[0];
	int myInvitationsCount = 0;
	
	LocationListed[] myNotifications = new LocationListed[0];
	int myNotificationsCount = 0;
	
	
	/**
	 * Null until updateMyFutureLocations runs. Rows of the events list index into it, and
	 * myEventsCount mirrors its length for the alerts menu label.
	 */
	LocationListed[] myFutureLocations;
	int myEventsCount = 0;
	
	/**
	 * Null until the first fetch. updateFriendRequests fetches only while it is null, whereas
	 * loadFriendRequests always refetches; list rows index into it.
	 */
	private FriendRequest[] friendRequests = null;
	int myFriendRequestsCount = 0;
	
	
	/**
	 * Address search results, which setFindLocationMap indexes by row. addressChosen is the
	 * address that the current, future and home/work submit paths read latitude and longitude
	 * from.
	 */
	Address[] addressesFound;
	Address addressChosen;
	
	public LocationListed[] myPastLocations = null;
	/**
	 * Null means no current location is set. This shifts row numbering in LoadMyLocationsGo and
	 * makes the nearby-people search refuse to run.
	 */
	LocationListed myCurrentLocation = null;
	LocationListed myFutureLocationSelected = null;

	LocationListed locationFoundSelected = null;

	
	/**
	 * Set by setConfirmDeleteFutureLocationScreen and consumed by deleteMyFutureLocation, so the
	 * confirm screen must be shown before the delete is issued.
	 */
	private LocationListed myFutureLocationToDelete = null;
	
	public User currentUser = null;
	/**
	 * Positions in currentFriends match choice-group rows in setMessageWriteScreen and
	 * submitFutureLocation, so the array must not be refetched between building and reading that
	 * group.
	 */
	public User[] currentFriends, friendLookUpResult;
	public User userFound = null;
	
	
	/**
	 * Holds nearby-search and lookup results alike, so viewUserProfile can index one array for
	 * every search type.
	 */
	public User[] nearbyUsers;
	
	/**
	 * Positions match rows of the friend list and privacy choice group built from it, which
	 * deleteFriendship, setDeleteConfirmationScreen and updatePrivacySettings rely on.
	 */
	private Friendship[] currentFriendships;
	Friendship[] visibleFriends;
	
	LocationListed[] oneFriendsPastLocations = null;
	LocationListed[] oneFriendsFutureLocations = null;
	
	/**
	 * Vector of AMMessage. newMessageCount is the number of entries flagged isNew;
	 * updateMyMessages recomputes it, and reading or deleting a new message decrements it.
	 */
	private Vector myMessages = null;
	int newMessageCount = 0;
	
	public String versionNumber = "0.0.1";
	
	/**
	 * Map zoom level. The unit steps in increaseZoom and decreaseZoom keep it within 1 to 12.
	 */
	public int zoom = 4;
	
	
	private boolean waiting = false;		
		
	/**
	 * Private, set to false, and assigned nowhere else in this class, so connectToAmigoServer
	 * takes its stored-credentials branch.
	 */
	private boolean TEST_MODE = false; 		
	/**
	 * Recorded by submitCurrentLocation so that sendAlert, which runs after the SMS contact step,
	 * returns to the same screen the direct path would have shown.
	 */
	private boolean workHomeTrue = false;
	private ChoiceGroup sendAlertAddressBookChoiceGroup;
	
	/**
	 * Holds the user ID whose past or future list is in oneFriendsPastLocations or
	 * oneFriendsFutureLocations; "-1" means nothing is cached yet.
	 */
	private String currentFriendsPastListInMemory = "-1";
	private String currentFriendsFutureListInMemory = "-1";
	
	public int eventPrivacySetting = 1;			// 1 is public
	public String eventIDList = "";
	
	public boolean currentLocationHasPic = false;
	/**
	 * Image name sent with the next current-location update. submitCurrentLocation sets it to
	 * "no_photo" when no picture was taken.
	 */
	public String currentLocationPicFileName = "default.png";
	public Image mugShot = null;
	
	public boolean blnPhotoAddedForCurrentLocation = false;
	//for camera
	public String pictureDestinedFor = "mugshot";
	public byte[] currentImageBytes = null;
	
	
	public String smsMessage = "";
	public boolean smsForAppInvite = false;
	/**
	 * Mobile numbers of the friends picked for a private event, built by submitFutureLocation and
	 * read by sendSMSForEvent.
	 */
	public Vector mobileNumbersForSMSAlert = null;
	
	
	/*Local data*/
	List currentList;
	
	/**
	 * One-step history. Every setScreenDisplay call moves currentScreen into backScreen before
	 * showing the new screen.
	 */
	private Displayable currentScreen = null;
	private Displayable backScreen = null;
	
	/**
	 * Set when a message is opened. deleteMessage(false), reply addressing and
	 * sendFriendRequestFromMessage reuse it, so a message must be read first.
	 */
	private String currentMessageID = "-1";
	private int currentMessageIndex = -1;
	
	/**
	 * Comma-separated recipient user IDs for sendAMMessage, rebuilt by each setMessageWriteScreen
	 * call.
	 */
	private String idlistForAMMessage = "";
	private Displayable backScreenForSendMessage = null;
	
	/**
	 * Set by setPublicPhotoScreen and read by submitComment, so a comment always targets the last
	 * public location opened.
	 */
	LocationListed locationUsed;
	/**
	 * Counts setMainMenu calls between full data refreshes.
	 */
	private int dataCacheCounter = 0;
	public boolean mainDataSetLoaded = false;
	
	/*UI Elements*/
	public UIMenus uiMenus;
	public UIContacts uiContacts;
	public UIAlerts uiAlerts;
	public UICamera uiCamera = null;
	public UISponsoredLinks uiSponsoredLinks = null;
	public UIMessages uiMessages = null;

	/*Comms*/
	public WebCommunicator webCommunicator;
	AmigoMaps amigoMapsMidlet;
	/**
	 * One monitor shared with WebCommunicator, so the loading screen and the reset screen report
	 * the traffic of every request.
	 */
	DataTransferMonitor dataTransferMonitor;
	
	
	
	/*Mobile Phone Manager*/
	private OnBoardManager onBoardManager;
	
	
	/*Data handling*/
	RMSManager rmsManager;
	
	/*Managers*/	
	private MessageHandler messageManager;
	private ContactsHandler contactsHandler;
	CalendarHandler calendarManager;
	
	
	public FileSelPage fsp = null;		
	
	
	 /**
	  * Only builds collaborators; no server or storage access happens until initializeMidlet and
	  * connectToAmigoServer are called.
	  */
	 public AMController(AmigoMaps amMidlet)
	{
		amigoMapsMidlet = amMidlet;
		
		fsp = new FileSelPage(amigoMapsMidlet);
		
		dataTransferMonitor = new DataTransferMonitor();
		
		webCommunicator = new WebCommunicator(dataTransferMonitor);
		
		uiMenus = new UIMenus();
		uiContacts = new UIContacts();
		uiCamera = new UICamera();		
		uiSponsoredLinks = new UISponsoredLinks();
		uiMessages = new UIMessages();		
		uiAlerts = new UIAlerts();
		
		rmsManager = new RMSManager();
		onBoardManager = new OnBoardManager();
		messageManager = new MessageHandler();
		contactsHandler = new ContactsHandler();
		calendarManager = new CalendarHandler();
		System.out.println("Get hint set from server?");
		
		
			
		
	}
	
	
	public void closeRMS()
	{
	}
	
	
	public void connectToAmigoServer()
	{
			
		// Both values come from record storage, where "-1" or an empty string marks an unset user
		// ID.
		String uid = rmsManager.getUserIDFromRMS();
		String pwd = rmsManager.getUserPasswordRMS();
		//connect to server
		if(!TEST_MODE)
		{
			System.out.println("TIDY THIS UP!!!");
			// A user ID plus a real password counts as a signed-in device; a password of "0" is
			// excluded because setNewUserScreenTwo treats it as needing validation.
			if(!uid.equals("-1") && !uid.equals("") && !pwd.equals("0") && !pwd.equals("-1") && !pwd.equals(""))
			{
				//connect to server to get user details
				try {
					currentUser  = webCommunicator.getUserDetails(uid);
					// The fetched user is given the locally stored password.
					currentUser.password = pwd;
					// The first name is copied into storage only when none is stored, so
					// initializeMidlet can greet by name on the next start.
					if(rmsManager.getFirstName().equals("-1"))
					{
						rmsManager.setFirstName(currentUser.firstName);
					}
					// Passing false makes the version check run first; checkLatestVersion then
					// calls back with true to load data.
					setAddressFormFirstLoad(false);
				} catch (Exception e) {
					setGenericErrorScreen(e.toString());
				}
			}
			else
			{
				// With only a user ID stored, the user is still loaded so the password validation
				// form has a current user to check against.
				if(!uid.equals("-1") && !uid.equals(""))
				{
					try {
						currentUser  = webCommunicator.getUserDetails(uid);
					} catch (Exception e) {
						setGenericErrorScreen(uid + " : " + e.toString());
					}
				}
				setNewUserScreen();
			}
		}
		else
		{
			//TEST MODE!!!
			rmsManager.setUserIDForRMS("130");
			rmsManager.setUserPasswordForRMS("TEST_MODE");
			rmsManager.setWorkLatLongStreet("0", "0", "0");
			rmsManager.setHomeLatLongStreet("0", "0", "0");
			rmsManager.setCityCountry("0", "0");
			try {
				currentUser = webCommunicator.getUserDetails("130");
			} catch (Exception e) {
				setGenericErrorScreen(e.toString());			}
			
			setAddressFormFirstLoad(false);
		}
		
	}
	
	public void initializeMidlet()
	{
		// welcome screen
		String salutation = "";
		//get first name
		String rmsName = rmsManager.getFirstName();
		// "-1" is the storage marker for no saved name, which becomes an empty name in the
		// greeting.
		if(rmsName.equals("-1"))
		{
			rmsName = "";
		}
		
		salutation = "Welcome " + rmsName + "! Please connect to the server";
		
		setSplashScreen(salutation);
	}
	
	
	/**
	 * These getters index the cached arrays directly: a null array or an out-of-range row throws
	 * rather than returning null.
	 */
	public LocationListed getOneFriendsCurrentLocation(final int index){
		return visibleFriendsCurrentLocations[index];
	}
	
	public LocationListed getOneFriendsPastLocation(final int index){
			return oneFriendsPastLocations[index];
		}
	
	public LocationListed getOneFriendsFutureLocation(final int index){
		return oneFriendsFutureLocations[index];
	}
	
	public LocationListed getMyFutureLocation(final int index){
		return myFutureLocations[index];
	}
	
	/**
	 * Returns the single current location whatever index is passed.
	 */
	public LocationListed getMyCurrentLocation(final int index){
		return myCurrentLocation;
	}
	
	
	/**
	 * Sends the update link to the user's own mobile by SMS before showing the update screen.
	 */
	public void setVersionUpdateScreen(){
		String latestJadUrl = webCommunicator.updateJadUrl;
		Vector numbers = new Vector();
		numbers.addElement(currentUser.mobile);
		String message = "Please open this link " + latestJadUrl;
		uiContacts.sendLatestVersionLink(message, numbers);
		final Form form = uiAlerts.getVersionUpdateScreen(amigoMapsMidlet, latestJadUrl, currentUser);
		setScreenDisplay(form);
	}
	
	public void updateCurrentUser(){
		// Fills in a placeholder user only when none is loaded, so later code that dereferences
		// currentUser has an object.
		if(currentUser==null)
			currentUser = new User("#","Go to DB!","#","#","#","#","#","#","#","#",false);
	}
	
	public User[] getCurrentFriends(){
			return currentFriends;
		}
	
	public Friendship[] getVisibleFriends(){
		return visibleFriends;
	}
	
	/**
	 * Fetches only on first use; later calls keep the cached requests and count.
	 */
	public void updateFriendRequests(){
		if(friendRequests==null){
		int i = 0;
		friendRequests = webCommunicator.getFriendRequests(currentUser.mobile);
		myFriendRequestsCount = friendRequests.length;
		}
	}
	
	
	/**
	 * A failure leaves the previous currentFriends in place and sends the user to the main menu
	 * with an alert.
	 */
	public void updateCurrentFriendList(){
		try {				
			currentFriends = webCommunicator.getFriendListWithMobile(currentUser.UserID);
		} catch (Exception exc) {
			setMainMenu("Error - Please check your web connection...",true);
		}
	}
	
	public void updateMyPastLocations(){
		try{
			// Passes a placeholder Friendship with "-1" IDs, where the friend-location paths pass
			// the real Friendship of that friend.
			Friendship f = new Friendship("-1","-1","D","C","","");  
			int uid = Integer.parseInt(currentUser.UserID);
			myPastLocations = webCommunicator.getPastLocationList(uid,f);
		} catch (Exception exc) {
			setMainMenu("Error - Please check your web connection...",true);
		}
	}
	
	
		
	public void updateFriendCurrentLocations(){		
		// Friend locations are fetched once while the field is null, but sponsored links below are
		// refetched on every call.
		if(visibleFriendsCurrentLocations == null){
		//friends list
		try {
			visibleFriendsCurrentLocations = webCommunicator.getFriendLocationList(currentUser.UserID,myCurrentLocation);
			friendsCurrentLocationsCount = visibleFriendsCurrentLocations.length;
		} catch (IOException ioex) {
			setMainMenu("Error - Please check your web connection...",true);
		}
		
		}//end null
		//sponsored links
		try {
			sponsoredLinks = webCommunicator.getSponsoredLinksList(currentUser.UserID,myCurrentLocation);
		} catch (IOException ioex) {
			setMainMenu("Error - Please check your web connection...",true);
		}
	}
	
	
	/**
	 * Fetched only while null, so later calls reuse the first result.
	 */
	public void updateVisibleFriends(){
		if(visibleFriends == null){
			String userID = currentUser.UserID;
			try{				
				visibleFriends = webCommunicator.getFriendListForDiary(userID);
			} catch (IOException ioex) {
				setMainMenu("Error - Please check your web connection...",true);
			}
		}
	}
	
	/**
	 * The index is a row of the friend request list. The list is reloaded afterwards so rows and
	 * array stay aligned.
	 */
	public void acceptFriendRequest(final int index){
			FriendRequest fr = friendRequests[index];
			webCommunicator.acceptFriend(fr.friendRequestID,currentUser.UserID,fr.UserIDFriend);
			loadFriendRequests();
			}
	
	public void rejectFriendRequest(final int index){
		FriendRequest fr = friendRequests[index];
		webCommunicator.rejectFriend(fr.friendRequestID);
		loadFriendRequests();
							}
		
	/**
	 * Reads the edit-profile widgets, updates the in-memory user first, then the server, and
	 * redisplays the profile with an updated alert.
	 */
	public void updateProfile(String  aboutMeText){
				String fname,lname,email,motto,recieveEmailAlerts = "0";
				fname = uiMenus.fnText.getString();
				lname = uiMenus.lnText.getString();
				motto = uiMenus.mottoText.getString();
				email = uiMenus.emailSI.getText();
				
				
				// The alert flag is "1" when the first option of the choice group is selected and
				// stays "0" otherwise.
				if(uiMenus.recieveEmailAlerts.isSelected(0))
				{
					recieveEmailAlerts = "1";
				}
				
				
				currentUser.aboutMe = aboutMeText;
				
				currentUser.firstName = fname;
				currentUser.lastName = lname;				
				currentUser.motto = motto;
				currentUser.email = email;
				currentUser.recieveEmailAlerts = recieveEmailAlerts;
				
				
				
				webCommunicator.updateProfile(currentUser.UserID,fname,lname,email,motto,aboutMeText,recieveEmailAlerts);				
			
				setEditProfileScreen(currentUser.mugShot,true);
				return;

				}


	/**
	 * Accepting adds an event, so the event list is refetched before the invitation list is
	 * redisplayed.
	 */
	public void acceptInvitation(final int index){
			webCommunicator.acceptRejectInvitation(currentUser.UserID,myInvitations[index].eventID, true);
			updateMyFutureLocations(true);
			alertsMenuTwo(1);
		}

	public void rejectInvitation(final int index){
			webCommunicator.acceptRejectInvitation(currentUser.UserID,myInvitations[index].eventID,false);			
			alertsMenuTwo(1);
		}

	
	public FriendRequest getFriendRequest(final int index){
		return friendRequests[index];
	}
	
	
	public void addFriend(final User user){
		
	}
	
	public void removeFriend(final int index){
		
	}

	/**
	 * Because setScreenDisplay also records history, going back makes the screen just left the new
	 * back screen, so repeated back actions toggle between two screens.
	 */
	public void loadBackScreen(){
		setScreenDisplay(backScreen);
	}
	
	public void setPassword(String p)
	{
		rmsManager.setUserPasswordForRMS(p);
	}
	
	public void setUserID(String uid)
	{
		rmsManager.setUserIDForRMS(uid);
		
	}
	
	public void setNewUserScreen()
	{
		
		final List list = uiMenus.getNewExistingUserList(amigoMapsMidlet);
		// Sets the display directly, bypassing setScreenDisplay, so this screen is not recorded in
		// the back history.
		amigoMapsMidlet.getDisplay().setCurrent(list);
		
		
	}
	
	public void setNewUserScreenTwo()
	{
		Form form;
		// A stored password of "0" marks a known user who must validate a password; anything else
		// gets the new-user form.
		if(rmsManager.getUserPasswordRMS().equals("0")){
			form = uiMenus.getPasswordValidationForm(currentUser, amigoMapsMidlet);			
		}
		else{
			form = uiMenus.getNewUserForm(amigoMapsMidlet);
		}
		amigoMapsMidlet.getDisplay().setCurrent(form);
		
	}
	
	public void setExistingUserScreen()
	{
		final Form form = uiMenus.getExistingUserForm(amigoMapsMidlet);
		setScreenDisplay(form);
		
	}
	
	public void loadNotificationMap(String type)
	{
		
	}

	/**
	 * The index is a row of the notification list; the notification list is redisplayed after the
	 * server delete.
	 */
	public void deleteNotification(final int index){
		String eventID = myNotifications[index].eventID;
		webCommunicator.deleteNotification(currentUser.UserID,eventID);
		myFutureLocationToDelete = null;
		alertsMenuTwo(2);
	}
	
	/**
	 * Works on notification rows. Accept goes to the server as an accept, while reject deletes the
	 * event for this user; either way the invitation list is shown after.
	 */
	public void acceptRejectInvitation(final int index,final boolean accept){
		if(accept){
			String eventID =  myNotifications[index].eventID;
			webCommunicator.acceptRejectInvitation(currentUser.UserID,eventID,accept);
			myFutureLocationToDelete = null;
		}
		else{
			String eventID = myNotifications[index].eventID;
			webCommunicator.deleteEvent(currentUser.UserID,eventID);
			myFutureLocationToDelete = null;
		}
		
		
		alertsMenuTwo(1);
	}
	
	
	/**
	 * Requires myFutureLocationToDelete from setConfirmDeleteFutureLocationScreen; it then reshows
	 * the refetched event list.
	 */
	public void deleteMyFutureLocation(){
		webCommunicator.deleteEvent(currentUser.UserID,myFutureLocationToDelete.locationID );
		myFutureLocationToDelete = null;
		setMyLocationMenuTwo(1);
	}
	
	
	public void setConfirmDeleteFutureLocationScreen(final int index){
		myFutureLocationToDelete = myFutureLocations[index];
		final Form form = uiMenus.getConfirmDeleteFutureLocationScreen(myFutureLocationToDelete, amigoMapsMidlet);
		setScreenDisplay(form);
	}
	
	
	public void SaveImageToPhone(){
		//not yet implemented
		setMainMenu("This feature will be available soon...",true);
	}
	
	/**
	 * The try only covers creating and starting the thread; exceptions thrown inside the thread's
	 * run are not caught here. The same holds for every thread launcher below.
	 */
	public void ConfirmExistingUser()
	{
		try{
		Thread t = new SignInThread(this);
		t.start();
		}//end try 
		catch(Exception ex){
			setMainMenu("Error - Please check your web connection...",true);
		}
			
	}
	
	
	public void CreateNewUser()
	{
		try{
		Thread t = new SignUpThread(this);
		t.start();
		}//end try
		catch(Exception ex){
			setGenericErrorScreen("Sorry... the number of beta users for AmigoMaps is at it's limit. Please try again soon. (visit www.locator-app.example for more details)");
		}
	
	}
	
	/**
	 * The server returns the matching user ID for a mobile, password and email. A match with
	 * currentUser.UserID counts as a valid password; any other result redisplays the validation
	 * form.
	 */
	public void validatePassword()
	{
		try{
		String passwordToValidate = uiMenus.passwordText.getString();
		//the service checks the password, which it never sends out
		if(webCommunicator.ConfirmExistingUser(currentUser.mobile, passwordToValidate, currentUser.email).equals(currentUser.UserID))
		{
			//validate password and save in RMS;
			try {
				currentUser  = webCommunicator.getUserDetails(currentUser.UserID);
				currentUser.password = passwordToValidate;
			} catch (Exception e) {
				setGenericErrorScreen(e.toString());
			}
			
			// The password is stored only after validation, which lets connectToAmigoServer take
			// its signed-in branch on later starts.
			rmsManager.setUserPasswordForRMS(passwordToValidate);
			String salutation = "Welcome " + currentUser.firstName + "!\n Broadcast your location to friends?";
			setScreenDisplay(uiMenus.getAddressFormOne(true, amigoMapsMidlet));
		}
		else
		{
			//validate password
			setScreenDisplay(uiMenus.getPasswordValidationForm(currentUser, amigoMapsMidlet));
		}
		}
		catch(NullPointerException npe){
			setGenericErrorScreen(npe.toString());
		}
	}
	
	/**
	 * Records where the next picture goes before the camera instructions are shown; saveImageToWeb
	 * depends on this flag.
	 */
	public void loadCameraMenu(boolean isForMugShot)
	{
		uiCamera.isMugShot = isForMugShot;
		if(isForMugShot == true)
		{
			pictureDestinedFor = "mugshot";			
		}
		else
		{
			pictureDestinedFor = "currentlocation";
		}
		
		Form form = uiCamera.getCameraInstructionsScreen(amigoMapsMidlet);
		setScreenDisplay(form);
		
		return;
	}
	
	
	public void lookUpRMSLocation(boolean isHome)
	{
		try{
		Thread t = new HomeWorkAddressLookUpThread(this, isHome);
		t.start();
		}
		catch(Exception ex){
			setMainMenu("Error - Please check your web connection...",true);
		}
	}
	
	public void setAddressChosenHomeWorkForm()
	{
	
		
	}
	
	public void setOtherAddressesFoundCurrentFutureLocation(boolean isCurrent)
	{
		try{
		Thread t = new CurrentFutureAddressLookUpThread(this, isCurrent);
		t.start();
		}
		catch(Exception ex){
			setMainMenu("Error - Please check your web connection...",true);
		}
		
	}
	
	public void addressChosenForHomeWorkSubmitLocation(boolean isHome)
	{
		try{
		Thread t = new HomeWorkAddressChosenThread(this, isHome);
		t.start();
		}
		catch(Exception ex){
			setMainMenu("Error - Please check your web connection...",true);
		}
		
	}
	
	public void addressChosenCurrentLocationAddStatusForm()
	{
		try{
		Thread t = new CurrentAddressChosenThread(this);
		t.start();
		}
		catch(Exception ex){
			setMainMenu("Error - Please check your web connection...",true);
		}
	}
	
	public void addressChosenFutureLocationAddStatusForm()
	{
		try{
		Thread t = new FutureAddressChosenThread(this);
		t.start();
		}
		catch(Exception ex){
			setMainMenu("Error - Please check your web connection...",true);
		}
	}
	
	/**
	 * Reports the error to the server, then shows it locally. If reporting fails, setMainMenu runs
	 * first and the error form still replaces it.
	 */
	public void setGenericErrorScreen(String message)
	{
		
		// Colons, at-signs and spaces become dashes before reporting, so "IOException: timed out"
		// is sent as "IOException--timed-out".
		String reportMessage = message.replace(':', '-');
		reportMessage = reportMessage.replace('@', '-');
		reportMessage = reportMessage.replace(' ', '-');
		
		try{
			webCommunicator.reportError(reportMessage);
		}
		catch(Exception e)
		{
			setMainMenu("Error - Please check your web connection...",true);
		}
		
		
		
		
		final Form form = uiMenus.getGenericErrorScreen(amigoMapsMidlet,message);
		setScreenDisplay(form);
		
	}
	
	public void setGenericLoadingScreen(){
		final Form form = uiMenus.getGenericLoadingText(amigoMapsMidlet, this.dataTransferMonitor);
		setScreenDisplay(form);
		
	}
	
	/**
	 * Shows an info alert that then gives way to the splash form. A missing wand image leaves the
	 * alert without an icon after routing to the main menu.
	 */
	public void setSplashScreen(String message)
	{
		Form form = uiMenus.getSplashScreen(amigoMapsMidlet, message);
		Image imgWand = null;
		try {
			imgWand = Image.createImage("/Images/wand.png");
		} catch (Exception e) {
			setMainMenu("Error - Please check your web connection...",true);
		}
				
		amigoMapsMidlet.getDisplay().setCurrent(new Alert(null, message, imgWand, AlertType.INFO), form);
			
	}
	
	/**
	 * Same history update as the one-argument version, but shows an alert first and then the
	 * target screen.
	 */
	public void setScreenDisplay(final Displayable d, final String alertMessage) {
		backScreen = currentScreen;
		currentScreen = d;
		Image imgWand = null;
			try {
			imgWand = Image.createImage("/Images/wand.png");
			}
			catch (Exception e) {
				setMainMenu("Error - Please check your web connection...",true);
			}
			
		amigoMapsMidlet.getDisplay().setCurrent(new Alert(null, alertMessage, imgWand, AlertType.INFO), d);
	}
	
	public void setScreenDisplay(final Displayable d) {
		backScreen = currentScreen;
		currentScreen = d;
		amigoMapsMidlet.getDisplay().setCurrent(d);
	}


	
	/**
	 * Part of startup: an outdated client stops at the version alert, and otherwise
	 * setAddressFormFirstLoad(true) loads data and shows the location form.
	 */
	public void checkLatestVersion()
	{
		if(!currentUser.hasLatestVersion)
		{
			final Form form = uiAlerts.getVersionAlertScreen(amigoMapsMidlet);
			setScreenDisplay(form);
		}
		else{
			//continue
			setAddressFormFirstLoad(true);
		}
	}
	
	public void showCamera()
	{
		Canvas canvas = uiCamera.getCameraActionScreen(amigoMapsMidlet, this);
		setScreenDisplay(canvas);
		
	}
	public void takePic()
	{
		Form form = uiCamera.takePicture(amigoMapsMidlet);
		setScreenDisplay(form);
		
		
	}
	
	private void handleException(final Exception e){
		
	}
	
	/**
	 * Uploads uiCamera.currentImageBytes under a name that depends on pictureDestinedFor, then
	 * either updates the profile picture or attaches the snapshot to the current-location form.
	 */
	public void saveImageToWeb()
	{
			String fileName = "MugShot_" + currentUser.email + ".png";
			String datetime = "FIXDATE";
			Date date = new Date(System.currentTimeMillis());
	        // Date.toString has spaces and colons; both become underscores so the timestamp can be
	        // used in a file name.
	        datetime = date.toString();
	        datetime = datetime.replace(' ','_');
	        datetime = datetime.replace(':','_');
			
	        if(pictureDestinedFor.equals("mugshot"))
	        {
	        	fileName = "MugShot_" + currentUser.email + ".png";
			}
			else
			{
				// Current-location images get a timestamped name and are marked as pending for the
				// next submitCurrentLocation.
				fileName = "CurrentLocation_" + currentUser.email + "_" + datetime + ".png";
				currentLocationHasPic = true;
				currentLocationPicFileName = fileName;
			}
			
	        	
			PostFile filePoster = new PostFile();
			boolean b = false;
			
			b = filePoster.uploadImage(uiCamera.currentImageBytes,fileName);
			if(!b)
			{
				// A failed upload clears the pending-picture flag, so the next location update is
				// sent without an image.
				currentLocationHasPic = false;
				setMainMenu("Error - Please check your web connection...",true);
				return;
			}
			if(pictureDestinedFor.equals("mugshot"))
	        {
				try {					
				webCommunicator.updateProfile(currentUser.UserID,fileName,"1");
				currentUser.hasMugShot = "1";
				} 
				catch (Exception exc) {
				setMainMenu("Error - Please check your web connection...",true);
				}
				setEditProfileScreen(null,true);
			}
			else
			{
				boolean NOTSURE = false;
				
				blnPhotoAddedForCurrentLocation = true;
				uiMenus.addressFormThree.append(uiCamera.currentSnap);
				
				// Size is reported in whole kilobytes using integer division: 51200 bytes shows as
				// 50 kb.
				setScreenDisplay(uiMenus.addressFormThree,"Image saved " + (uiCamera.currentImageBytes.length/1024) + " kb");
				
				
				
			}
		}
	
	/**
	 * Fetches every cached data set in a fixed order. The counter i records how many steps
	 * completed, so "ERROR3" means the first three succeeded and updateMyFutureLocations threw.
	 */
	public void loadMainDataSet()
	{
		int i = 0;
		try{
		updateFriendCurrentLocations();//friends AND SponsoredLinks
		i++;
		updateMyInvitations();
		i++;
		updateMyFutureNotifications();
		i++;
		updateMyFutureLocations(true);//ignore the return value here for the main dataset
		i++;
		
		// updateFriendRequests fetches only when no requests are cached, unlike the steps around
		// it.
		updateFriendRequests();
		i++;
		updateCurrentFriendList();		
		i++;
		updateMyCurrentLocation();		
		i++;
		updateMyMessages();
		i++;
		// Set only when every step returned without throwing; steps that catch their own errors
		// still count as done.
		mainDataSetLoaded = true;
		}
		catch(Exception e){
			System.out.println("ERROR" + i);
		}
	}
	
	public void setAddressFormFirstLoad(final boolean versionChecked)
	{
		if(!versionChecked){
			checkLatestVersion();
		}
		else{
			// Loads synchronously on the calling thread before the first location form is shown.
			loadMainDataSet();
			
			final List list = uiMenus.getAddressFormOne(true, amigoMapsMidlet);
			setScreenDisplay(list, "Set your location now to find nearby friends?");
			
		}
		
	}
		
	
	public void setFriendListForNewMessage(){
		updateCurrentFriendList();
		
		final Form form = uiMessages.getFriendsListForNewAMM(currentFriends, amigoMapsMidlet);
		setScreenDisplay(form);
	}
	/**
	 * Spaces become underscores before the text is sent, together with the recipient list from
	 * setMessageWriteScreen.
	 */
	public void sendAMMessage(){
			String message = uiMessages.writeMessageBox.getString();
			message = message.replace(' ','_');
			webCommunicator.submitMessages(currentUser.UserID,idlistForAMMessage,message);
			
			setScreenDisplay(backScreenForSendMessage, "Message sent!");
			 
	}
	
	public void setWriteCommentScreen()
	{
		final TextBox textBox =  uiMessages.getWriteCommentBox(amigoMapsMidlet);
		setScreenDisplay(textBox);
	}
	
	
	/**
	 * Builds idlistForAMMessage and the return screen for the chosen send type. The "myfriends"
	 * type joins the selected friends' IDs with commas, e.g. rows 0 and 2 with IDs 5 and 9 give
	 * "5,9".
	 */
	public void setMessageWriteScreen(String sendType)
	{
		
		idlistForAMMessage = "";
		if (sendType.equals("myfriends")){
			backScreenForSendMessage = uiMenus.mainMenuList;
			ChoiceGroup cg = uiMessages.cgCurrentFriends;
			for(int i=0;i<cg.size();i++){
				//selected friends
				if(cg.isSelected(i)){
					if(idlistForAMMessage.equals("")){
					
						idlistForAMMessage = idlistForAMMessage + currentFriends[i].UserID;
					}
					else{
						idlistForAMMessage = idlistForAMMessage + "," + currentFriends[i].UserID;
					}
					
				}//end selected
			}//end traversing loop
	}//end myfriends
		// A reply goes to the sender of the message at currentMessageIndex, so a message must have
		// been opened first.
		if(sendType.equals("reply")){
			
			backScreenForSendMessage = uiMessages.messagesList;
			AMMessage tempMessage = (AMMessage) myMessages.elementAt(currentMessageIndex);
			idlistForAMMessage = tempMessage.userIDFrom;
			
			}
		// The search-result types all address userFound, which viewUserProfile sets, and return to
		// the people list.
		if(sendType.equals("nearby")){
			backScreenForSendMessage = uiMenus.nearbyPeopleList;
			idlistForAMMessage = userFound.UserID;
		}
		if(sendType.equals("agegender")){
			backScreenForSendMessage = uiMenus.nearbyPeopleList;
			idlistForAMMessage = userFound.UserID;
		}
		if(sendType.equals("interests")){
			backScreenForSendMessage = uiMenus.nearbyPeopleList;
			idlistForAMMessage = userFound.UserID;
		}
		if(sendType.equals("surname")){
			backScreenForSendMessage = uiMenus.nearbyPeopleList;
			idlistForAMMessage = userFound.UserID;
		}
		final TextBox textBox =  uiMessages.getWriteMessageBox(amigoMapsMidlet);
		setScreenDisplay(textBox);
	}
	
	public void setAboutMeBox()
	{
		final TextBox textBox =  uiMessages.getAboutMeBox(amigoMapsMidlet,currentUser.aboutMe);
		setScreenDisplay(textBox);
	}
	
	
	/**
	 * Marks the selected message as read locally; clearing isNew ensures the count drops only once
	 * per message.
	 */
	public void setReadMessageForm(){
		currentMessageIndex = uiMessages.messagesList.getSelectedIndex();
		
		//reduce count of current
		AMMessage tempMessage = (AMMessage) myMessages.elementAt(currentMessageIndex);
		if(tempMessage.isNew == true)
			{
			tempMessage.isNew = false;
			newMessageCount--;
			}
		currentMessageID = tempMessage.messageID;
		
		
		final Form form = uiMessages.getReadMessageForm(amigoMapsMidlet,tempMessage);
		setScreenDisplay(form);
	}
	
	
	public void setInboxList(){
		final List list = uiMessages.getMyMessageList(myMessages, amigoMapsMidlet);
		setScreenDisplay(list);
	}
	
	public void setMyCurrentLocationMap(boolean isZoom){
		try{
		Thread t = new MyCurrentLocationMapThread(this);
		t.start();
		}
		
		catch(Exception ex){
			setGenericErrorScreen(ex.toString());
		}
	}
	
	public void setMyPastLocationMap(final int i)
	{
		try{
		Thread t = new MyPastLocationMapThread(this, i);
		t.start();
		}	
		catch(Exception ex){
			setGenericErrorScreen(ex.toString());
		}
	}
	
	
	
	
	/**
	 * Always refetches and always returns true; the argument is not read.
	 */
	public boolean updateMyFutureLocations(boolean isForcedUpdate)
	{
		this.myFutureLocations = webCommunicator.getMyEventList(currentUser.UserID, currentUser);
		myEventsCount = myFutureLocations.length;
		return true;
	}
	
	public boolean updateMyFutureNotifications()
	{
		this.myNotifications = webCommunicator.getMyNotificationList(currentUser.UserID,currentUser);
		myNotificationsCount = myNotifications.length;
		return true;
	}
	
	
	public boolean updateMyInvitations()
	{
		this.myInvitations = webCommunicator.getMyInvitationList(currentUser.UserID,currentUser);
		myInvitationsCount = myInvitations.length;
		return true;
	}
	
	/**
	 * With fromList the selected row becomes the current message. Otherwise the message opened by
	 * setReadMessageForm is deleted, which already had its new flag cleared.
	 */
	public void deleteMessage(final boolean fromList){
		if(fromList)
		{
			currentMessageIndex = uiMessages.messagesList.getSelectedIndex();
			
			//reduce count of current
			AMMessage tempMessage = (AMMessage) myMessages.elementAt(currentMessageIndex);
			currentMessageID = tempMessage.messageID;
			if(tempMessage.isNew == true)
			{
				newMessageCount--;
			}
		}
		//send action to server
		webCommunicator.deleteMessage(currentUser.UserID,currentMessageID);
		
		
		// Removing by index keeps myMessages aligned with the rebuilt list.
		myMessages.removeElementAt(currentMessageIndex);
		//rebind
		final List list = uiMessages.getMyMessageList(myMessages, amigoMapsMidlet);
		setScreenDisplay(list);
	}
	
	/**
	 * Replaces the whole cache and recounts the new messages, e.g. three messages with two flagged
	 * new give a count of 2.
	 */
	public void updateMyMessages(){		
		this.myMessages = webCommunicator.getMyMessageList(currentUser.UserID);		
		int newCount = 0;		
		for(int i=0;i<myMessages.size();i++)
		{
			AMMessage tempMessage = (AMMessage) myMessages.elementAt(i);
			if(tempMessage.isNew == true)				
			{
				newCount++;
			}
		}
		newMessageCount = newCount;
	}
	
	
	
		
	public void setUpdateMyCurrentLocationForm(){
		final List list = uiMenus.getAddressFormOne(false, amigoMapsMidlet);
		setScreenDisplay(list);
	}
	
	/**
	 * The stored city and country prefill the lookup form only when homeCityInRMS reports them
	 * present.
	 */
	public void setAddMyFutureLocationForm(){
		String city = "", country = "";
		boolean isRMS = homeCityInRMS();
		
		if(isRMS)
		{
			city = rmsManager.getCity();
			country = rmsManager.getCountry();
		}
		if(isRMS)
		{
			city = rmsManager.getCity();
			country = rmsManager.getCountry();
		}
		final Form form = uiMenus.getFutureLocationLookUpForm(amigoMapsMidlet, city, country, isRMS);
		setScreenDisplay(form);
		
	}
	
	public void setFindAddressLookUpResults(){
		try{
		Thread t = new FindAddressLookUpThread(this);
		t.start();
		}
		catch(Exception ex){
			setMainMenu("Error - Please check your web connection...",true);
		}
	}
	
	
	/**
	 * Index 0 refreshes the current and past locations and shows them; index 1 refreshes and shows
	 * the event list.
	 */
	public void setMyLocationMenuTwo(final int index){
		
		String city = "", country = "";
		boolean isRMS = homeCityInRMS();
		
		if(isRMS)
		{
			city = rmsManager.getCity();
			country = rmsManager.getCountry();
		}
		
		final List list;
		switch (index) {
		case 0://update
			
			boolean isDone = false;
			// updateMyCurrentLocation returns true after its synchronous fetch, so the wait loop
			// condition is false on entry.
			isDone = updateMyCurrentLocation();
			while(!isDone){
				int i= 0;//wait!!!
			}
			updateMyPastLocations();
			list = uiMenus.getMyCurrentLocationList(myCurrentLocation, amigoMapsMidlet, myPastLocations);
			
			setScreenDisplay(list);
		break;	
		
		case 1:
			boolean isDone3 = false;
			isDone3 = updateMyFutureLocations(true);
			while(!isDone3){
				int i= 0;//wait!!!
			}
			list = uiMenus.getMyEventsList(myFutureLocations,amigoMapsMidlet);
			setScreenDisplay(list);
			break;
		default:
			break;
		}
	}
	
	
	
	
	public void setChooseHomeScreen(){
		
		setScreenDisplay(uiMenus.updateHomeAddressForm(amigoMapsMidlet));
		
	}
	
	/**
	 * Treats a stored city of more than two characters as present, so an empty value or the
	 * two-character "-1" marker counts as absent.
	 */
	public boolean homeCityInRMS(){
		String city = rmsManager.getCity();
		String country = rmsManager.getCountry();
		boolean isRMS;
		if(city.length()>2){
			isRMS = true;
		}
		else{
			isRMS = false;
		}
		
		return isRMS;
	}
	
	public void setUpdateMyCurrentLocationScreen(){
		
		String city = rmsManager.getCity();
		String country = rmsManager.getCountry();
		
		boolean isRMS;
		if(city.length()>2){
			isRMS = true;
		}
		else{
			isRMS = false;
		}
		
		// Same presence test as homeCityInRMS, with the raw stored values passed to the form
		// either way.
		final Form form = uiMenus.getCurentLocationLookUpForm(amigoMapsMidlet, city, country, isRMS);
		setScreenDisplay(form);
	}
	
	public void setChooseWorkScreen(){			
		setScreenDisplay(uiMenus.updateWorkAddressForm(amigoMapsMidlet));
			
	}

	/**
	 * A stored latitude shorter than two characters means no home or work address is saved, so the
	 * chooser is shown; otherwise the saved address becomes addressChosen and the status form
	 * opens.
	 */
	public void homeWorkLookUp(boolean isHome){
		if(isHome)
		{
			String homeLat = rmsManager.getHomeLat(),homeLong = rmsManager.getHomeLong(),  streetName = rmsManager.getHomeStreet();
			if(homeLat.length()<2)
			{
				setChooseHomeScreen();
			}
			else{
				this.addressChosen = new Address(streetName,"","","",homeLat,homeLong);
				final Form form = uiMenus.getAddressFormThree(true, "", amigoMapsMidlet);			
				setScreenDisplay(form);
			}
		}
		else
		{
			String workLat = rmsManager.getWorkLat(),workLong = rmsManager.getWorkLong(),  streetName = rmsManager.getWorkStreet();
			if(workLat.length()<2)
			{
				setChooseWorkScreen();
			}
			else{
				this.addressChosen = new Address(streetName,"","","",workLat,workLong);
				
				final Form form = uiMenus.getAddressFormThree(true, "", amigoMapsMidlet);
				setScreenDisplay(form);
			}
			
		}
	}
	
	public void setExitScreen(){
		//reset RMS session values and exit
		try{
		Thread t = new ExitScreenThread(this);
		t.start();
		}
		catch(Exception ex){
			setMainMenu("Error - Please check your web connection...",true);
		}
	}
	
	public void setMyFutureMap(final int index, final boolean isZoom){
		try{
			Thread t = new MyFutureMapThread(this, isZoom, index);
				t.start();
		
		}
		catch(Exception ex){
			setGenericErrorScreen(ex.toString());
		}
	}
	
	/**
	 * Every eighth call shows the main list with a refresh alert and reloads all data
	 * synchronously: the counter climbs from 0 to 7 over seven calls, then the next call refreshes
	 * and resets it.
	 */
	public void setMainMenu(String alertMessage, boolean hasAlert){
		
		//periodically refresh all data from the server
		if(dataCacheCounter==7){
			//refresh the whole dataset
			setScreenDisplay(uiMenus.mainMenuList, "Refreshing all data from server...");
			loadMainDataSet();
			dataCacheCounter = 0;
		}
		else
		{
			dataCacheCounter++;
		}
		
		try{
		// The menu itself is built by a worker thread, so this returns before the menu appears.
		Thread t = new MainMenuThread(this, hasAlert, alertMessage);
		t.start();
		}
		catch(NullPointerException ex){
			setGenericErrorScreen(ex.toString());
		}
		
		
	}
	
	/**
	 * Index 0 shows events, 1 invitations and 2 notifications, each refetched just before display.
	 */
	public void alertsMenuTwo(final int index){
		if(index == 0){
			//my events
			boolean isDone3 = false;
			isDone3 = updateMyFutureLocations(true);
			while(!isDone3){
				int i= 0;//wait!!!
			}
			final List list = uiMenus.getMyEventsList(myFutureLocations,amigoMapsMidlet);
			setScreenDisplay(list);
			
		}
		else if(index == 1)
		{
			//my invitations
			boolean isDone3 = false;
			isDone3 = updateMyInvitations();
			while(!isDone3){
				int i= 0;//wait!!!
			}
			final List list = uiMenus.getMyInvitationList(myInvitations,amigoMapsMidlet);
			setScreenDisplay(list);
			
			
		}
		else if(index == 2)
		{//notifications
			boolean isDone3 = false;
			isDone3 = updateMyFutureNotifications();
			while(!isDone3){
				int i= 0;//wait!!!
			}
			final List list = uiMenus.getMyNotificationList(myNotifications,amigoMapsMidlet);
			setScreenDisplay(list);			
		}
			
	}
	
	
	public void submitAddressChosenAsCurrentLocation(boolean isWorkHome){
		// Status spaces become '+' here; submitCurrentLocation turns '+' back into spaces for the
		// SMS text.
		submitCurrentLocation(isWorkHome, addressChosen.latitude, addressChosen.longitude, uiMenus.statusField.getString().replace(' ','+'), addressChosen.streetName);
	}
	
	public void loadTestScreen(String testString)
	{
		final Form form = uiMenus.getTestScreen(amigoMapsMidlet, testString);
		setScreenDisplay(form);
	}
	
	
	public void filterSendAlertForm(String filter){
		
	}
		
	
	/**
	 * Sends a current-location update, mirrors it locally in myCurrentLocation, then either opens
	 * the contact picker for an SMS alert or returns to the location list or main menu.
	 */
	public void submitCurrentLocation(boolean isWorkHome,String lat,String myLong,String status,String address) {
		
		workHomeTrue = isWorkHome;
		Date date = new Date();
		long time = date.getTime();
		String today = "" + time;
		String hasPic = "0";
		
		// The location ID "-1" and the millisecond timestamp as text mark a local copy not yet
		// read back from the server; address spaces become underscores.
		myCurrentLocation = new LocationListed("-1",currentUser.UserID,currentUser.firstName,currentUser.lastName,status,lat,myLong,today,address.replace(' ', '_'),"0","0");
		
		if(currentLocationHasPic){
			hasPic = "1";
			myCurrentLocation.hasImage = "1";
			myCurrentLocation.imageFileName = currentLocationPicFileName;
		}
		else
		{
			currentLocationPicFileName = "no_photo";
			hasPic = "0";
			myCurrentLocation.hasImage = "0";
			myCurrentLocation.imageFileName = "no_photo";
			
		}
		
		// Choice index 0 is private ("0"); any other selection is public ("1").
		int intPublic = uiMenus.cgPublic.getSelectedIndex();
		String isPublic = "0";
		if(intPublic == 0)
		{
			isPublic = "0";//private
		}
		else
		{
			isPublic = "1";//public
		}
		
		webCommunicator.updateLocationInDB(lat, myLong, status, currentUser.UserID, address.replace(' ', '_'),"0",hasPic,currentLocationPicFileName,isPublic);
		// Clears the photo flag after each submit.
		blnPhotoAddedForCurrentLocation = false;
		
		// When the alert box is ticked, the return screen is chosen later by sendAlert using
		// workHomeTrue.
		if(uiMenus.sendAlert.isSelected(0))
		{
			smsMessage = "AmigoMaps update from " + currentUser.firstName + ": " + status.replace('+',' ') + " - " + address.replace('_',' ');
			final Form form = uiContacts.loadContacts(amigoMapsMidlet);
			setScreenDisplay(form);
		}
		else
		{
			if(!isWorkHome){
				updateMyPastLocations();
				List list = uiMenus.getMyCurrentLocationList(myCurrentLocation, amigoMapsMidlet, myPastLocations);
				setScreenDisplay(list,"location submitted!");
			}
			else
			{
				setMainMenu("Location submitted!",true);
			}
		}
		
		
}
	
	public void searchContacts(String startsWith)
	{
		final Form form = uiContacts.search(startsWith,amigoMapsMidlet);
		setScreenDisplay(form);
	}
	
	/**
	 * The contact sender returns the numbers it messaged; for app invites, those same numbers are
	 * also sent as friend requests.
	 */
	public void sendSMS()
	{
					
		String numbers = uiContacts.sendCommand(smsMessage);
		if(smsForAppInvite)
		{
			webCommunicator.submitFriendRequests(currentUser.UserID, numbers);
		}
		setMainMenu("SMS sent!",true);
	}
	
	
	public void sendSMSForEvent()
	{					
			uiContacts.sendCommand(smsMessage, mobileNumbersForSMSAlert);
			setMainMenu("SMS Sent",true);
	}
	
	
	/**
	 * The index is a row of the user's event list, and attendees are fetched from the server
	 * before the list is built.
	 */
	public void seeMyAttendeeList(final int index){
			LocationListed event = myFutureLocations[index];
			Friendship[] attendees = null;
			attendees = webCommunicator.getAttendees(event,currentUser);
				while(attendees.equals(null)){
				int i= 0;//wait!!!
			}
			List list;
			list = uiMenus.getMyAttendeeList(event, attendees, amigoMapsMidlet);
			setScreenDisplay(list);
	}
	
	public void refreshAttendeeList(final LocationListed event){
		Friendship[] attendees = null;
		attendees = webCommunicator.getAttendees(event,currentUser);
			while(attendees.equals(null)){
			int i= 0;//wait!!!
		}
		List list;
		list = uiMenus.getFriendAttendeeList(event, attendees, amigoMapsMidlet,currentUser);
		setScreenDisplay(list,"Your attendance has been submitted!");
	}
		
	
	/**
	 * The index is a row of a friend's future list. After the attendance thread starts, the friend
	 * list selection picks which friend's future list to redisplay.
	 */
	public void addMyAttendance(final int index){
		LocationListed event = oneFriendsFutureLocations[index];
		boolean isDone = false;
		isDone = submitAttendanceLocation(event);
		while(!isDone){
			int i= 0;//wait!!!
		}
		
		int index2 = uiMenus.visibleFriendsForPastFutureLocationsList.getSelectedIndex();
		setOneFriendsFutureLocationsList(index2);
	}
	
	
	
	public void seeFriendsAttendeeList(final int index){
		LocationListed event = oneFriendsFutureLocations[index];
		
		Friendship[] attendees;
		attendees = webCommunicator.getAttendees(event,currentUser);
		List list;
		list = uiMenus.getFriendAttendeeList(event, attendees, amigoMapsMidlet,currentUser);
		setScreenDisplay(list);
		
		
	}
	
	/**
	 * Refetches friends so the event friend group matches currentFriends; the group builder
	 * receives the row index plus one.
	 */
	public void setIDList(final int index){
		try {
			currentFriends = webCommunicator.getFriendListWithMobile(currentUser.UserID);
		} catch (IOException ioex) {
			setMainMenu("Error - Please check your web connection...",true);
		}
		final Form form = uiMenus.loadFriendsGroupForEvent(currentFriends, amigoMapsMidlet, index+1,false);
		setScreenDisplay(form);
	}
	
	/**
	 * For non-public events, selected friends add their IDs to idList and their mobiles to
	 * mobileNumbersForSMSAlert; the submit itself runs on a worker thread.
	 */
	public void submitFutureLocation(){
		
		String idList = "";
		mobileNumbersForSMSAlert = new Vector();
		if(eventPrivacySetting!=1){//1 is public
			ChoiceGroup cg = uiMenus.cgCurrentFriends;
			for(int i=0;i<cg.size();i++){
				//selected friends
				if(cg.isSelected(i)){
					String mobile = currentFriends[i].mobile;
					mobileNumbersForSMSAlert.addElement(mobile);
					if(idList.equals("")){
					
						// Both branches prepend a comma, so friends with IDs 5 and 9 give ",5,9".
						idList = idList + "," + currentFriends[i].UserID.toString();
					}
					else{
						idList = idList + "," + currentFriends[i].UserID.toString();
					}
					
				}//end selected
			}//end traversing loop
			
			}//end filter
		
		final String lat = addressChosen.latitude;
		final String myLong = addressChosen.longitude;
		final String status = uiMenus.statusField.getString().replace(' ', '+');
		final Date dateForCal = uiMenus.dateField.getDate();
		// Date.toString gives "Dow Mon DD HH:MM:SS ZZZ YYYY"; with dashes for spaces, the
		// substrings below pick day, month, year and time.
		final String myDate = uiMenus.dateField.getDate().toString().replace(' ', '-');
		
		System.out.println(">>>" + myDate);
		// With a three-letter zone this yields "DD-Mon-YYYYqHHzMM": 'q' separates date from time
		// and 'z' replaces the colon. A zone of another length shifts the year substring.
		final String myDate2 = myDate.substring( 8 , 11)		//date
							+ myDate.substring(4,8)		//month
							+ myDate.substring(24,28)		//year
							+ "q"
							+ myDate.substring(11,16).replace(':', 'z');		//time
		
		System.out.println(">>>" + myDate2);
				
		int i = 1;
		
		try{
		Thread t = new SubmitFutureLocationThread(this, idList, lat, myLong, status, myDate2, dateForCal, myDate);
		t.start();
		}
		catch(NullPointerException ex){
			setGenericErrorScreen(ex.toString());
		}
		
		
	}
	
	public void loadContactsForFutureLocationAlert()
	{
		
	}
	
	public void submitAlertForFutureLocation()
	{
		updateMyFutureLocations(true);
		final List list = uiMenus.getMyFutureLocationList(myFutureLocations,amigoMapsMidlet);
		setScreenDisplay(list);
	}
	
	
	/**
	 * Converts the event's "date time" text into the server form by splitting at the first space,
	 * replacing colons with 'z' and joining with 'q', so "D HH:MM" becomes "DqHHzMM". It returns
	 * true once the thread is started.
	 */
	public boolean submitAttendanceLocation(final LocationListed event)
	{
		final String lat = event.latitude;
		final String myLong = event.longitude;
		final String status = event.status;
		final String myDate0 = event.dateTime;		
		final  String one = myDate0.substring(0,myDate0.indexOf(" "));
		final String two = myDate0.substring(myDate0.indexOf(" ") + 1,myDate0.length());
		
		final String one2 = one.replace(':', 'z');
		final String two2 = two.replace(':', 'z');
		
		final String myDate2 = one2 + "q" + two2;
		
		
		try{
		Thread t = new SubmitAttendanceThread(this, lat, myLong, status, myDate2, event);
		t.start();
		}
		catch(NullPointerException ex){
			setGenericErrorScreen(ex.toString());
		}
		return true;
		
	}
	
	
	
	/**
	 * The selected friend-list row indexes currentFriendships, so loadCurrentFriendsList must have
	 * built that list from the current array.
	 */
	public void setDeleteConfirmationScreen(){
				int index = uiMenus.currentFriendList.getSelectedIndex();
				Friendship f = currentFriendships[index];
				
				Form form = uiMenus.getConfirmDeleteFriendScreen(f, amigoMapsMidlet);
				setScreenDisplay(form);
				
			}
	
	
	/**
	 * The picture is fetched by its derived file name only when the user is flagged as having one;
	 * otherwise mugShot is cleared.
	 */
	public void updateMugShot(){
		if(currentUser.hasMugShot.equals("1")){
			
			try {
				mugShot = webCommunicator.getImageGeneric("MugShot_" + currentUser.email + ".png");
			} catch (Exception exc) {
				setMainMenu("Error - Please check your web connection...",true);
			}			 
		}
		else
		{
			mugShot = null;
		}
	}


	
	

	/**
	 * Refetches the profile picture on every visit; the image argument is not read.
	 */
	public void setEditProfileScreen(Image img, boolean justUpdated)
	{
		updateMugShot();
		Form form = uiMenus.getEditProfileScreen(amigoMapsMidlet, currentUser, mugShot);
		if(justUpdated)
		{
			setScreenDisplay(form,"Profile updated!");
		}
		else
		{
			setScreenDisplay(form);
		}
	}
	
	
	public void setFriendPastLocationMap(final int index)
	{
		try{
		Thread t = new FriendPastLocationMapThread(this, index);
		t.start();
		}
		catch(Exception ex){
			setMainMenu("Error - Please check your web connection...",true);
		}
	}
	
	public void setFriendPastLocationPhoto(final int index)
	{
		try{
		Thread t = new FriendPastLocationPhotoThread(this, index);
		t.start();
		}
		catch(Exception ex){
			setMainMenu("Error - Please check your web connection...",true);
		}
	}
	
	
	
	public void setMyLocationPhoto(final int index)
	{
		try{
		Thread t = new MyLocationPhotoThread(this, index);
		t.start();
		}
		catch(Exception ex){
			setMainMenu("Error - Please check your web connection...",true);
		}
	}
	
	
	public void setFriendFutureLocationMap(final int index)
	{
		
		try{
		Thread t = new FriendFutureLocationMapThread(this, index);
		t.start();
		}
		catch(Exception ex){
			setMainMenu("Error - Please check your web connection...",true);
		}
	}
	
	
	/**
	 * Fetches only when a different friend is requested, so revisiting the same friend reuses the
	 * cached list. It returns true either way.
	 */
	public boolean updateOneFriendsPastLocations(String userID, Friendship userListed){
		
		if(!userID.equals(this.currentFriendsPastListInMemory))
		{
				try {
					oneFriendsPastLocations = webCommunicator.getPastLocationList(Integer.parseInt(userID), userListed);
					currentFriendsPastListInMemory = userID;
				} catch (IOException ioex) {
					setMainMenu("Error - Please check your web connection...",true);
				}		
		}		
		return true;
	}
	
	public boolean updateOneFriendsFutureLocations(String userID, Friendship userListed){
		
		if(!userID.equals(this.currentFriendsFutureListInMemory))
		{
			try {
				oneFriendsFutureLocations = webCommunicator.getFutureLocationList(Integer.parseInt(userID), userListed);
				currentFriendsFutureListInMemory = userID;
			} catch (IOException ioex) {
				setMainMenu("Error - Please check your web connection...",true);
			}
		}		
		return true;
	}
	
	
	public boolean updateMyCurrentLocation(){
		this.myCurrentLocation = webCommunicator.getMyCurrentLocation(currentUser.UserID, currentUser);
		return true;
	}
	
	
	
	
	
	
	/**
	 * The index is a row of the visible-friends list, so updateVisibleFriends must have filled
	 * visibleFriends.
	 */
	public void setOneFriendsPastLocationsList(final int index){
		//list of friends by index position
		boolean isDone = false;
		isDone = updateOneFriendsPastLocations(visibleFriends[index].UserIDFriend,visibleFriends[index]);
		while(!isDone){
			int i= 0;//wait!!!
		}
		
		
		List list = uiMenus.getOneFriendsPastLocationList(oneFriendsPastLocations, amigoMapsMidlet);
		setScreenDisplay(list);
	}
	
	
	public void setOneFriendsFutureLocationsList(final int index){
		
		
		boolean isDone = false;
		isDone = updateOneFriendsFutureLocations(visibleFriends[index].UserIDFriend,visibleFriends[index]);
		while(!isDone){
			int i= 0;//wait!!!
		}
		
		
		List list = uiMenus.getOneFriendsFutureLocationList(oneFriendsFutureLocations, amigoMapsMidlet);
		setScreenDisplay(list);
	}
	
			
	
	public void setFriendPastFutureLocationList(final boolean isPast){
		try{
			Thread t = new FriendPastFutureLocationListThread(this, isPast); 
				t.start();
			}
		catch(Exception ex){
				setMainMenu("Error - Please check your web connection...",true);
			}
	}
	
	/**
	 * Row 0 shows current friend locations and row 1 past ones; other rows do nothing.
	 */
	public void loadCurrentPastFutureFriendList(){
		final int index = uiMenus.friendsLocationMenuOne.getSelectedIndex();//1 past
		if(index==0){//current locations
			setFriendsLocationList();
		}
		else if(index==1){//past
			setFriendPastFutureLocationList(true);
		}
	}
	
	
	
	/**
	 * The bound is checked before stepping, so with step 1 the zoom stops at 1.
	 */
	public void decreaseZoom(final int i) {
	if(zoom > 1){
		zoom = zoom - i;
		}
	}
	
	/**
	 * With step 1 the zoom stops at 12.
	 */
	public void increaseZoom(final int i) {
	if(zoom < 12){
		zoom = zoom + i;
		}
	}
	
	
	
	/**
	 * A new location is built from the chosen search result only when not zooming; a zoom redraws
	 * the previously selected location.
	 */
	public void setFindLocationMap(final int index,final boolean isZoom){
		if(!isZoom){
			locationFoundSelected = new LocationListed("","","","","","","","","","","");
			locationFoundSelected.address = addressesFound[index].streetName;
			locationFoundSelected.latitude = 	addressesFound[index].latitude;									
			locationFoundSelected.longitude = 	addressesFound[index].longitude;
		}
			
		try{
			Thread t = new FindLocationMapThread(this);
				t.start();
		
		}
		catch(Exception ex){
			setMainMenu("Error - Please check your web connection...",true);
		}
			
		
	}
	
	/**
	 * The friends list shows friend locations, then one explanation row, then sponsored links.
	 * With three friends, rows 0 to 2 are friends, row 3 is the explanation and row 4 maps to
	 * sponsoredLinks[0].
	 */
	public void seeFriendsCurrentPhoto(){
		int index = uiMenus.friendsCurrentLocationList.getSelectedIndex();
		int topListLength = visibleFriendsCurrentLocations.length;
		int bottomListLength = sponsoredLinks.length;
		
		if(topListLength != 0)
		{
			// Local variable that shadows the locationUsed field, so opening a friend photo leaves
			// the target of submitComment unchanged.
			LocationListed locationUsed = null;
			if(index==topListLength)
			{
				//show explanation of sponsored links			
				Form form = uiSponsoredLinks.getSponsoredListExplanation(amigoMapsMidlet, "friends");
				setScreenDisplay(form);
			}
			else
			{
				// Rows past the explanation subtract topListLength plus one to index
				// sponsoredLinks.
				if(index<topListLength){
					//user selected a visible friend link
					locationUsed = visibleFriendsCurrentLocations[index];
				}
				else{
					//user selected a sponsored link
					locationUsed = sponsoredLinks[index-(topListLength+1)];
				}
				
				Image im = null;
				// A remote image is fetched only for entries flagged "1" and cached on the entry;
				// a fetch failure returns to the main menu.
				if(locationUsed.hasImage.equals("1"))
				{
				
				
					String fileName = locationUsed.imageFileName;
					try {
						im = webCommunicator.getImageGeneric(fileName);
						locationUsed.photo = im;
					} catch (IOException ioex) {
						setMainMenu("Error - Please check your web connection...",true);
						return;
					}
				}
			
				Form form = uiMenus.getFriendCurrentPhoto(locationUsed, amigoMapsMidlet);
				setScreenDisplay(form);
				
				AlertType.INFO.playSound(amigoMapsMidlet.getDisplay());
			}
			
			
		}
		else
		{
			LocationListed locationUsed = null;
			// With no visible friends the list starts with a leading row at 0 and the explanation
			// at 1, so sponsored entries begin at row 2.
			if(index==0)
			{
				setMainMenu("",false);
			}
			else if(index==1)
			{
				//show explanation of sponsored links			
				Form form = uiSponsoredLinks.getSponsoredListExplanation(amigoMapsMidlet, "friends");
				setScreenDisplay(form);
			}
			else if(index>1)
			{
				// With topListLength zero this test is false, so row 2 maps to sponsoredLinks[0].
				if(index<topListLength){
					//user selected a visible friend link
					locationUsed = visibleFriendsCurrentLocations[index];
				}
				else{
					//user selected a sponsored link
					locationUsed = sponsoredLinks[index-(topListLength+2)];
				}
				
				Image im = null;
				if(locationUsed.hasImage.equals("1"))
				{
				
				
					String fileName = locationUsed.imageFileName;
					try {
						im = webCommunicator.getImageGeneric(fileName);
						locationUsed.photo = im;
					} catch (IOException ioex) {
						setMainMenu("Error - Please check your web connection...",true);
						return;
					}
				}
			
				Form form = uiMenus.getFriendCurrentPhoto(locationUsed, amigoMapsMidlet);
				setScreenDisplay(form);
				
				AlertType.INFO.playSound(amigoMapsMidlet.getDisplay());
			}
			
		}
		
		
	}
	/**
	 * The map thread receives the row index and friend count so it can apply the same row layout
	 * as seeFriendsCurrentPhoto.
	 */
	public void seeFriendsCurrentMap()
	{
		int index = uiMenus.friendsCurrentLocationList.getSelectedIndex();
		int topListLength = visibleFriendsCurrentLocations.length;
		int bottomListLength = sponsoredLinks.length;
		try{
		Thread t = new FriendCurrentMapThread(this, topListLength, index);
		t.start();
		
		}
		catch(Exception ex){
			setMainMenu("Error - Please check your web connection...",true);
			}
	}
	
	
	/**
	 * Called after the SMS contact step; it chooses the return screen using workHomeTrue as
	 * recorded by submitCurrentLocation.
	 */
	public void sendAlert()
	{
		
			ChoiceGroup cg = uiMenus.sendAlertAddressBookChoiceGroup;
			String sentTo="";
			if(!workHomeTrue){
				updateMyPastLocations();
				List list = uiMenus.getMyCurrentLocationList(myCurrentLocation, amigoMapsMidlet, myPastLocations);
				setScreenDisplay(list,"location submitted!");
			}
			else
			{
				setMainMenu("Location submitted!",true);
			}
		
	}
	
	public void setFriendsLocationList(){
		try{
		Thread t = new FriendsLocationListThread(this);
		t.start();
		}
		catch(Exception ex){
			setMainMenu("Error - Please check your web connection...",true);
		}
	}
	public void setPublicLocationsList(){
		try{
		Thread t = new PublicLocationsListThread(this);
		t.start();
		}
		catch(Exception ex){
			setMainMenu("Error - Please check your web connection...",true);
		}
	}


	
	
	
	
	public void setFriendsLocationsMenuOne()
	{
		// The count comes from the last friend-location fetch, not a new one.
		List list = uiMenus.getFriendsLocationMenuOne("Current locations ("+ friendsCurrentLocationsCount + ")", "Past locations", amigoMapsMidlet);
		setScreenDisplay(list);
	}
	
	public void setMyLocationMenuOne()
	{
		updateMyPastLocations();
		List list = uiMenus.getMyCurrentLocationList(myCurrentLocation, amigoMapsMidlet, myPastLocations);
		setScreenDisplay(list);
	}
	
	
	
	/**
	 * Refetches friends to show an up-to-date count; the request count is whatever was last
	 * loaded.
	 */
	public void setFriendsMenuOne()
	{
		int i = 0;
		try{
				currentFriends = webCommunicator.getFriendListWithMobile(currentUser.UserID);
		
		} catch (Exception exc) {
			setMainMenu("Error - Please check your web connection...",true);
		}
		
		
		List list = uiMenus.getFriendsMenuOne(
				"Privacy settings \n("+ currentFriends.length + " friends)",
				"Friend requests \n("+ myFriendRequestsCount + " new)" ,
				"Invite your friends to AmigoMaps",
				"Join your friends on AmigoMaps",
				"Friend list",
				amigoMapsMidlet);
		
		setScreenDisplay(list);
		
	}

	
	/**
	 * Row 0 is the add-or-update entry. With no current location, row n is past location n-1;
	 * otherwise row 1 is the current location and row n is past location n-2.
	 */
	public void LoadMyLocationsGo()
	{
		int index = uiMenus.myCurrentLocationList.getSelectedIndex();
		if(index==0){
			//add update
			setUpdateMyCurrentLocationForm();
		}
		else if(myCurrentLocation==null){
			setMyPastLocationMap(index - 1 );
		}
		else if(index==1){
			//current location
			setMyCurrentLocationMap(false);
		}
		else
		{
			setMyPastLocationMap(index - 2 );
		}
	}
	
	/**
	 * Uses the same layout as the friends list: public locations, one explanation row, then
	 * sponsored links at row minus topListLength minus one.
	 */
	public void setPublicPhotoScreen()
	{
		int index = uiMenus.publicLocationList.getSelectedIndex();
		
		boolean isSponsored = false;
		
		int topListLength = publicCurrentLocations.length;
		int bottomListLength = sponsoredLinks.length;
		locationUsed = null;
		
		if(index==topListLength)
		{
			//show explanation of sponsored links			
			Form form = uiSponsoredLinks.getSponsoredListExplanation(amigoMapsMidlet, "public");
			setScreenDisplay(form);
		}
		else
		{
			if(index<topListLength){
				//user selected a public location
				locationUsed = publicCurrentLocations[index];
			}
			else{
				//user selected a sponsored link
				locationUsed = sponsoredLinks[index-(topListLength+1)];
				isSponsored = true;
			}
			
			// Comments are fetched on every open and stored on the entry the form displays.
			AMComment[] comments = webCommunicator.getComments(locationUsed.locationID);
			locationUsed.comments = comments;
			
			Image im = null;
			if(locationUsed.hasImage.equals("1"))
			{			
				String fileName = locationUsed.imageFileName;
				try {
					im = webCommunicator.getImageGeneric(fileName);
					locationUsed.photo = im;
				} catch (IOException ioex) {
					setMainMenu("Error - Please check your web connection...",true);
					return;
				}
			}
		
			Form form = uiMenus.getPublicCurrentPhoto(locationUsed, amigoMapsMidlet, isSponsored);
			setScreenDisplay(form);
			AlertType.INFO.playSound(amigoMapsMidlet.getDisplay());
		}
		
		
		
		
	}
	
	
	
	/**
	 * The thread gets the raw row and the public list length to apply the same row mapping.
	 */
	public void setPublicMapScreen()
	{
		int index = uiMenus.publicLocationList.getSelectedIndex();
		int topListLength = publicCurrentLocations.length;
		int bottomListLength = sponsoredLinks.length;
		try{
		Thread t = new PublicMapThread(this, index, topListLength);
		
		t.start();
		
		}
		catch(Exception ex){
			setMainMenu("Error - Please check your web connection...",true);
		}
	}
	
	
	/**
	 * Comments go to locationUsed, the location last opened in setPublicPhotoScreen, and the
	 * public list is reloaded afterwards.
	 */
	public void submitComment(){
		String message = uiMessages.writeMessageBox.getString();
		webCommunicator.submitComment(currentUser.UserID, locationUsed.locationID, message);
		setPublicLocationsList();
	}
	
	
	/**
	 * Row 0 opens the update form; any other row passes the raw row index on to the photo thread.
	 */
	public void LoadMyLocationsPhoto()
	{
		int index = uiMenus.myCurrentLocationList.getSelectedIndex();
		if(index==0){
			//add update
			setUpdateMyCurrentLocationForm();
		}
		else{
			setMyLocationPhoto(index);
		}
	}
	
	
	public void loadInviteFriendsFromAddressBook()
	{
		loadSendAppInviteBeginForm();
	}
	
	
	public void loadFindFriendsInAddressBook()
	{
		final Form form = uiContacts.loadContactsForFriendRequests(amigoMapsMidlet);
		setScreenDisplay(form);
	}
	
	/**
	 * numbersForFRs is whatever the contacts screen collected; the request goes out as one call.
	 */
	public void sendFRsFromAddressBook()
	{
		String numbers = uiContacts.numbersForFRs;
		webCommunicator.submitFriendRequests(currentUser.UserID, numbers);
		setMainMenu("Friend requests sent!",true);
	}
	
	
	/**
	 * Rows follow the friends menu order: privacy, requests, invite, join, friend list.
	 */
	public void loadFriendsMenuTwo(final int index)
	{
		if(index==0)
		{//privacy settings
			loadFriendsPrivacyList();
		}
		else if(index==1)//friend requests
		{
			loadFriendRequests();
		}
		else if(index==2)//invite friends from address book
		{
			loadInviteFriendsFromAddressBook();
		}
		else if(index==3)//join friends
		{
			setMainMenu("This feature will be available soon...",true);
		}
		else if(index==4)//current friend list
		{
			loadCurrentFriendsList();
		}
	}
	
	/**
	 * The four search types read the selected row of the people list from nearbyUsers. A friend
	 * request row fetches that requester's details instead.
	 */
	public void viewUserProfile(String foundType)
	{
		int index = 0;
		if(foundType.equals("nearby")){
			index = uiMenus.nearbyPeopleList.getSelectedIndex();
			userFound = nearbyUsers[index];
			
		}
		else if(foundType.equals("agegender")){
			index = uiMenus.nearbyPeopleList.getSelectedIndex();
			userFound = nearbyUsers[index];
		}
		else if(foundType.equals("surname")){
			index = uiMenus.nearbyPeopleList.getSelectedIndex();
			userFound = nearbyUsers[index];
		}
		else if(foundType.equals("interests")){
			index = uiMenus.nearbyPeopleList.getSelectedIndex();
			userFound = nearbyUsers[index];
		}
		else if(foundType.equals("friendrequest")){
			index = uiMenus.friendRequestList.getSelectedIndex();
			FriendRequest fr = this.friendRequests[index];
						
			try {
				userFound = webCommunicator.getUserDetails(fr.UserIDFriend);
			} catch (Exception e) {
				setMainMenu("Error!",true);
			}
		}
		
		
		// The profile picture is fetched only when the found user is flagged as having one.
		if(userFound.hasMugShot.equals("1"))
		{
			try {
				userFound.mugShot = webCommunicator.getImageGeneric(userFound.mugShotFilename);
			} catch (Exception e) {
				setGenericErrorScreen(e.toString());
			}
		}
			
		Form form = uiMenus.getUserProfileScreen(amigoMapsMidlet, userFound, userFound.mugShot,foundType);
		setScreenDisplay(form);
		
	}
	
	/**
	 * Row 0 searches near the current location and needs one to be set; a null result shows a
	 * message. The other rows open the age/gender, mobile and interest search forms.
	 */
	public void setFindFriendsMenuTwo(final int index){
	
		
		if(index==0){
			//people near me
			if(myCurrentLocation != null)
			{
				nearbyUsers = webCommunicator.getNearbyPeople(myCurrentLocation.latitude, myCurrentLocation.longitude);
				if(nearbyUsers==null){
					//no one near here
					setMainMenu("No nearby users. Try an inner city location...",true);
				}
				else{
					friendLookUpResult = nearbyUsers;
					final List list = uiMenus.getPeopleNearbyList(nearbyUsers,amigoMapsMidlet,true,"nearby");
					setScreenDisplay(list);
				}//end if someone found
			}
			else
			{
				setMainMenu("Please set your current location before using this feature",true);
			}
		}
		else if(index==1){
			//age and gender
			final Form form = uiMenus.getAgeGenderChoiceScreen(amigoMapsMidlet);
			setScreenDisplay(form);
		}
		else if(index==2){
			//send friend request by mobile
			final Form form = uiMenus.sendFriendRequestScreen(amigoMapsMidlet);
			setScreenDisplay(form);
		}
		else if(index==3){
			//interests
			final Form form = uiMenus.getInterestsChoiceScreen(amigoMapsMidlet);
			setScreenDisplay(form);
		}
	}
	
	
	public void submitFriendRequest2()
	{
		String mobile = userFound.mobile;
		webCommunicator.submitFriendRequests(currentUser.UserID,mobile);
		setMainMenu("",false);
	}
	
	
	/**
	 * The row of the lookup list indexes friendLookUpResult, so the list must have been built from
	 * that array.
	 */
	public void submitFriendRequest()
	{
		int index = uiMenus.friendLookUpList.getSelectedIndex();
		String mobile = friendLookUpResult[index].mobile;
		webCommunicator.submitFriendRequests(currentUser.UserID,mobile);
		setMainMenu("",false);
	}
	
	
	/**
	 * Uses the sender mobile of the message opened last, via currentMessageIndex.
	 */
	public void sendFriendRequestFromMessage()
	{
		AMMessage message = (AMMessage) myMessages.elementAt(currentMessageIndex);
		
		webCommunicator.submitFriendRequests(currentUser.UserID,message.fromMobile);
		setInboxList();
	}
	
	
	/**
	 * Marks the next SMS send as an app invite, so sendSMS also files friend requests for the
	 * chosen numbers.
	 */
	public void loadSendAppInviteBeginForm()
	{
		smsForAppInvite = true;
		smsMessage = "Hi it's " + currentUser.firstName + ". Come and join me on AmigoMaps to help us stay in touch: http://www.personal-site.example/invite.aspx";
		final Form form = uiContacts.loadContacts(amigoMapsMidlet);
		setScreenDisplay(form);
	}
	
	
	/**
	 * Only the fields for the chosen search type are filled; the others go to the server as empty
	 * strings. The result is also copied into nearbyUsers for viewUserProfile.
	 */
	public void loadFriendLookUpResults(String useType){
		String fn = "",ln = "";
		String age1 = "", age2 = "", gender = "";
		String useAge = "0";
		String interest1 = "", interest2 = "";
		if(useType.equals("surname"))
		{
			ln = uiMenus.lnLookUpText.getString();
		}
		
		
		else if(useType.equals("agegender"))
		{
			age1 = uiMenus.age1Text.getString();
			age2 = uiMenus.age2Text.getString();
			gender = uiMenus.cgGender.getString(uiMenus.cgGender.getSelectedIndex());
			useAge = "1";
		}
		else if(useType.equals("interests"))
		{
			interest1 = uiMenus.age1Text.getString();
		}
		
		
		try{
			friendLookUpResult = webCommunicator.getFriendLookUpResult(fn, ln, age1, age2, gender,useType,interest1);
			nearbyUsers = friendLookUpResult;
		}
		catch(Exception ex){
			setMainMenu("Error - Please check your web connection...",true);
		}
		List listPassedBack = uiMenus.getPeopleNearbyList(friendLookUpResult,amigoMapsMidlet,false,useType);
		setScreenDisplay(listPassedBack);
		
		
	}
	
	/**
	 * Always refetches, unlike updateFriendRequests, then rebuilds the list so its rows match
	 * friendRequests.
	 */
	public void loadFriendRequests(){
		try{
			friendRequests = webCommunicator.getFriendRequests(currentUser.mobile);
			myFriendRequestsCount = friendRequests.length;
		}catch(Exception ex){setMainMenu("Error - Please check your web connection...",true);}
		List list = uiMenus.loadFriendRequestList(friendRequests,amigoMapsMidlet);
		setScreenDisplay(list);
	}
	
	/**
	 * Rows of the privacy choice group map to currentFriendships. Selected friends are added to a
	 * list that starts with "0", so IDs 12 and 40 give "0,12,40", and each entry's user1Visible is
	 * updated locally.
	 */
	public void updatePrivacySettings(){
		String numberString = "0";
		ChoiceGroup cg = uiMenus.cgCurrentFriends;
		for(int i=0;i<cg.size();i++){
			if(cg.isSelected(i)){
				numberString = numberString + "," + currentFriendships[i].UserIDFriend;
				//set visible to 1
				currentFriendships[i].user1Visible = "1";
			}
			else
			{
				//set visible to 0
				currentFriendships[i].user1Visible = "0";
			}
			
		}
		webCommunicator.updatePrivacySettings(currentUser.UserID, numberString);
		final Form form = uiMenus.loadCurrentFriendsGroup(currentFriendships, amigoMapsMidlet);
		setScreenDisplay(form,"Privacy settings updated!");
	}
	
	
	/**
	 * currentFriendships is cleared first, so a failed fetch passes null to the form builder.
	 */
	public void loadFriendsPrivacyList(){
		currentFriendships = null;
		try {
			currentFriendships = webCommunicator.getCurrentFriendshipList(currentUser.UserID);
		} catch (IOException ioex) {
			setMainMenu("Error - Please check your web connection...",true);
		}
		final Form form = uiMenus.loadCurrentFriendsGroup(currentFriendships,amigoMapsMidlet);
		setScreenDisplay(form);
	}
	
	
	/**
	 * The selected friend-list row picks the friendship to delete, then friend data is refreshed
	 * and the list rebuilt.
	 */
	public void deleteFriendship(){
			int index = uiMenus.currentFriendList.getSelectedIndex();
			Friendship f = currentFriendships[index];
			webCommunicator.deleteFriendship(currentUser.UserID, f.UserIDFriend);
			updateVisibleFriends();
			updateCurrentFriendList();
			loadCurrentFriendsList();
			
		}

	public void loadCurrentFriendsList(){
		currentFriendships = null;
		try {
			currentFriendships = webCommunicator.getCurrentFriendshipList(currentUser.UserID);
		} catch (IOException ioex) {
			setMainMenu("Error - Please check your web connection...",true);
		}
		final List list = uiMenus.loadCurrentFriendList(currentFriendships,amigoMapsMidlet);
		setScreenDisplay(list);
	}
		
	
	/**
	 * The reset and the follow-up reconnect run on a new thread; the reconnect happens even if the
	 * reset reported an error.
	 */
	public void resetUserIDForSession(String newUserID)
	{
		try{
			final String newUserIDFin = newUserID;
			Thread t = new Thread(){
				public void run() {
		try{
			webCommunicator.resetUserID(currentUser.UserID, newUserIDFin);
		}
		catch(Exception e){
			setGenericErrorScreen(e.toString());
		}
		
		connectToAmigoServer();
		
		};
		};
		t.start();
		}
		catch(Exception ex){
			setGenericErrorScreen(ex.toString());
		}
	}
	
	
	public void setResetUserIDScreen()
	{
		// Shows the traffic total from the shared data transfer monitor.
		final Form form = uiMenus.getResetUserIDScreen(amigoMapsMidlet, dataTransferMonitor.getMBUsed());
		setScreenDisplay(form);
	}
	
	
	
	public void setAlertMenuOne()
	{
		// Labels use counts from the last fetches and are not refreshed here.
		List list = uiMenus.getAlertsMenuOne("My events (" + myEventsCount + ")", "Event invitations (" + myInvitationsCount + ")", "Event notifications (" + myNotificationsCount + ")", amigoMapsMidlet);
		setScreenDisplay(list);
	}
	
	public void setMessageMenuOne(){
		final List list = uiMessages.getMessageMenuList(amigoMapsMidlet,"" + newMessageCount);
		setScreenDisplay(list);
		
	}
	
	public void mainMenuGo(){
		final int index = uiMenus.mainMenuList.getSelectedIndex();
		switch(index){
		
			
			case 0:
				setMessageMenuOne();
				break;
			case 1:
				final List list = uiMenus.getChooseFindUserTypeList(amigoMapsMidlet);
				setScreenDisplay(list);
				break;
				
			case 2:
				setPublicLocationsList();
				break;
				
			case 3:
				setFriendsLocationsMenuOne();
				break;
			case 4:
				setMyLocationMenuOne();
				break;
			case 5:
				setAlertMenuOne();
				break;
			case 6:
				//friends menu
				setFriendsMenuOne();
				break;
			case 7:
				String city = "", country = "";
				boolean isRMS = homeCityInRMS();
				
				if(isRMS)
				{
					city = rmsManager.getCity();
					country = rmsManager.getCountry();
				}
				
				
				final Form form1 = uiMenus.getFindAddressFormOne(amigoMapsMidlet, city, country, isRMS);
				setScreenDisplay(form1);
				
				break;
			case 8:
				setEditProfileScreen(currentUser.mugShot,false);
				break;
			case 9:
				setResetUserIDScreen();
				break;
			case 10:
				final Form form = uiMenus.getCopyrightForm(amigoMapsMidlet);
				setScreenDisplay(form);
				break;				
			
				
			default:
				break;
		}
	}
	
	/**
	 * Returns null after routing to the main menu if reading the file fails.
	 */
	public byte[] getBytes(String fileName)
	{
		byte[] bytes = null;
		try {
			bytes = fsp.communicate2(fileName);
		} catch (Exception e) {
			setMainMenu("Error - Please check your web connection...",true);
		}
		
		return bytes;
	}
	
	/**
	 * Catches OutOfMemoryError from loading or previewing a large file and shows a size hint
	 * instead.
	 */
	public void previewFilePic()
	{
		String fileName = fsp.getFileName();
		
		try{
			byte[] filePicBytes = getBytes(fileName);
			Form form = uiCamera.previewFilePic(amigoMapsMidlet,filePicBytes);
			amigoMapsMidlet.getDisplay().setCurrent(form);
		}
		catch(OutOfMemoryError e)
		{
			setMainMenu("Image too large! Please select file smaller than 100 kb.",true);
		}
		
	}
	
	public void testFileSis2()
	{
		// Replaces fsp with a new file selector, and shows it only when showFiles returns "Done".
		fsp = new FileSelPage(amigoMapsMidlet);
		String gotlist = fsp.showFiles();
		if (gotlist.equals("Done")) {
			amigoMapsMidlet.getDisplay().setCurrent(fsp);
		}
	}
	
	public void testFileSis()
	{
	
	Form form = uiCamera.getFileSystemInstructionsScreen(amigoMapsMidlet);
	setScreenDisplay(form);
	}
	
	public void ___mainMenuGo(){
		
		final int index = uiMenus.mainMenuList.getSelectedIndex();
		switch(index){
		
			case 0:
				String city = "", country = "";
				boolean isRMS = homeCityInRMS();
				
				if(isRMS)
				{
					city = rmsManager.getCity();
					country = rmsManager.getCountry();
				}
				
				
				final Form form1 = uiMenus.getFindAddressFormOne(amigoMapsMidlet, city, country, isRMS);
				setScreenDisplay(form1);
				break;
				
			case 1:
				setFriendsLocationsMenuOne();
				break;
			case 2:
				setAlertMenuOne();
				break;
			case 3:
				setMyLocationMenuOne();
				break;
			case 4:
				setFriendsMenuOne();
				break;
			case 5:
				//edit profile
				
				setEditProfileScreen(null,false);
				
				break;
			case 6:
				setResetUserIDScreen();
				break;
			case 7:
				final Form form = uiMenus.getCopyrightForm(amigoMapsMidlet);
				setScreenDisplay(form);
				break;
				
			
				
			default:
				break;
		}
	}	
	
	
	
}
