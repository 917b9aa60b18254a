/*
 * Builds the screens of a location-sharing phone client on the MIDP LCDUI toolkit: menus, sign-up
 * and profile forms, address lookup forms, lists of locations and people, map and photo views, and
 * confirmation dialogs. Each builder creates a new List or Form, fills it from the domain objects
 * passed in, attaches Command objects held as fields, and in most cases registers the caller's
 * CommandListener before returning the screen for display. Builders also store the screen and its
 * input items in public fields, and the listener reads what the user entered from those fields
 * after a command fires. Several builders write to the same field, so only the screen built most
 * recently through a given field can be read back. Most icons and all hint texts are loaded once
 * in the constructor and reused by the list builders.
 */
package UI;

import QuariTo.AMComment;
import QuariTo.Address;
import QuariTo.FriendRequest;
import QuariTo.Friendship;
import QuariTo.LocationListed;
import QuariTo.User;

import DalreTor.DataTransferMonitor;

import java.io.IOException;
import java.util.Date;
import java.util.Random;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;

/**
 * Every member is public and mutable, and outside code reads the input items straight from these
 * fields, so renaming or reassigning a field changes what the command handlers see.
 */
public class UIMenus {

    //Variables shared by multiple methods
    public int privacySetting = 0;
    /**
     * Shared by loadCurrentFriendsGroup and loadFriendsGroupForEvent, which each replace both the
     * form and cgCurrentFriends. After either call, choice index i corresponds to index i of the
     * friends array that call received, because the explanatory StringItem is a separate item and
     * not a row of the group.
     */
    public Form currentFriendsForm;
    public ChoiceGroup cgCurrentFriends;
    /**
     * Row i corresponds to the i-th request passed to loadFriendRequestList, except when that
     * array was empty and the only row is the placeholder.
     */
    public List friendRequestList;
    /**
     * Copied from the argument of getAddressFormThree so the handler of its submit command can
     * tell which address path led to the status form; it stays false until that method runs.
     */
    public boolean isWorkHome = false;
    /**
     * dateField is reassigned by getNewUserForm as a date-only birth date field and by
     * getAddressFormThreeFuture as a date-and-time field, so what it holds depends on which of the
     * two forms was built last.
     */
    public DateField timeField, dateField;
    /**
     * streetField, cityField and countryField are rebuilt by every address lookup and address
     * update form, and statusField by both status forms. lnLookUpText holds the surname typed in
     * sendFriendRequestScreen, and contactsFirstNameField the filter text of setAlertSendForm.
     */
    public TextField streetField, cityField, countryField, statusField, fnLookUpText, lnLookUpText, contactsFirstNameField;
    /**
     * sendAlert and addToCalendar each contain a single unlabeled box, so index 0 selected means
     * yes. attendableBox is an exclusive three-way choice: 0 keeps the entry private, 1 notifies
     * friends, 2 invites them. recieveEmailAlerts mirrors the user's alert flag on the edit
     * profile form.
     */
    public ChoiceGroup showMap, sendAlert, addToCalendar, attendableBox, recieveEmailAlerts;
    public Form sendAlertAddressBookForm, addressFormThree, addressFormThreeFuture, editProfileForm, locationFoundForm,
            friendCurrentMapForm, publicCurrentMapForm, publicCurrentPhotoForm, myCurrentMapForm, myFutureMapForm, friendPastMapForm, resetUserIDForm,
            lookUpWorkForm, lookUpHomeForm, lookUpOtherForm, lookUpFutureForm, lookUpFindForm, newExistingUserForm,
            AddressChosenForWorkHomeForm, deleteFutureLocationForm, getExistingUserForm;
    /**
     * myFutureLocationList is rebuilt by the events, notification, invitation and future location
     * builders. friendsLocationMenuOne is rebuilt by both the friends-location menu and the alerts
     * menu, and addressesFoundList by both the other-address and the work/home result builders.
     * The go commands attached to each screen are what tell these screens apart.
     */
    public List addressesFoundList, addressesFoundForFindLocationList, friendsLocationMenuOne, friendsMenuOne, attendeeList, currentFriendList,
            myLocationMenuOne, friendsCurrentLocationList, publicLocationList, visibleFriendsForPastFutureLocationsList, nearbyPeopleList,
            oneFriendsPastLocationList, oneFriendsFutureLocationList, myFutureLocationList, myCurrentLocationList, homeWorkOtherlist,
            searchTypeList, newExistingList, friendLookUpList;
    /**
     * getNewUserForm writes fnText, lnText, emailText and mobileText, and getEditProfileScreen
     * writes fnText, lnText and mottoText. age1Text holds the interest text after
     * getInterestsChoiceScreen but the lower age bound after getAgeGenderChoiceScreen, where
     * age2Text holds the upper bound.
     */
    public TextField fnText, lnText, mobileText, dobText, emailText, mottoText, passwordText, mobileExistingText, emailExistingText, passwordExistingText,
            age1Text, age2Text;
    /**
     * cgGender is rebuilt by the new user form and the age/gender search with Male at index 0 and
     * Female at index 1. cgPhoto comes from getAddressFormThree, where 0 takes a photo, 1 loads
     * one and 2 means no photo. cgPublic uses 0 for friends only and 1 for public.
     */
    public ChoiceGroup workHomeOtherCG, cgPhoto, cgGender, cgPublic, sendAlertAddressBookChoiceGroup, newExistingUserChoiceGroup;
    /**
     * Kept so the handler can read the email shown on the edit profile form, where it appears as
     * read-only text and not as an input field.
     */
    public StringItem emailSI;
    /**
     * Commands are fields so the listener can compare the Command it receives against them by
     * reference. Many share a label such as OK, Back or Zoom in and differ only as objects. The
     * type (ITEM, OK, EXIT) and the priority number guide where the device places each command,
     * and a lower number marks a more important one.
     */
    public Command aboutMeCommand = new Command("About me", Command.ITEM, 1),
            updateUserProfileCommand = new Command("Update", Command.ITEM, 1),
            acceptFriendCommand = new Command("Accept", Command.ITEM, 1),
            rejectFriendCommand = new Command("Reject", Command.ITEM, 1),
            selectFriendsForEvent = new Command("OK", Command.ITEM, 0),
            viewProfileFriendRequestCommand = new Command("View profile", Command.ITEM, 0),
            deleteFriendship = new Command("Delete friend", Command.ITEM, 2),
            deleteFriendshipYesCommand = new Command("Yes", Command.ITEM, 1),
            deleteFriendshipNoCommand = new Command("No", Command.OK, 0),
            sendFriendRequestToInterests = new Command("Send friend request", Command.ITEM, 0),
            sendMessageToInterests = new Command("Send message", Command.ITEM, 0),
            sendFriendRequestToNearby = new Command("Send friend request", Command.ITEM, 0),
            sendMessageToNearby = new Command("Send Message", Command.ITEM, 0),
            sendMessageToAgeGender = new Command("Send Message", Command.ITEM, 0),
            sendMessageToSurname = new Command("Send Message", Command.ITEM, 0),
            publicMapZoomInCommand = new Command("Zoom in", Command.ITEM, 0),
            publicMapZoomOutCommand = new Command("Zoom out", Command.ITEM, 0),
            backToNearbyList = new Command("Back", Command.EXIT, 0), backToMyFriendList = new Command("Back", Command.EXIT, 0),
            backToSurnameList = new Command("Back", Command.EXIT, 0), backToAgeGenderList = new Command("Back", Command.EXIT, 0),
            viewFriendOfFriendList = new Command("View friends", Command.EXIT, 0), cmdAddComment = new Command("Add note", Command.OK, 0),
            savePhotoCommand = new Command("Save photo", Command.EXIT, 0),
            nearbyPeopleViewProfile = new Command("Profile", Command.OK, 0), ageGenderViewProfile = new Command("Profile", Command.OK, 0),
            surnameViewProfile = new Command("Profile", Command.OK, 0), interestsViewProfile = new Command("Profile", Command.OK, 0),
            connectToServerCommand = new Command("Connect", Command.OK, 0),
            submitFriendRequestCommand = new Command("OK", Command.OK, 0),
            acceptInvitationCommand = new Command("Accept", Command.ITEM, 1),
            rejectInvitationCommand = new Command("Reject", Command.ITEM, 1),
            deleteNotificationCommand = new Command("Delete", Command.ITEM, 0),
            cameraInstructionCommand = new Command("New Photo", Command.ITEM, 1),
            fileSystemMugShotInstructionCommand = new Command("Photo from file", Command.ITEM, 1),
            notificationZoomInCommand = new Command("Zoom in", Command.ITEM, 1),
            notificationZoomOutCommand = new Command("Zoom out", Command.ITEM, 1),
            notificationBackCommand = new Command("Back", Command.ITEM, 1),
            submitAppInviteBeginCommand = new Command("OK", Command.OK, 0),
            selectAllCommand = new Command("Select all", Command.ITEM, 1),
            newUserExitCommand = new Command("Exit", Command.EXIT, 0),
            deselectAll = new Command("De-select all", Command.ITEM, 2),
            searchTypeListCommand = new Command("OK", Command.OK, 0),
            updatePrivacySettings = new Command("Update", Command.ITEM, 3),
            getExistingUserCommand = new Command("OK", Command.OK, 0),
            newExistingUserCommand = new Command("OK", Command.OK, 0),
            alertsMenuOneGoCommand = new Command("OK", Command.OK, 0),
            attendThisEventCommand = new Command("Attend", Command.ITEM, 1),
            myFutureLocationSeeAttendeesCommand = new Command("Attendees", Command.ITEM, 1),
            oneFriendsPastLocationPhotoCommand = new Command("Photo", Command.ITEM, 1);
    /**
     * Rebuilt by the surname, interests and age/gender search builders, so only the search form
     * created most recently is held here.
     */
    public Form lookUpFriendForm;
    public Command lookUpInterestsCommand = new Command("OK", Command.OK, 0),
            lookUpFriendCommand = new Command("OK", Command.OK, 0),
            lookUpFriendAgeGenderCommand = new Command("OK", Command.OK, 0),
            oneFriendsFutureLocationSeeAttendeesCommand = new Command("Attendees", Command.ITEM, 1),
            lookUpContactCommand = new Command("Filter", Command.ITEM, 1),
            deleteFutureLocationYesCommand = new Command("Yes", Command.ITEM, 1),
            deleteFutureLocationNoCommand = new Command("No", Command.ITEM, 1),
            myFutureLocationListDeleteCommand = new Command("Delete", Command.ITEM, 1),
            locationFoundZoomInCommand = new Command("Zoom in", Command.ITEM, 1),
            backToMyLocationsListCommand = new Command("Back", Command.ITEM, 1),
            backToInterestsList = new Command("Back", Command.ITEM, 1),
            locationFoundZoomOutCommand = new Command("Zoom out", Command.ITEM, 1),
            backToLocationsFoundListCommand = new Command("Back", Command.ITEM, 1),
            addressesFoundForFindLocationChooseListCommand = new Command("OK", Command.OK, 0),
            sendAlertAddressBookCommand = new Command("OK", Command.OK, 0),
            addressesFoundHOMEChooseListCommand = new Command("OK", Command.OK, 0),
            addressesFoundOTHERCurrrentLocationChooseListCommand = new Command("OK", Command.OK, 0),
            addressesFoundOTHERFutureLocationChooseListCommand = new Command("OK", Command.OK, 0),
            visibleFriendsForFutureLocationsGoCommand = new Command("OK", Command.OK, 0),
            friendFutureMapZoomInCommand = new Command("Zoom in", Command.ITEM, 1),
            friendFutureMapZoomOutCommand = new Command("Zoom out", Command.ITEM, 1),
            appendCurrentLocationPhotoCommand = new Command("Add photo", Command.ITEM, 1),
            myFutureLocationListGoCommand = new Command("OK", Command.OK, 0),
            myCurrentLocationGoCommand = new Command("Map", Command.OK, 0),
            myCurrentLocationUpdateCommand = new Command("Update", Command.OK, 0),
            backToMyCurrentLocationListCommand = new Command("Back", Command.ITEM, 1),
            addressesFoundWORKChooseListCommand = new Command("OK", Command.OK, 0),
            invitationGoCommand = new Command("OK", Command.OK, 0),
            backToPublicLocationListCommand = new Command("Back", Command.ITEM, 1),
            notificationGoCommand = new Command("OK", Command.OK, 0),
            lookUpHomeAddressCommand = new Command("OK", Command.OK, 0),
            lookUpWorkAddressCommand = new Command("OK", Command.OK, 0),
            lookUpOtherAddressCommand = new Command("OK", Command.OK, 0),
            lookUpFutureAddressCommand = new Command("OK", Command.OK, 0),
            lookUpFindAddressCommand = new Command("OK", Command.OK, 0),
            friendsMenuOneGoCommand = new Command("OK", Command.OK, 0),
            friendPastMapZoomInCommand = new Command("Zoom in", Command.ITEM, 1),
            addressFormOneNextCommand = new Command("OK", Command.OK, 1),
            friendPastMapZoomOutCommand = new Command("Zoom out", Command.ITEM, 1),
            backToOneFriendsPastLocationsListCommand = new Command("Back", Command.ITEM, 1),
            oneFriendsPastLocationMapCommand = new Command("Map", Command.ITEM, 1),
            oneFriendsFutureLocationMapCommand = new Command("Map", Command.ITEM, 1),
            backToOneFriendsFutureLocationsListCommand = new Command("Back", Command.ITEM, 1),
            myFutureMapZoomInCommand = new Command("Zoom in", Command.ITEM, 1),
            myFutureMapZoomOutCommand = new Command("Zoom out", Command.ITEM, 1),
            visibleFriendsForPastLocationsGoCommand = new Command("OK", Command.OK, 0),
            resetUserIDGoCommand = new Command("OK", Command.OK, 0),
            myLocationsMapCommand = new Command("Map", Command.OK, 0),
            myLocationsPhotoCommand = new Command("Photo", Command.OK, 0),
            friendCurrentMapZoomInCommand = new Command("Zoom in", Command.ITEM, 1),
            friendCurrentMapZoomOutCommand = new Command("Zoom out", Command.ITEM, 1),
            myCurrentMapZoomInCommand = new Command("Zoom in", Command.ITEM, 1),
            myCurrentMapZoomOutCommand = new Command("Zoom out", Command.ITEM, 1),
            backToMyFutureLocationsListCommand = new Command("Back", Command.ITEM, 1),
            friendsLocationsMenuOneGoCommand = new Command("OK", Command.OK, 0),
            myLocationMenuOneGoCommand = new Command("OK", Command.OK, 0),
            seeFriendsCurrentMapCommand = new Command("Map", Command.ITEM, 1),
            seePublicPhotoImageCommand = new Command("PhotoBlog", Command.ITEM, 1),
            seePublicMapCommand = new Command("MapBlog", Command.OK, 0),
            seeFriendsCurrentImageCommand = new Command("Photo", Command.ITEM, 1),
            backToCurrentFriendLocationListCommand = new Command("Back", Command.ITEM, 1),
            exitCommand = new Command("Exit", Command.EXIT, 1), 
            homeCommand = new Command("Home", Command.EXIT, 0),
            splashExitCommand = new Command("Exit", Command.EXIT, 1),
            finalExitCommand = new Command("Yes", Command.EXIT, 1),
            exitCancelCommand = new Command("No", Command.ITEM, 2),
            createNewUserCommand = new Command("Create profile", Command.OK, 1),
            validatePasswordCommand = new Command("OK", Command.OK, 0),
            submitFromAddressFormThreeCommand = new Command("OK", Command.OK, 0),
            submitFromaddressFormThreeFutureCommand = new Command("OK", Command.OK, 0),
            notNowCommand = new Command("Not now", Command.ITEM, 1),
            MenuOneGoCommand = new Command("OK", Command.OK, 1);
    /**
     * Working form reused by the new user, password validation, error, test, loading and
     * form-based address builders. getExitScreen and getSplashScreen build local forms instead and
     * leave this field as it was.
     */
    public Form form;
    public StringItem helloStringItem;
    public ChoiceGroup cgEmail, cgFriendsLocationList;
    /**
     * Replaced by each of the generic item-list builders and by the main menu builder, so it
     * always points at the last of these created.
     */
    public List mainMenuList;
    /**
     * Counts calls to getHint, and the leading decimal digit of the count selects the hint
     * returned.
     */
    public int hintCounter = 0;
    /**
     * Holds ten entries at indexes 0 to 9, filled in the constructor. A non-negative counter never
     * yields an index outside that range, because getHint takes a single digit.
     */
    public String hints[];
    /**
     * Loaded by the constructor from bundled resources. An icon left null after a failed load is
     * passed to append unchanged, and the row then shows without an icon.
     */
    public Image imgHome, imgWork, imgOther, imgNotNow, imgPhoto, imgNoPhoto, imgInvitation, imgNotification, imgGeneric,
            imgPrivacySettings,
            imgNewFR,
            imgInviteFriends,
            imgJoinFriends,
            imgSearchFriends,
            imgCalendarEdit,
            imgAdvertiser,
            imgInfo,
            imgAge,
            imgNearby,
            imgName,
            imgUpdate,
            imgMale,
            imgFemale,
            imgCurrent,
            imgPast;
    /**
     * Remembers the flag from the last getPeopleNearbyList call. When it is true, each row of that
     * list starts with the person's distance.
     */
    public boolean useKM = false;

    /** Creates a new instance of UIMenus */
    public UIMenus() {
        // All ten slots must stay filled, because getHint can return any index from 0 to 9 and the
        // loading screen shows the result directly.
        hints = new String[10];
        hints[0] = "Ask you network operator for a 'mobile web bolt-on' then you can use AmigoMaps as much as you want for free!";
        hints[1] = "You can send a friend an alert of your current location. Just check the box on the submission screen";
        hints[2] = "You can set yourself to be invisible in the 'privacy settings'";
        hints[3] = "You can look up your friends in the 'find friend' section. Then send them an invite to join you";
        hints[4] = "You can invite friends from your phonebook to join AmigoMaps so you can find each other when out socialising";
        hints[5] = "Ask you network operator for a 'mobile web bolt-on' then you can use AmigoMaps as much as you want for free!";
        hints[6] = "Ask you network operator for a 'mobile web bolt-on' then you can use AmigoMaps as much as you want for free!";
        hints[7] = "If you lose your phone or re-install AmigoMaps we can recover your friends from your email address";
        hints[8] = "You can set your home and work addresses on the phone's memory to make location submission faster";
        hints[9] = "Ask you network operator for a 'mobile web bolt-on' then you can use AmigoMaps as much as you want for free!";
        // All resource images load inside one try block, so the first missing file stops the
        // sequence and every field after it stays null. The IOException is swallowed, so
        // construction still succeeds with partial icons.
        try {
            imgHome = Image.createImage("/Images/house.png");
            imgWork = Image.createImage("/Images/building.png");
            imgOther = Image.createImage("/Images/map.png");
            imgNotNow = Image.createImage("/Images/cancel.png");
            imgPhoto = Image.createImage("/Images/photo.png");
            imgInviteFriends = Image.createImage("/Images/user_comment.png");
            imgJoinFriends = Image.createImage("/Images/group_link.png");
            imgPrivacySettings = Image.createImage("/Images/group_key.png");
            imgNewFR = Image.createImage("/Images/new.png");
            imgSearchFriends = Image.createImage("/Images/zoom.png");
            imgAge = Image.createImage("/Images/text_list_numbers.png");
            imgNearby = Image.createImage("/Images/transmit_blue.png");
            imgName = Image.createImage("/Images/text_letterspacing.png");
            imgUpdate = Image.createImage("/Images/wand.png");
            imgAdvertiser = Image.createImage("/Images/user_gray.png");
            imgPast = Image.createImage("/Images/calendar.png");
            imgCurrent = Image.createImage("/Images/time.png");
            imgInfo = Image.createImage("/Images/information.png");
            imgInvitation = Image.createImage("/Images/email.png");
            imgNotification = Image.createImage("/Images/user_comment.png");
            imgNoPhoto = Image.createImage("/Images/photo_delete.png");
            imgMale = Image.createImage("/Images/male.png");
            imgFemale = Image.createImage("/Images/female.png");
            imgCalendarEdit = Image.createImage("/Images/calendar_edit.png");
            imgGeneric = Image.createImage("/Images/generic.png");
        } catch (java.io.IOException ioex) {
        }
    }

    /**
     * The form is returned with no commands and no listener, so the caller has to add any way to
     * act on it or leave it.
     */
    public Form getMyCurrentLocationScreen() {
        Form formGPS = new Form("@");
        return formGPS;
    }

    /**
     * Builds a three-box group for one friendship from its flags. Box 0 is checked when
     * user1Visible is "1", box 1 when user1WantsToSeeUser2 is "1", and box 2 always starts
     * unchecked. Any other flag value, "0" included, leaves the box clear. The group is returned
     * without a form, and the caller places it.
     */
    public ChoiceGroup setFriendSettingsCG(Friendship f, CommandListener cl, Command goCommand) {
        ChoiceGroup cg = new ChoiceGroup(f.firstName + " " + f.lastName, ChoiceGroup.MULTIPLE);
        cg.append("They see me", null);
        cg.append("I see them", null);
        cg.append("Delete friendship", null);
        // Both flags must be non-null strings, because compareTo is called on them and a null flag
        // would throw NullPointerException.
        if (f.user1Visible.compareTo("1") == 0) {
            cg.setSelectedIndex(0, true); // Friend sees me
        } else {
            cg.setSelectedIndex(0, false);
        }
        if (f.user1WantsToSeeUser2.compareTo("1") == 0) {
            cg.setSelectedIndex(1, true); // I see the friend
        } else {
            cg.setSelectedIndex(1, false);
        }
        return cg;

    }

    /**
     * Returns a new multiple-choice group with three fixed categories, all unchecked, at indexes 0
     * Cinemas, 1 Fast Food and 2 Clothes Shops. Callers read the selections by those indexes.
     */
    public ChoiceGroup setAdvertiserCategoriesWelcomeList(String userID, CommandListener cl, Command goCommand) {
        ChoiceGroup cg = new ChoiceGroup("Advertiser Categories", ChoiceGroup.MULTIPLE); // Set title
        cg.append("Cinemas", null);
        cg.append("Fast Food", null);
        cg.append("Clothes Shops", null);
        return cg;
    }

    /**
     * Builds a generic two-row menu into mainMenuList with row 0 preselected. Pressing a row and
     * pressing the go softkey both reach the listener as goCommand, which then tells the rows
     * apart with getSelectedIndex.
     */
    public List setTwoItemList(int screenNumber, String text1, String text2, CommandListener cl, Command goCommand) {
        mainMenuList = new List("AmigoMaps", List.IMPLICIT);
        mainMenuList.setTicker(new Ticker("Ticker test - explanation of what this list is for?"));
        mainMenuList.append(text1, null);
        mainMenuList.append(text2, null);
        mainMenuList.setSelectedIndex(0, true);
        mainMenuList.setCommandListener(cl);
        mainMenuList.addCommand(goCommand);
        // With goCommand as the select command, a press on a row reaches the listener as goCommand
        // instead of the default List.SELECT_COMMAND.
        mainMenuList.setSelectCommand(goCommand);
        mainMenuList.addCommand(homeCommand);
        mainMenuList.setCommandListener(cl);
        return mainMenuList;
    }

    /**
     * Same shape as setTwoItemList, but with three rows carrying the generic icon and no ticker.
     */
    public List setThreeItemList(int screenNumber, String text1, String text2, String text3, CommandListener cl, Command goCommand) {
        mainMenuList = new List("AmigoMaps", List.IMPLICIT);
        mainMenuList.append(text1, imgGeneric);
        mainMenuList.append(text2, imgGeneric);
        mainMenuList.append(text3, imgGeneric);
        mainMenuList.setSelectedIndex(0, true);
        mainMenuList.setCommandListener(cl);
        mainMenuList.addCommand(homeCommand);
        mainMenuList.addCommand(goCommand);
        mainMenuList.setSelectCommand(goCommand);
        return mainMenuList;
    }

    /**
     * Two-row menu where row 0 carries the current-time icon and row 1 the calendar icon. Both
     * rows fire friendsLocationsMenuOneGoCommand, and the handler branches on the selected index.
     */
    public List getFriendsLocationMenuOne(String text1, String text2, CommandListener cl) {
        friendsLocationMenuOne = new List("AmigoMaps", List.IMPLICIT);
        friendsLocationMenuOne.append(text1, imgCurrent);
        friendsLocationMenuOne.append(text2, imgPast);
        friendsLocationMenuOne.setSelectedIndex(0, true);
        friendsLocationMenuOne.setCommandListener(cl);
        friendsLocationMenuOne.addCommand(homeCommand);
        friendsLocationMenuOne.setFitPolicy(List.TEXT_WRAP_ON);
        friendsLocationMenuOne.addCommand(friendsLocationsMenuOneGoCommand);
        friendsLocationMenuOne.setSelectCommand(friendsLocationsMenuOneGoCommand);
        friendsLocationMenuOne.setCommandListener(cl);
        return friendsLocationMenuOne;
    }

    /**
     * Also writes friendsLocationMenuOne, so building this menu replaces the friends-location menu
     * held in that field. Its rows are told apart from that menu's by alertsMenuOneGoCommand.
     */
    public List getAlertsMenuOne(String text1, String text2, String text3, CommandListener cl) {
        friendsLocationMenuOne = new List("AmigoMaps", List.IMPLICIT);
        friendsLocationMenuOne.append(text1, imgPast);
        friendsLocationMenuOne.append(text2, imgInvitation);
        friendsLocationMenuOne.append(text3, imgNotification);
        friendsLocationMenuOne.setFitPolicy(List.TEXT_WRAP_ON);
        friendsLocationMenuOne.setSelectedIndex(0, true);
        friendsLocationMenuOne.setCommandListener(cl);
        friendsLocationMenuOne.addCommand(homeCommand);
        friendsLocationMenuOne.addCommand(alertsMenuOneGoCommand);
        friendsLocationMenuOne.setSelectCommand(alertsMenuOneGoCommand);
        friendsLocationMenuOne.setCommandListener(cl);
        return friendsLocationMenuOne;
    }

    /**
     * Lists one row per visible friend in array order, so row i is visibleFriends[i]. An empty
     * array produces a single hint row instead, and the handler must not map that row to a friend.
     * isPast selects which go command the list carries and so which handler runs.
     */
    public List getFriendsForPastFutureLocationList(boolean isPast, Friendship[] visibleFriends, CommandListener cl) {
        visibleFriendsForPastFutureLocationsList = new List("AmigoMaps", List.IMPLICIT);
        String detail;
        String friends = "";
        for (int i = 0; i < visibleFriends.length; i++) {
            detail = visibleFriends[i].firstName + " " + visibleFriends[i].lastName;
            visibleFriendsForPastFutureLocationsList.append(detail, imgGeneric);
        }
        // The placeholder keeps the list non-empty, so the setSelectedIndex(0) call below does not
        // throw IndexOutOfBoundsException.
        if (visibleFriends.length < 1) { // Add specific explanation of why no location
            visibleFriendsForPastFutureLocationsList.append("No records - check your privacy settings\n---\nFriends > Privacy settings", imgGeneric);

        }
        visibleFriendsForPastFutureLocationsList.setSelectedIndex(0, true);
        visibleFriendsForPastFutureLocationsList.addCommand(homeCommand);
        if (isPast) {
            visibleFriendsForPastFutureLocationsList.addCommand(visibleFriendsForPastLocationsGoCommand);
            visibleFriendsForPastFutureLocationsList.setSelectCommand(visibleFriendsForPastLocationsGoCommand);
        } else {
            visibleFriendsForPastFutureLocationsList.addCommand(visibleFriendsForFutureLocationsGoCommand);
            visibleFriendsForPastFutureLocationsList.setSelectCommand(visibleFriendsForFutureLocationsGoCommand);
        }
        visibleFriendsForPastFutureLocationsList.setCommandListener(cl);
        // Adding homeCommand a second time has no effect, because a Displayable ignores a command
        // it already holds.
        visibleFriendsForPastFutureLocationsList.addCommand(homeCommand);
        // Every row, placeholder included, is switched to the small bold font before the list is
        // returned.
        return formatListFontSmall(visibleFriendsForPastFutureLocationsList);
    }

    /**
     * Reloads five icons before building the menu, overwriting the constructor's copies of the
     * same resources. The first failed load stops the rest, and fields it did not reach keep their
     * earlier images.
     */
    public List getFriendsMenuOne(String text1, String text2, String text3, String text4, String text5, CommandListener cl) {
        // Set up cool icons //
        try {
            imgInviteFriends = Image.createImage("/Images/user_comment.png");
            imgJoinFriends = Image.createImage("/Images/group_link.png");
            imgPrivacySettings = Image.createImage("/Images/group_key.png");
            imgNewFR = Image.createImage("/Images/new.png");
            imgSearchFriends = Image.createImage("/Images/zoom.png");
        } catch (java.io.IOException ioex) {
        }
        System.out.println("HEREEEEEE");
        // The five rows follow the order of the five text arguments, each with its own icon. The
        // handler tells them apart by index 0 to 4.
        friendsMenuOne = new List("AmigoMaps", List.IMPLICIT);
        friendsMenuOne.append(text1, imgPrivacySettings);
        friendsMenuOne.append(text2, imgNewFR);
        friendsMenuOne.append(text3, imgInviteFriends);
        friendsMenuOne.append(text4, imgJoinFriends);
        friendsMenuOne.append(text5, imgSearchFriends);
        friendsMenuOne.setSelectedIndex(0, true);
        friendsMenuOne.setCommandListener(cl);
        friendsMenuOne.addCommand(homeCommand);
        friendsMenuOne.setFitPolicy(List.TEXT_WRAP_ON);
        friendsMenuOne.addCommand(friendsMenuOneGoCommand);
        friendsMenuOne.setSelectCommand(friendsMenuOneGoCommand);
        friendsMenuOne.setCommandListener(cl);
        return friendsMenuOne;
    }

    /**
     * Holds a single surname field, which the handler reads from lnLookUpText after
     * lookUpFriendCommand fires.
     */
    public Form sendFriendRequestScreen(CommandListener cl) {
        lookUpFriendForm = new Form("AmigoMaps");
        lnLookUpText = new TextField("Surname:", "", 100, TextField.ANY);
        lookUpFriendForm.append(lnLookUpText);
        lookUpFriendForm.addCommand(lookUpFriendCommand);
        lookUpFriendForm.addCommand(homeCommand);
        lookUpFriendForm.setCommandListener(cl);
        return lookUpFriendForm;
    }

    /**
     * Reuses age1Text for the interest text, so once this form is built age1Text no longer holds
     * an age bound.
     */
    public Form getInterestsChoiceScreen(CommandListener cl) {
        lookUpFriendForm = new Form("AmigoMaps");
        age1Text = new TextField("Interested in", "", 100, TextField.ANY);
        lookUpFriendForm.append(age1Text);
        lookUpFriendForm.addCommand(lookUpInterestsCommand);
        lookUpFriendForm.addCommand(homeCommand);
        lookUpFriendForm.setCommandListener(cl);
        return lookUpFriendForm;
    }

    /**
     * The defaults 16 and 61 pre-fill the age range. NUMERIC fields accept only digits, but the
     * user can still clear them or enter a lower bound above the upper one, so the reader must
     * handle empty or reversed values.
     */
    public Form getAgeGenderChoiceScreen(CommandListener cl) {
        lookUpFriendForm = new Form("AmigoMaps");
        age1Text = new TextField("Age from:", "16", 100, TextField.NUMERIC);
        age2Text = new TextField("Age to:", "61", 100, TextField.NUMERIC);
        lookUpFriendForm.append(age1Text);
        lookUpFriendForm.append(age2Text);
        cgGender = new ChoiceGroup("Gender:", ChoiceGroup.EXCLUSIVE);
        cgGender.append("Male", null);
        cgGender.append("Female", null);
        lookUpFriendForm.append(cgGender);
        lookUpFriendForm.addCommand(lookUpFriendAgeGenderCommand);
        lookUpFriendForm.addCommand(homeCommand);
        lookUpFriendForm.setCommandListener(cl);
        return lookUpFriendForm;
    }

    /**
     * Renders one two-line row per user: the optional distance followed by the name, then a "(pic)
     * " marker when hasMugShot is "1", followed by the motto. type decides which view-profile
     * command answers a selection, so one layout serves four searches. Row i is nearbyPeople[i]
     * unless the array was empty.
     */
    public List getPeopleNearbyList(User[] nearbyPeople, CommandListener cl, boolean useKM, String type) {
        this.useKM = useKM;
        nearbyPeopleList = new List("AmigoMaps", List.IMPLICIT);
        String detail, friends = "", picString = "";
        for (int i = 0; i < nearbyPeople.length; i++) {
            detail = "";
            // picString is set in both branches on every pass, so a marker never carries over from
            // the previous person.
            if (nearbyPeople[i].hasMugShot.equals("1")) {
                picString = "(pic) ";
            } else {
                picString = "";
            }
            // The distance string is prepended only when useKM is true. For example, distance
            // "1.2" with first name A and last name B gives "1.2 A B" on the first line.
            if (useKM) {
                detail = (nearbyPeople[i].distance + " " + nearbyPeople[i].firstName + " " + nearbyPeople[i].lastName);
                detail += "\n" + picString + nearbyPeople[i].motto;
            } else {
                detail = nearbyPeople[i].firstName + " " + nearbyPeople[i].lastName;
                detail += "\n" + picString + nearbyPeople[i].motto;
            }

            // Only the exact string "male" gets the male icon. Any other value, including "Male"
            // or an empty string, gets the female icon.
            if (nearbyPeople[i].gender.equals("male")) {
                nearbyPeopleList.append(detail, imgMale);
            } else {
                nearbyPeopleList.append(detail, imgFemale);
            }
        }
        if (nearbyPeople.length < 1) { // Add specific explanation of why no location
            nearbyPeopleList.append("No records", imgNotNow);
        }
        nearbyPeopleList.setFitPolicy(List.TEXT_WRAP_ON);
        nearbyPeopleList.setSelectedIndex(0, true);
        nearbyPeopleList.addCommand(homeCommand);
        // An unrecognised type leaves the list without a view-profile command and without a custom
        // select command, so a selection arrives as List.SELECT_COMMAND.
        if (type.equals("nearby")) {
            nearbyPeopleList.addCommand(nearbyPeopleViewProfile);
            nearbyPeopleList.setSelectCommand(nearbyPeopleViewProfile);
        } else if (type.equals("agegender")) {
            nearbyPeopleList.addCommand(ageGenderViewProfile);
            nearbyPeopleList.setSelectCommand(ageGenderViewProfile);
        } else if (type.equals("surname")) {
            nearbyPeopleList.addCommand(surnameViewProfile);
            nearbyPeopleList.setSelectCommand(surnameViewProfile);
        } else if (type.equals("interests")) {
            nearbyPeopleList.addCommand(interestsViewProfile);
            nearbyPeopleList.setSelectCommand(interestsViewProfile);
        }
        nearbyPeopleList.setCommandListener(cl);
        nearbyPeopleList.addCommand(homeCommand);
        return formatListFontSmall(nearbyPeopleList);
    }

    /**
     * Four fixed rows: 0 nearby, 1 age and gender, 2 name, 3 interests. Each one reaches the
     * handler as searchTypeListCommand, which branches on the selected index.
     */
    public List getChooseFindUserTypeList(CommandListener cl) {
        searchTypeList = new List("AmigoMaps", List.IMPLICIT);
        searchTypeList.append("Find people nearby", imgNearby);
        searchTypeList.append("Find people by age / gender", imgAge);
        searchTypeList.append("Find people by name", imgName);
        searchTypeList.append("Find people by interests", imgInfo);

        searchTypeList.setFitPolicy(List.TEXT_WRAP_ON);
        searchTypeList.setCommandListener(cl);
        searchTypeList.addCommand(searchTypeListCommand);
        searchTypeList.setSelectCommand(searchTypeListCommand);
        searchTypeList.addCommand(homeCommand);
        return searchTypeList;
    }

    /**
     * Shows each match as the name over the date of birth, so row i is friendLookUpResult[i]. With
     * no matches, the only row suggests sending an invite.
     */
    public List loadFriendLookUpList(String fn, String ln, User[] friendLookUpResult, CommandListener cl) {
        friendLookUpList = new List("AmigoMaps", List.IMPLICIT);
        String detail;
        String friendRequests = "";
        for (int i = 0; i < friendLookUpResult.length; i++) {
            detail = friendLookUpResult[i].firstName + " " + friendLookUpResult[i].lastName;
            detail += "\n" + friendLookUpResult[i].DOB;
            friendLookUpList.append(detail, imgGeneric);
        }
        // Exactly one of the two submit commands is added, so the handler can tell the no-result
        // case from a real match by which command fires.
        if (friendLookUpList.size() == 0) { // No results - send as email invite?
            friendLookUpList.append("No results try sending an invite", imgGeneric);
            friendLookUpList.addCommand(submitAppInviteBeginCommand);
        } else {
            friendLookUpList.setSelectedIndex(0, true);
            friendLookUpList.addCommand(submitFriendRequestCommand);
        }
        friendLookUpList.setFitPolicy(List.TEXT_WRAP_ON);
        friendLookUpList.addCommand(homeCommand);
        friendLookUpList.setCommandListener(cl);
        return friendLookUpList;
    }

    /**
     * Row 0 is always the add-new-event entry, so event futureLocations[i] sits at row i + 1 and
     * the handler must subtract one. Attendees and Delete are offered only when at least one event
     * exists, and they stay available even while row 0 is focused.
     */
    public List getMyEventsList(LocationListed[] futureLocations, CommandListener cl) {
        myFutureLocationList = new List("AmigoMaps", List.IMPLICIT);
        String friends = "";
        myFutureLocationList.append("Add new event", imgCalendarEdit);
        for (int i = 0; i < futureLocations.length; i++) {
            String appendString = "";
            appendString += futureLocations[i].dateTime + " \n";
            appendString += futureLocations[i].status;
            myFutureLocationList.append(appendString, imgPast);
        }

        myFutureLocationList.addCommand(myFutureLocationListGoCommand);
        myFutureLocationList.setSelectCommand(myFutureLocationListGoCommand);
        if (futureLocations.length > 0) {
            myFutureLocationList.addCommand(myFutureLocationSeeAttendeesCommand);
            myFutureLocationList.addCommand(myFutureLocationListDeleteCommand);
        }

        myFutureLocationList.setSelectedIndex(0, true);
        myFutureLocationList.setCommandListener(cl);
        myFutureLocationList.addCommand(homeCommand);
        myFutureLocationList.setFitPolicy(List.TEXT_WRAP_ON);
        return myFutureLocationList;
    }

    /**
     * Builds into myFutureLocationList, replacing any events list held there. Each row shows the
     * sender's initials and the status, then the time on a second line.
     */
    public List getMyNotificationList(LocationListed[] futureLocations, CommandListener cl) {
        myFutureLocationList = new List("AmigoMaps", List.IMPLICIT);
        String friends = "";
        for (int i = 0; i < futureLocations.length; i++) {
            String appendString = "";
            // Takes one character from each name, so a first name starting with A and a last name
            // starting with K give "A.K. " before the status. Both names must be non-empty,
            // because charAt(0) on an empty string throws StringIndexOutOfBoundsException.
            appendString += futureLocations[i].firstName.charAt(0) + "." + futureLocations[i].lastName.charAt(0) + ". " + futureLocations[i].status + " \n";
            appendString += futureLocations[i].dateTime;
            myFutureLocationList.append(appendString, imgGeneric);
        }
        // Delete is offered only when real rows exist. Without any, a placeholder row keeps the
        // later setSelectedIndex(0) valid.
        if (futureLocations.length > 0) {
            myFutureLocationList.addCommand(deleteNotificationCommand);
        } else {
            myFutureLocationList.append("No records", imgGeneric);
        }

        myFutureLocationList.setSelectedIndex(0, true);
        myFutureLocationList.setCommandListener(cl);
        myFutureLocationList.addCommand(homeCommand);
        myFutureLocationList.setFitPolicy(List.TEXT_WRAP_ON);
        return myFutureLocationList;
    }

    /**
     * Uses the same row layout as the notification list, but real rows get Accept and Reject
     * instead of Delete. Row i is futureLocations[i].
     */
    public List getMyInvitationList(LocationListed[] futureLocations, CommandListener cl) {
        myFutureLocationList = new List("AmigoMaps", List.IMPLICIT);
        String friends = "";
        for (int i = 0; i < futureLocations.length; i++) {
            String appendString = "";
            appendString += futureLocations[i].firstName.charAt(0) + "." + futureLocations[i].lastName.charAt(0) + ". " + futureLocations[i].status + " \n";
            appendString += futureLocations[i].dateTime;
            myFutureLocationList.append(appendString, imgGeneric);
        }
        if (futureLocations.length > 0) {
            myFutureLocationList.addCommand(acceptInvitationCommand);
            myFutureLocationList.addCommand(rejectInvitationCommand);
        } else {
            myFutureLocationList.append("No records", imgGeneric);
        }

        myFutureLocationList.setSelectedIndex(0, true);
        myFutureLocationList.setCommandListener(cl);
        myFutureLocationList.addCommand(homeCommand);
        myFutureLocationList.setFitPolicy(List.TEXT_WRAP_ON);
        return myFutureLocationList;
    }

    /**
     * A one-row menu whose single row is preselected, so the go command always has a selection to
     * act on.
     */
    public List getMyLocationMenuOne(String text1, CommandListener cl) {
        myLocationMenuOne = new List("AmigoMaps", List.IMPLICIT);
        myLocationMenuOne.append(text1, imgGeneric);
        myLocationMenuOne.setSelectedIndex(0, true);
        myLocationMenuOne.setCommandListener(cl);
        myLocationMenuOne.addCommand(homeCommand);
        myLocationMenuOne.addCommand(myLocationMenuOneGoCommand);
        myLocationMenuOne.setSelectCommand(myLocationMenuOneGoCommand);
        myLocationMenuOne.setCommandListener(cl);
        return myLocationMenuOne;
    }

    /**
     * mbUsed becomes the item's label, so the data estimate appears as the heading above the fixed
     * explanation. Home is the only command.
     */
    public Form getResetUserIDScreen(CommandListener cl, String mbUsed) {
        resetUserIDForm = new Form("AmigoMaps");
        StringItem si = new StringItem(mbUsed, "This is the estimate of the data transferred over WAP or GPRS this session which you will be " + "billed for by your operator. You can confirm this figure in your phone's 'call log'. " + "Most mobile network operators now give you a few Mb for free each month. They also offer unlimited mobile internet usage " + "for around \u00a37.50 per month");
        resetUserIDForm.append(si);
        resetUserIDForm.addCommand(homeCommand);
        resetUserIDForm.setCommandListener(cl);
        return resetUserIDForm;

    }

    /**
     * Reuses resetUserIDForm, replacing the data usage screen if it was held there. Home is the
     * only way out.
     */
    public Form getCopyrightForm(CommandListener cl) {
        resetUserIDForm = new Form("AmigoMaps");
        StringItem si = new StringItem("Copyright", "AmigoMaps is copyright (c) 2008 by Sam Sample. " + "This application is NOT affiliated with or officially supported by Yahoo or any of their partners. All maps displayed by the application are copyright by Yahoo.\n\n All list icons are supplied by Pat Placeholder. See www.famfamfam.com for icon set.");
        resetUserIDForm.append(si);
        resetUserIDForm.addCommand(homeCommand);
        resetUserIDForm.setCommandListener(cl);
        return resetUserIDForm;

    }

    /**
     * Same shape as setThreeItemList with a fourth generic row. screenNumber is not read.
     */
    public List setFourItemList(int screenNumber, String text1, String text2, String text3, String text4, CommandListener cl, Command goCommand) {
        mainMenuList = new List("AmigoMaps", List.IMPLICIT);
        mainMenuList.append(text1, imgGeneric);
        mainMenuList.append(text2, imgGeneric);
        mainMenuList.append(text3, imgGeneric);
        mainMenuList.append(text4, imgGeneric);
        mainMenuList.setSelectedIndex(0, true);
        mainMenuList.setCommandListener(cl);
        mainMenuList.addCommand(homeCommand);
        mainMenuList.addCommand(goCommand);
        mainMenuList.setSelectCommand(goCommand);
        return mainMenuList;
    }

    /**
     * Uses the same five icons in the same order as getFriendsMenuOne, but takes its go command
     * from the caller and writes mainMenuList instead of friendsMenuOne.
     */
    public List setFiveItemList(String text1, String text2, String text3, String text4, String text5, CommandListener cl, Command goCommand) {
        mainMenuList = new List("AmigoMaps", List.IMPLICIT);
        mainMenuList.append(text1, imgPrivacySettings);
        mainMenuList.append(text2, imgNewFR);
        mainMenuList.append(text3, imgInviteFriends);
        mainMenuList.append(text4, imgJoinFriends);
        mainMenuList.append(text5, imgSearchFriends);
        mainMenuList.setSelectedIndex(0, true);
        mainMenuList.setCommandListener(cl);
        mainMenuList.addCommand(homeCommand);
        mainMenuList.addCommand(goCommand);
        mainMenuList.setSelectCommand(goCommand);
        return mainMenuList;
    }

    /**
     * Eleven rows: the ten text arguments in order at indexes 0 to 9, then a fixed About row at
     * index 10. Eight icons are loaded locally on each call, and a failed load leaves that icon
     * and every later one null. A row press fires MenuOneGoCommand, and Exit is the only other
     * command.
     */
    public List setMainMenuListOne(String textTop, String text0, String text1, String text2, String text3, String text4, String text5, String text6, String text7, String text08, CommandListener cl) {
        Image img0 = null;
        Image img1 = null,
                img2 = null,
                img3 = null,
                img4 = null,
                img5 = null,
                img6 = null,
                imgTable = null;
        try {
            img0 = Image.createImage("/Images/email.png");
            img1 = Image.createImage("/Images/group2.png");
            img2 = Image.createImage("/Images/transmit.png");
            img3 = Image.createImage("/Images/calendar.png");
            img4 = Image.createImage("/Images/group_key.png");
            img5 = Image.createImage("/Images/wand.png");
            img6 = Image.createImage("/Images/camera.png");
            imgTable = Image.createImage("/Images/table.png");
        } catch (java.io.IOException ioex) {
        }
        mainMenuList = new List("AmigoMaps", List.IMPLICIT);
        // Concatenating "" turns a null argument into the text "null" instead of letting append
        // throw NullPointerException. Only the first five rows do this, and text5 to text08 are
        // passed through unchanged.
        mainMenuList.append(textTop + "", img0);
        mainMenuList.append(text0 + "", imgSearchFriends);
        mainMenuList.append(text1 + "", imgInviteFriends);
        mainMenuList.append(text2 + "", img1);
        mainMenuList.append(text3 + "", img2);
        mainMenuList.append(text4 + "", img3);
        mainMenuList.append(text5, img4);
        mainMenuList.append(text6, img5);
        mainMenuList.append(text7, img6);
        mainMenuList.append(text08, imgTable);
        mainMenuList.append("About\n (Copyright)", imgInfo);
        mainMenuList.setSelectedIndex(0, true);
        mainMenuList.setCommandListener(cl);
        mainMenuList.addCommand(exitCommand);
        mainMenuList.addCommand(MenuOneGoCommand);
        mainMenuList.setSelectCommand(MenuOneGoCommand);
        mainMenuList.setFitPolicy(List.TEXT_WRAP_ON);
        return mainMenuList;
    }

    /**
     * The input items land in fnText, lnText, emailText, mobileText, cgGender and dateField, where
     * the handler reads them after createNewUserCommand. The on-screen text counts those six
     * inputs.
     */
    public Form getNewUserForm(CommandListener cl) {
        form = new Form("AmigoMaps");
        StringItem si = new StringItem("Welcome to Amigo Maps \nPlease enter your details in the 6 fields below to create an account. " + "Your email address will be used for validation. " + "Your mobile number is optional but will be useful for recieving software updates. " + "Please enter mobile number *without* country code (e.g 0779xxxxxx for UK)", "");
        form.append(si);
        fnText = new TextField("First name:", "", 100, TextField.ANY);
        form.append(fnText);
        lnText = new TextField("Last name:", "", 100, TextField.ANY);
        form.append(lnText);
        emailText = new TextField("Email:", "", 100, TextField.ANY);
        form.append(emailText);
        mobileText = new TextField("Mobile:", "", 100, TextField.PHONENUMBER);
        form.append(mobileText);
        cgGender = new ChoiceGroup("Gender:", ChoiceGroup.EXCLUSIVE);
        cgGender.append("Male", null);
        cgGender.append("Female", null);
        form.append(cgGender);
        dateField = new DateField("Date of birth:", DateField.DATE);
        // The birth date starts at the current date, so submitting without changing it yields
        // today's date.
        java.util.Date now = new java.util.Date();
        dateField.setDate(now);
        form.append(dateField);
        StringItem si2 = new StringItem("", "You can add a photo of yourself and more prefences later in the 'edit profile' setting.");
        form.append(si2);
        form.addCommand(createNewUserCommand);
        form.addCommand(exitCommand);
        form.setCommandListener(cl);
        return form;
    }

    /**
     * Shows only instructions and an exit command, so the user cannot continue from this screen in
     * the same session.
     */
    public Form getPasswordValidationForm(User currentUser, CommandListener cl) {
        form = new Form("AmigoMaps");
        StringItem si = new StringItem("Validation", "Please close AmigoMaps and retrieve the password sent to you via email. " + "Then return to AmigoMaps to use the password as validation of your account.");
        form.append(si);
        form.addCommand(newUserExitCommand);
        form.setCommandListener(cl);
        return form;
    }

    /**
     * Uses a local form, so the shared form field keeps whatever screen it held before.
     */
    public Form getExitScreen(CommandListener cl, DataTransferMonitor dtm) {
        Form form = new Form("AmigoMaps");
        form.setCommandListener(cl);
        form.append("Are you sure?");
        // getMBUsed is read once when the dialog is built, so the usage figure does not change
        // while the dialog is shown.
        form.append("\n(" + dtm.getMBUsed() + ")");
        form.addCommand(exitCancelCommand);
        form.addCommand(finalExitCommand);
        return form;
    }

    /**
     * The message is appended after "Error code: " under a fixed heading about internet access.
     * Home is the only way out.
     */
    public Form getGenericErrorScreen(CommandListener cl, String message) {
        form = new Form("AmigoMaps");
        form.setCommandListener(cl);
        StringItem instructionLabel1 = new StringItem("Error - Are you sure you have internet access?", "Error code: " + message);
        instructionLabel1.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_BOTTOM);
        form.append(instructionLabel1);
        form.addCommand(homeCommand);
        return form;
    }

    /**
     * Shows message under a "Test screen" label with the same layout and Home command as the error
     * screen.
     */
    public Form getTestScreen(CommandListener cl, String message) {
        form = new Form("AmigoMaps");
        form.setCommandListener(cl);
        StringItem instructionLabel1 = new StringItem("Test screen", message);
        instructionLabel1.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_BOTTOM);
        form.append(instructionLabel1);
        form.addCommand(homeCommand);
        return form;
    }

    /**
     * Picks a hint from the first decimal digit of hintCounter, then increments the counter. Calls
     * 0 to 9 return hints 0 to 9 in order, calls 10 to 19 all return hint 1, calls 20 to 29 hint
     * 2, and calls 100 to 199 hint 1 again, so later hints repeat in long runs.
     */
    public String getHint() {
        Random random = new Random();
        // For hintCounter 37, String.valueOf gives "37" and substring(0, 1) gives "3", so hint 3
        // is returned and the counter becomes 38.
        String hintNumber = String.valueOf(hintCounter).substring(0, 1);
        hintCounter++;
        return hints[Integer.parseInt(hintNumber)];
    }

    /**
     * Row 0 is the new-user path and row 1 the existing-password path. Both fire
     * newExistingUserCommand, so the handler branches on the selected index.
     */
    public List getNewExistingUserList(CommandListener cl) {
        newExistingList = new List("AmigoMaps", List.IMPLICIT);
        newExistingList.append("I am new to AmigoMaps", imgUpdate);
        newExistingList.append("I have a password already", imgAdvertiser);

        newExistingList.setFitPolicy(List.TEXT_WRAP_ON);
        newExistingList.addCommand(newExistingUserCommand);
        newExistingList.setSelectCommand(newExistingUserCommand);
        newExistingList.addCommand(exitCommand);
        newExistingList.setCommandListener(cl);
        return newExistingList;
    }

    /**
     * Each call consumes one hint by advancing hintCounter, and reads the data usage figure only
     * once. The form has Exit but no Home, so it stays up until the user exits or the caller shows
     * another screen.
     */
    public Form getGenericLoadingText(CommandListener cl, DataTransferMonitor dataTransferMonitor) {
        form = new Form("AmigoMaps");
        form.setCommandListener(cl);
        // A non-interactive indefinite gauge in CONTINUOUS_RUNNING mode animates by itself, with
        // no value updates from the caller.
        Gauge indefiniteGauge = new Gauge("", false, Gauge.INDEFINITE, Gauge.CONTINUOUS_RUNNING);
        indefiniteGauge.setLayout(Item.LAYOUT_BOTTOM);
        form.append(indefiniteGauge);
        StringItem instructionLabel1 = new StringItem("", "Loading data...\n" + dataTransferMonitor.getMBUsed());
        form.append(instructionLabel1);
        StringItem instructionLabel2 = new StringItem("Hint", this.getHint());
        form.append(instructionLabel2);

        form.addCommand(exitCommand);
        return form;
    }

    /**
     * Shows the icon and a title with Connect and Exit. If the icon resource fails to load, img
     * stays null and the ImageItem shows nothing.
     */
    public Form getSplashScreen(CommandListener cl, String message) {
        Form form123 = new Form("AmigoMaps");
        Gauge indefiniteGauge = new Gauge("", false, Gauge.INDEFINITE, Gauge.CONTINUOUS_RUNNING);
        indefiniteGauge.setLayout(Item.LAYOUT_BOTTOM);
        StringItem instructionLabel1 = new StringItem("", "Loading data...\n");
        Image img = null;
        try {
            img = Image.createImage("/Images/AMicon.png");
        } catch (java.io.IOException ioex) {
        }
        StringItem instructionLabel = new StringItem("\n\n", "");

        instructionLabel.setLayout(Item.LAYOUT_CENTER);
        ImageItem ii = new ImageItem(null, img, ImageItem.LAYOUT_CENTER, null);
        form123.append(ii);
        StringItem instructionLabel2 = new StringItem("AmigoMaps (beta)", "");
        instructionLabel2.setLayout(Item.LAYOUT_CENTER);
        form123.append(instructionLabel2);
        form123.addCommand(connectToServerCommand);
        form123.setCommandListener(cl);
        // splashExitCommand is a separate object from exitCommand, so the handler can treat
        // leaving from the splash screen differently from other exits.
        form123.addCommand(splashExitCommand);
        return form123;
    }

    /**
     * Builds the status form that follows a current-location address choice. The handler reads
     * statusField, cgPublic, cgPhoto and index 0 of sendAlert after
     * submitFromAddressFormThreeCommand fires.
     */
    public Form getAddressFormThree(boolean isWorkHome, String status, CommandListener cl) {
        addressFormThree = new Form("AmigoMaps");
        statusField = new TextField("Status: (e.g. Lunch with John)", "", 100, TextField.ANY);
        addressFormThree.append(statusField);
        // Setting the text after append has the same result as passing it to the constructor. A
        // status longer than the 100-character maximum makes setString throw
        // IllegalArgumentException.
        statusField.setString(status);
        cgPublic = new ChoiceGroup("Privacy setting", ChoiceGroup.EXCLUSIVE);
        cgPublic.append("Friends only", null);
        cgPublic.append("Public", null);
        addressFormThree.append(cgPublic);
        cgPhoto = new ChoiceGroup("Add photo", ChoiceGroup.EXCLUSIVE);
        cgPhoto.append("Take new photo", null);
        cgPhoto.append("Load existing photo", null);
        cgPhoto.append("No Photo thanks", null);
        // Selecting "No Photo thanks" up front means that submitting without touching the group
        // skips both photo paths.
        cgPhoto.setSelectedIndex(2, true);
        addressFormThree.append(cgPhoto);
        sendAlert = new ChoiceGroup("SMS alert to friends", ChoiceGroup.MULTIPLE);
        // A single unlabeled box under the group title works as a yes/no checkbox, and index 0
        // selected means send the alert.
        sendAlert.append("", null);
        addressFormThree.append(sendAlert);
        addressFormThree.setCommandListener(cl);
        addressFormThree.addCommand(submitFromAddressFormThreeCommand);
        addressFormThree.addCommand(homeCommand);
        // Stored in the field and not only used locally, because the submit handler runs later and
        // needs to know which address path was taken.
        this.isWorkHome = isWorkHome;
        return addressFormThree;
    }

    /**
     * Builds the status form for a future entry. The handler reads statusField, dateField,
     * addToCalendar and attendableBox after submitFromaddressFormThreeFutureCommand fires.
     */
    public Form getAddressFormThreeFuture(String status, CommandListener cl) {
        addressFormThreeFuture = new Form("AmigoMaps");
        statusField = new TextField("Status: (e.g. Having lunch...)", "", 100, TextField.ANY);
        addressFormThreeFuture.append(statusField);
        statusField.setString(status);

        // Replaces dateField with a date-and-time field set to now, so the field no longer refers
        // to the new user form's birth date.
        dateField = new DateField("Time & Date", DateField.DATE_TIME);
        java.util.Date date = new java.util.Date(System.currentTimeMillis());
        dateField.setDate(date);
        addressFormThreeFuture.append(dateField);
        // A single unlabeled box, so index 0 selected means add the entry to the calendar.
        addToCalendar = new ChoiceGroup("Add to calendar:", ChoiceGroup.MULTIPLE);
        addToCalendar.append("", null);
        addressFormThreeFuture.append(addToCalendar);
        // Exclusive, so exactly one of the three rows is always selected. With no explicit call,
        // the first appended row, keep private, is the starting selection.
        attendableBox = new ChoiceGroup("Privacy setting:", ChoiceGroup.EXCLUSIVE);
        attendableBox.append("Keep private", null);
        attendableBox.append("Notify friends", null);
        attendableBox.append("Invite friends", null);
        addressFormThreeFuture.append(attendableBox);
        addressFormThreeFuture.setCommandListener(cl);
        addressFormThreeFuture.addCommand(homeCommand);
        addressFormThreeFuture.addCommand(submitFromaddressFormThreeFutureCommand);
        return addressFormThreeFuture;
    }

    /**
     * Street starts empty, while city and country come from stored values when rmsExists is true
     * and from fixed defaults otherwise. The three address lookup builders differ only in prompt,
     * command and form field, and all of them write the shared streetField, cityField and
     * countryField.
     */
    public Form getFindAddressFormOne(CommandListener cl, String cityIf_RMS, String countryIf_RMS, boolean rmsExists) {
        lookUpFindForm = new Form("AmigoMaps");
        StringItem stringItem = new StringItem("Address you want to find (e.g. 7 West street)", null);
        lookUpFindForm.append(stringItem);
        streetField = new TextField("Street", "", 100, TextField.ANY);
        lookUpFindForm.append(streetField);
        cityField = new TextField("City", "", 100, TextField.ANY);
        countryField = new TextField("Country", "", 100, TextField.ANY);
        // The stored values are used even when they are empty, and passing null to setString
        // clears the field.
        if (rmsExists) {
            cityField.setString(cityIf_RMS);
            countryField.setString(countryIf_RMS);
        } else {
            cityField.setString("London");
            countryField.setString("United Kingdom");
        }
        lookUpFindForm.append(cityField);
        lookUpFindForm.append(countryField);
        lookUpFindForm.addCommand(lookUpFindAddressCommand);
        lookUpFindForm.addCommand(homeCommand);
        lookUpFindForm.setCommandListener(cl);
        return lookUpFindForm;
    }

    /**
     * Rows are 0 Home, 1 Work and 2 Other, and each one fires addressFormOneNextCommand.
     */
    public List getAddressFormOne(boolean isFirstLoad, CommandListener cl) {
        homeWorkOtherlist = new List("AmigoMaps", List.IMPLICIT);
        homeWorkOtherlist.append("Home", imgHome);
        homeWorkOtherlist.append("Work", imgWork);
        homeWorkOtherlist.append("Other", imgOther);
        // Only on first load is a fourth row at index 3 added, letting the user skip the step, so
        // the handler must accept index 3 only in that case.
        if (isFirstLoad) {
            homeWorkOtherlist.append("I will do it later...", imgNotNow);
        }
        homeWorkOtherlist.setCommandListener(cl);
        homeWorkOtherlist.addCommand(addressFormOneNextCommand);
        homeWorkOtherlist.setSelectCommand(addressFormOneNextCommand);
        homeWorkOtherlist.addCommand(homeCommand);
        return homeWorkOtherlist;
    }

    /**
     * Form-based counterpart of getAddressFormOne: the choice is read from workHomeOtherCG with
     * the same index meaning, row 0 preselected, under a welcome note and an image. image may be
     * null, which gives an empty ImageItem.
     */
    public Form getAddressFormOneOLD(boolean isFirstLoad, String welcomeNote, CommandListener cl, Image image) {
        form = new Form("AmigoMaps");
        StringItem si = new StringItem("", welcomeNote);
        form.append(si);
        workHomeOtherCG = new ChoiceGroup("", ChoiceGroup.EXCLUSIVE);
        workHomeOtherCG.append("Home", null);
        workHomeOtherCG.append("Work", null);
        workHomeOtherCG.append("Other", null);
        if (isFirstLoad) {
            workHomeOtherCG.append("I will do it later...", null);
        }

        ImageItem ii = new ImageItem(null, image, ImageItem.LAYOUT_CENTER, null);
        form.append(ii);
        workHomeOtherCG.setSelectedIndex(0, true);
        form.append(workHomeOtherCG);
        form.setCommandListener(cl);
        form.addCommand(addressFormOneNextCommand);
        form.addCommand(homeCommand);
        return form;
    }

    /**
     * Same layout and prefill rules as getFindAddressFormOne, with its own prompt and
     * lookUpFutureAddressCommand, built into lookUpFutureForm.
     */
    public Form getFutureLocationLookUpForm(CommandListener cl, String cityIf_RMS, String countryIf_RMS, boolean rmsExists) {
        lookUpFutureForm = new Form("AmigoMaps");
        StringItem stringItem = new StringItem("Address you will be at (e.g. 7 West street)", null);
        lookUpFutureForm.append(stringItem);
        streetField = new TextField("Street", "", 100, TextField.ANY);
        lookUpFutureForm.append(streetField);
        cityField = new TextField("City", "", 100, TextField.ANY);
        countryField = new TextField("Country", "", 100, TextField.ANY);
        if (rmsExists) {
            cityField.setString(cityIf_RMS);
            countryField.setString(countryIf_RMS);
        } else {
            cityField.setString("London");
            countryField.setString("United Kingdom");
        }
        lookUpFutureForm.append(cityField);
        lookUpFutureForm.append(countryField);
        lookUpFutureForm.addCommand(lookUpFutureAddressCommand);
        lookUpFutureForm.addCommand(homeCommand);
        lookUpFutureForm.setCommandListener(cl);
        return lookUpFutureForm;
    }

    /**
     * Same layout and prefill rules as getFindAddressFormOne, with its own prompt and
     * lookUpOtherAddressCommand, built into lookUpOtherForm.
     */
    public Form getCurentLocationLookUpForm(CommandListener cl, String cityIf_RMS, String countryIf_RMS, boolean rmsExists) {
        lookUpOtherForm = new Form("AmigoMaps");
        StringItem stringItem = new StringItem("Current address (e.g. 7 West street)", null);
        lookUpOtherForm.append(stringItem);
        streetField = new TextField("Street", "", 100, TextField.ANY);
        lookUpOtherForm.append(streetField);
        cityField = new TextField("City", "", 100, TextField.ANY);
        countryField = new TextField("Country", "", 100, TextField.ANY);
        if (rmsExists) {
            cityField.setString(cityIf_RMS);
            countryField.setString(countryIf_RMS);
        } else {
            cityField.setString("London");
            countryField.setString("United Kingdom");
        }
        lookUpOtherForm.append(cityField);
        lookUpOtherForm.append(countryField);
        lookUpOtherForm.addCommand(lookUpOtherAddressCommand);
        lookUpOtherForm.addCommand(homeCommand);
        lookUpOtherForm.setCommandListener(cl);
        return lookUpOtherForm;
    }

    /**
     * Unlike the lookup forms, the three fields have no labels, and city and country always start
     * at fixed defaults with no stored values considered. The prompt line is the only guide to
     * which field is which.
     */
    public Form updateHomeAddressForm(CommandListener cl) {
        lookUpHomeForm = new Form("AmigoMaps");
        StringItem stringItem = new StringItem("Home address (e.g. 7 West street)", null);
        lookUpHomeForm.append(stringItem);
        streetField = new TextField("", "", 100, TextField.ANY);
        lookUpHomeForm.append(streetField);
        cityField = new TextField("", "", 100, TextField.ANY);
        cityField.setString("London");
        lookUpHomeForm.append(cityField);
        countryField = new TextField("", "", 100, TextField.ANY);
        countryField.setString("United Kingdom");
        lookUpHomeForm.append(countryField);
        lookUpHomeForm.addCommand(lookUpHomeAddressCommand);
        lookUpHomeForm.addCommand(homeCommand);
        lookUpHomeForm.setCommandListener(cl);
        return lookUpHomeForm;
    }

    /**
     * Mirrors updateHomeAddressForm with its own prompt and lookUpWorkAddressCommand, built into
     * lookUpWorkForm.
     */
    public Form updateWorkAddressForm(CommandListener cl) {
        lookUpWorkForm = new Form("AmigoMaps");
        StringItem stringItem = new StringItem("Work address (e.g. 7 West street),", null);
        lookUpWorkForm.append(stringItem);
        streetField = new TextField("", "", 100, TextField.ANY);
        lookUpWorkForm.append(streetField);
        cityField = new TextField("", "", 100, TextField.ANY);
        cityField.setString("London");
        lookUpWorkForm.append(cityField);
        countryField = new TextField("", "", 100, TextField.ANY);
        countryField.setString("United Kingdom");
        lookUpWorkForm.append(countryField);
        lookUpWorkForm.addCommand(lookUpWorkAddressCommand);
        lookUpWorkForm.addCommand(homeCommand);
        lookUpWorkForm.setCommandListener(cl);
        return lookUpWorkForm;
    }

    /**
     * Row i is addresses[i]: the street on the first line and the city on the second. isCurrent
     * decides which choose command fires on selection. The select command is set inside the loop,
     * so an empty array leaves none and makes setSelectedIndex(0) throw IndexOutOfBoundsException;
     * callers must pass at least one address.
     */
    public List getOtherAddressesFoundCurrentFutureLocation(Address[] addresses, CommandListener cl, boolean isCurrent) {
        addressesFoundList = new List("AmigoMaps", List.IMPLICIT);
        String friends = "";
        for (int i = 0; i < addresses.length; i++) {
            String appendString = "";
            // Underscores become spaces for display, so "7_West_street" shows as "7 West street".
            appendString += addresses[i].streetName.replace('_', ' ') + " \n";
            appendString += addresses[i].city;
            addressesFoundList.append(appendString, imgGeneric);
            // Setting the same select command on every pass has the same effect as setting it
            // once.
            if (isCurrent) {
                addressesFoundList.setSelectCommand(addressesFoundOTHERCurrrentLocationChooseListCommand);
            } else {
                addressesFoundList.setSelectCommand(addressesFoundOTHERFutureLocationChooseListCommand);
            }
        }
        addressesFoundList.setSelectedIndex(0, true);
        addressesFoundList.setCommandListener(cl);
        addressesFoundList.addCommand(homeCommand);
        addressesFoundList.setFitPolicy(List.TEXT_WRAP_ON);
        return addressesFoundList;
    }

    /**
     * Same row layout and the same non-empty requirement as
     * getOtherAddressesFoundCurrentFutureLocation, with a single fixed choose command and its own
     * list field.
     */
    public List getAddressesFoundForFindLocation(Address[] addresses, CommandListener cl) {
        addressesFoundForFindLocationList = new List("AmigoMaps", List.IMPLICIT);
        String friends = "";
        for (int i = 0; i < addresses.length; i++) {
            String appendString = "";
            appendString += addresses[i].streetName.replace('_', ' ') + " \n";
            appendString += addresses[i].city;
            addressesFoundForFindLocationList.append(appendString, imgGeneric);
            addressesFoundForFindLocationList.setSelectCommand(addressesFoundForFindLocationChooseListCommand);
        }
        addressesFoundForFindLocationList.setSelectedIndex(0, true);
        addressesFoundForFindLocationList.setCommandListener(cl);
        addressesFoundForFindLocationList.addCommand(homeCommand);
        addressesFoundForFindLocationList.setFitPolicy(List.TEXT_WRAP_ON);
        return addressesFoundForFindLocationList;
    }

    /**
     * Also writes addressesFoundList, replacing any other-address list held there. isHome selects
     * the HOME or the WORK choose command, and an empty array throws on setSelectedIndex(0) as in
     * the other result lists.
     */
    public List getWorkHomeAddressesFound(Address[] addresses, CommandListener cl, boolean isHome) {
        addressesFoundList = new List("AmigoMaps", List.IMPLICIT);
        String friends = "";
        for (int i = 0; i < addresses.length; i++) {
            String appendString = "";
            appendString += addresses[i].streetName.replace('_', ' ') + " \n";
            appendString += addresses[i].city;
            addressesFoundList.append(appendString, imgGeneric);
            if (isHome) {
                addressesFoundList.setSelectCommand(addressesFoundHOMEChooseListCommand);
            } else {
                addressesFoundList.setSelectCommand(addressesFoundWORKChooseListCommand);
            }
        }
        addressesFoundList.setSelectedIndex(0, true);
        addressesFoundList.setCommandListener(cl);
        addressesFoundList.addCommand(homeCommand);
        addressesFoundList.setFitPolicy(List.TEXT_WRAP_ON);
        return addressesFoundList;
    }

    /**
     * Scales image to size pixels wide, keeping the aspect ratio, by nearest-neighbour sampling.
     * For each target pixel it clips to that pixel and draws the whole source shifted so the
     * sampled source pixel lands there. For a 400 by 300 source and size 200, the height is 200 *
     * 300 / 400 = 150, and target pixel (10, 4) takes source pixel (20, 8) by drawing at (-10,
     * -4). Sources narrower than size are enlarged the same way, and a zero-width source makes the
     * division throw ArithmeticException.
     */
    private Image createThumbnail(Image image, int size) {
        int sourceWidth = image.getWidth();
        int sourceHeight = image.getHeight();

        // Specify the target size of the thumbnail here
        int thumbWidth = size;
        // A value of -1 marks the height as derived from the width. Because it is set just above,
        // the following branch always runs.
        int thumbHeight = -1;

        if (thumbHeight == -1) {
            thumbHeight = thumbWidth * sourceHeight / sourceWidth;
        }

        // Image.createImage(width, height) returns a mutable image filled with white, whose
        // Graphics can be drawn on.
        Image thumb = Image.createImage(thumbWidth, thumbHeight);
        Graphics g = thumb.getGraphics();

        for (int y = 0; y < thumbHeight; y++) {
            for (int x = 0; x < thumbWidth; x++) {
                // Clipping to a single pixel limits each drawImage call to that pixel, so the loop
                // makes one full-source draw call per target pixel, thumbWidth * thumbHeight calls
                // in total.
                g.setClip(x, y, 1, 1);
                int dx = x * sourceWidth / thumbWidth;
                int dy = y * sourceHeight / thumbHeight;
                g.drawImage(image, x - dx, y - dy, Graphics.LEFT | Graphics.TOP);
            }
        }

        // Image.createImage(Image) returns an immutable snapshot, so the returned thumbnail is
        // detached from the mutable drawing surface.
        Image immutableThumb = Image.createImage(thumb);
        return immutableThumb;
    }

    /**
     * Only first name, last name, motto and the email alert box are editable. About me, email,
     * password, mobile and birthday are shown as read-only text. A non-null img is appended at
     * full size, whereas the profile view thumbnails its image.
     */
    public Form getEditProfileScreen(CommandListener cl, User userForProfile, Image img) {
        editProfileForm = new Form("AmigoMaps");
        if (img != null) {
            editProfileForm.append(img);
        }
        fnText = new TextField("First Name:", "", 100, TextField.ANY);
        fnText.setString(userForProfile.firstName);
        editProfileForm.append(fnText);
        lnText = new TextField("Last Name:", "", 100, TextField.ANY);
        lnText.setString(userForProfile.lastName);
        editProfileForm.append(lnText);
        mottoText = new TextField("Motto", "", 100, TextField.ANY);
        mottoText.setString(userForProfile.motto);
        editProfileForm.append(mottoText);
        StringItem aboutMeSI = new StringItem("About Me", userForProfile.aboutMe);
        editProfileForm.append(aboutMeSI);
        emailSI = new StringItem("Email", userForProfile.email);
        editProfileForm.append(emailSI);

        recieveEmailAlerts = new ChoiceGroup("Recieve AmigoMaps email alerts", ChoiceGroup.MULTIPLE);
        recieveEmailAlerts.append("", null);
        // Only the exact string "1" checks the box. The user's recieveEmailAlerts must be
        // non-null, because equals is called on it.
        if (userForProfile.recieveEmailAlerts.equals("1")) {
            recieveEmailAlerts.setSelectedIndex(0, true);
        } else {
            recieveEmailAlerts.setSelectedIndex(0, false);
        }
        editProfileForm.append(recieveEmailAlerts);
        // The password appears as plain text in a StringItem, beside the other read-only details.
        StringItem passwordSI = new StringItem("Password", userForProfile.password);
        editProfileForm.append(passwordSI);
        StringItem mobSI = new StringItem("Mobile", userForProfile.mobile);
        editProfileForm.append(mobSI);
        StringItem bdaySI = new StringItem("Birthday", userForProfile.DOB);
        editProfileForm.append(bdaySI);
        editProfileForm.addCommand(updateUserProfileCommand);
        editProfileForm.addCommand(aboutMeCommand);
        editProfileForm.addCommand(cameraInstructionCommand);
        editProfileForm.addCommand(fileSystemMugShotInstructionCommand);
        editProfileForm.addCommand(homeCommand);
        editProfileForm.setCommandListener(cl);
        return editProfileForm;
    }

    /**
     * Shows a read-only profile, then picks its commands by type. Every search type uses
     * sendFriendRequestToNearby as its friend request command, while the message and back commands
     * differ per type. An unknown type gives a form with no commands.
     */
    public Form getUserProfileScreen(CommandListener cl, User userForProfile, Image img, String type) {
        editProfileForm = new Form("AmigoMaps");
        if (img != null) {
            // Any photo is reduced to a thumbnail 200 pixels wide with the same aspect ratio
            // before display.
            img = createThumbnail(img, 200);
            ImageItem ii = new ImageItem(null, img, ImageItem.LAYOUT_LEFT, null);
            editProfileForm.append(ii);
        }

        StringItem item1 = new StringItem("First name", userForProfile.firstName);
        editProfileForm.append(item1);
        StringItem item2 = new StringItem("Last name", userForProfile.lastName);
        editProfileForm.append(item2);
        StringItem itemA = new StringItem("Motto", userForProfile.motto);
        editProfileForm.append(itemA);
        StringItem itemB = new StringItem("About Me", userForProfile.aboutMe);
        editProfileForm.append(itemB);

        // The "nearby" and "agegender" branches add no Home command, so those profiles are left
        // only through their back commands.
        if (type.equals("nearby")) {
            editProfileForm.addCommand(backToNearbyList);
            editProfileForm.addCommand(sendFriendRequestToNearby);
            editProfileForm.addCommand(sendMessageToNearby);
        } else if (type.equals("agegender")) {
            editProfileForm.addCommand(backToAgeGenderList);
            editProfileForm.addCommand(sendFriendRequestToNearby);
            editProfileForm.addCommand(sendMessageToAgeGender);
        } else if (type.equals("surname")) {
            editProfileForm.addCommand(backToSurnameList);
            editProfileForm.addCommand(sendFriendRequestToNearby);
            editProfileForm.addCommand(sendMessageToSurname);
            editProfileForm.addCommand(homeCommand);
        } else if (type.equals("friendrequest")) {
            editProfileForm.addCommand(acceptFriendCommand);
            editProfileForm.addCommand(rejectFriendCommand);
            editProfileForm.addCommand(homeCommand);
        } else if (type.equals("myfriend")) {
            editProfileForm.addCommand(viewFriendOfFriendList);
            editProfileForm.addCommand(backToMyFriendList);

            editProfileForm.addCommand(homeCommand);
        } else if (type.equals("interests")) {
            editProfileForm.addCommand(backToInterestsList);
            editProfileForm.addCommand(sendFriendRequestToNearby);
            editProfileForm.addCommand(sendMessageToInterests);
            editProfileForm.addCommand(homeCommand);
        }
        editProfileForm.setCommandListener(cl);
        return editProfileForm;
    }

    /**
     * Row 0 is the Update entry, and when myCurrentLocation is non-null row 1 shows it, with past
     * locations after that. Past location i therefore sits at row i + 2 when a current location
     * exists and at row i + 1 when it does not, and the handler has to account for both cases.
     */
    public List getMyCurrentLocationList(LocationListed myCurrentLocation, CommandListener cl, LocationListed[] myPastLocations) {
        myCurrentLocationList = new List("AmigoMaps", List.IMPLICIT);
        String detail;
        Font f1 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        String pic = "";
        myCurrentLocationList.append("Update", imgUpdate);
        if (myCurrentLocation != null) {
            if (myCurrentLocation.hasImage.equals("1")) {
                pic = "(pic) ";
            }
            // Underscores in the address become spaces, and a "(pic) " prefix marks a current
            // location with an image.
            detail = pic + myCurrentLocation.address.replace('_', ' ');
            String hhMM = "(fix time and pic)";
            // Each '+' in the status is shown as a space, so "At+the+park" reads "At the park".
            detail += "\n" + hhMM + " " + myCurrentLocation.status.replace('+', ' ');
            if (myCurrentLocation.hasImage.equals("1")) {
                pic = "";
                myCurrentLocationList.append(detail, imgPhoto);
            } else {
                myCurrentLocationList.append(detail, imgOther);
            }
        }
        // Map, Photo and Update act on whichever row is focused, the Update row at index 0
        // included.
        myCurrentLocationList.addCommand(myCurrentLocationGoCommand);
        myCurrentLocationList.addCommand(myLocationsPhotoCommand);
        myCurrentLocationList.addCommand(myCurrentLocationUpdateCommand);
        String detail1;
        String detail2;
        String friends = "";
        // Each past location becomes one row with the status over the date and time, and the photo
        // icon when hasImage is "1".
        for (int i = 0; i < myPastLocations.length; i++) {
            String p = "";
            if (myPastLocations[i].hasImage.equals("1")) {
                p = "";
            }
            detail1 = p + myPastLocations[i].status + "\n";
            detail2 = myPastLocations[i].dateTime;
            String appendString = "";
            appendString += detail1;
            appendString += detail2;
            if (myPastLocations[i].hasImage.equals("1")) {
                myCurrentLocationList.append(appendString, imgPhoto);
            } else {
                myCurrentLocationList.append(appendString, imgOther);
            }
        }
        myCurrentLocationList.setSelectCommand(myCurrentLocationGoCommand);
        myCurrentLocationList.setSelectedIndex(0, true);
        myCurrentLocationList.setCommandListener(cl);
        myCurrentLocationList.addCommand(homeCommand);
        myCurrentLocationList.setFitPolicy(List.TEXT_WRAP_ON);
        return myCurrentLocationList;
    }

    /**
     * Removes the first dot and parses what remains as one integer. "51.501364" gives 51501364,
     * and "-0.123456" gives -123456, because "-0123456" parses despite the leading zero. The input
     * must contain a dot, otherwise substring(0, -1) throws. The results are comparable only
     * between strings with the same number of decimal places.
     */
    public long latLongLongBuilder(String latLong) {
        String latLongBack = latLong.substring(latLong.indexOf(".") + 1, latLong.length());
        String latLongFront = latLong.substring(0, latLong.indexOf("."));
        String latLongWithoutDot = latLongFront + latLongBack;
        long latLongLong = Long.parseLong(latLongWithoutDot);
        return latLongLong;
    }

    /**
     * Treats the integers from latLongLongBuilder as millionths of a degree, so each coordinate
     * needs exactly six decimal places. Each difference is converted to miles at 69 per degree on
     * both axes, and the straight-line length is cut to one decimal place with " m" appended.
     * Latitudes differing by 10000 millionths with equal longitudes give 0.01 * 69 = 0.69,
     * returned as "0.6 m".
     */
    public String getDistance(LocationListed myLocation, LocationListed friendsLocation) {
        String distance = "not set";
        long myLat = latLongLongBuilder(myLocation.latitude);
        long myLong = latLongLongBuilder(myLocation.longitude);

        long friendsLat = latLongLongBuilder(friendsLocation.latitude);
        long friendsLong = latLongLongBuilder(friendsLocation.longitude);
        long latDiff = myLat - friendsLat;
        long longDiff = myLong - friendsLong;

        // Dividing by 1000000.0, a double, keeps the fraction. Dividing the long by an integer
        // would truncate any difference under one degree to zero.
        double latDiffMiles = (latDiff / 1000000.0) * 69;
        double longDiffMiles = (longDiff / 1000000.0) * 69;

        double doubleDifference = Math.sqrt((latDiffMiles * latDiffMiles) + (longDiffMiles * longDiffMiles));
        String difference = "" + doubleDifference;
        // Keeping the characters up to indexOf(".") + 2 leaves one decimal digit without rounding,
        // so "12.3456" becomes "12.3".
        int end = difference.indexOf(".") + 2;
        difference = difference.substring(0, end);

        return difference + " m";
    }

    /**
     * One row per friend location: the time, distance and first name, then an optional "(pic) "
     * marker and the status, with the photo icon when hasImage is "1". When sponsoredLinks is
     * non-null, a header row and one row per link follow, so rows after the friends, or after the
     * placeholder when there are none, are not friend entries.
     */
    public List getFriendsCurrentLocationsList(boolean myLocationSet, LocationListed myCurrentLocation, LocationListed[] friendsCurrentLocations,
            CommandListener cl, String orderBy, LocationListed[] sponsoredLinks) {
        friendsCurrentLocationList = new List("AmigoMaps", List.IMPLICIT);
        String detail;
        for (int i = 0; i < friendsCurrentLocations.length; i++) {
            String distance = friendsCurrentLocations[i].distance;
            String dateTime = friendsCurrentLocations[i].dateTime;
            // Takes the five characters before the last colon, so "... 14:32:10" gives "14:32".
            // dateTime must have its last colon at index 5 or later, otherwise substring throws.
            int hhMMStart = dateTime.lastIndexOf(':') - 5;
            int hhMMEnd = dateTime.lastIndexOf(':');
            String hhMM = dateTime.substring(hhMMStart, hhMMEnd);
            String myLoc = "";
            String p = "";
            if (friendsCurrentLocations[i].hasImage.equals("1")) {
                p = "(pic) ";
                detail = hhMM + " " + distance + " " + friendsCurrentLocations[i].firstName;
                detail += "\n" + p + friendsCurrentLocations[i].status;
                friendsCurrentLocationList.append(detail, imgPhoto);
            } else {
                detail = hhMM + " " + distance + " " + friendsCurrentLocations[i].firstName;
                detail += "\n" + p + friendsCurrentLocations[i].status;
                friendsCurrentLocationList.append(detail, imgOther);
            }

        }
        // With no friends, the placeholder sits at row 0 and the Map and Photo commands stay
        // attached to the list.
        if (friendsCurrentLocations.length < 1) {
            friendsCurrentLocationList.append("No friends found", imgNotNow);
        }
        friendsCurrentLocationList.addCommand(seeFriendsCurrentMapCommand);
        friendsCurrentLocationList.addCommand(seeFriendsCurrentImageCommand);
        friendsCurrentLocationList.setSelectCommand(seeFriendsCurrentMapCommand);
        // A null sponsoredLinks skips the whole sponsored block, header row included.
        if (sponsoredLinks != null) {
            friendsCurrentLocationList.append("Sponsored links below\n(Click for explanation)", imgInfo);
            for (int i = 0; i < sponsoredLinks.length; i++) {
                String distance = sponsoredLinks[i].distance;
                String myLoc = "";
                String p = "";
                if (sponsoredLinks[i].hasImage.equals("1")) {
                    p = "(pic) ";
                }
                detail = distance + " " + sponsoredLinks[i].firstName;
                detail += "\n" + p + sponsoredLinks[i].status;
                friendsCurrentLocationList.append(detail, imgAdvertiser);
            }
        }
        // Runs after every row has been appended, so the sponsored rows get the same small bold
        // font as the friend rows.
        for (int i = 0; i < friendsCurrentLocationList.size(); i++) {
            Font f1 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
            friendsCurrentLocationList.setFont(i, f1);
        }
        friendsCurrentLocationList.setSelectedIndex(0, true);
        friendsCurrentLocationList.setCommandListener(cl);
        friendsCurrentLocationList.addCommand(homeCommand);
        friendsCurrentLocationList.setFitPolicy(List.TEXT_WRAP_ON);
        return friendsCurrentLocationList;
    }

    /**
     * Rows show the distance, the note count and a shortened status; the poster's name appears
     * only on sponsored rows. Unlike the friends list, the sponsored header is always added and
     * sponsoredLinks is read without a null check, so callers must pass an array, which may be
     * empty.
     */
    public List getPublicLocationsList(boolean myLocationSet, LocationListed myCurrentLocation, LocationListed[] publicLocations, CommandListener cl,
            String orderBy, LocationListed[] sponsoredLinks) {
        publicLocationList = new List("AmigoMaps", List.IMPLICIT);
        String detail;
        for (int i = 0; i < publicLocations.length; i++) {
            String distance = publicLocations[i].distance;
            String dateTime = publicLocations[i].dateTime;
            int hhMMStart = dateTime.lastIndexOf(':') - 5;
            int hhMMEnd = dateTime.lastIndexOf(':');
            String hhMM = dateTime.substring(hhMMStart, hhMMEnd);
            String myLoc = "";
            String status = "";
            String p = "";
            // Statuses longer than 15 characters are cut, so the 22-character "Lunch at the
            // riverside" becomes "Lunch at the ri...". A status of exactly 15 characters is kept
            // whole.
            if (publicLocations[i].status.length() > 15) {
                status = publicLocations[i].status.substring(0, 15) + "...";
            } else {
                status = publicLocations[i].status;
            }
            if (publicLocations[i].hasImage.equals("1")) {
                detail = distance + " (" + publicLocations[i].commentCount + " notes)";
                detail += "\n" + status;
                publicLocationList.append(detail, imgPhoto);
            } else {
                detail = distance + " (" + publicLocations[i].commentCount + " notes)";
                detail += "\n" + status;
                publicLocationList.append(detail, imgOther);
            }
            // These commands are added on every pass, but a repeated addCommand is ignored, so
            // each appears once. With no public locations they are never added, and the list has
            // no Map or Photo command.
            publicLocationList.addCommand(seePublicMapCommand);
            publicLocationList.addCommand(seePublicPhotoImageCommand);
            publicLocationList.setSelectCommand(seePublicMapCommand);

        }
        if (publicLocations.length < 1) {
            publicLocationList.append("No data found", imgNotNow);
        }
        // The header always follows the public rows and the placeholder, so sponsored rows start
        // at index publicLocations.length + 1, or at index 2 when there are no public locations.
        publicLocationList.append("(public) Sponsored links below\n(Click for explanation)", imgInfo);
        for (int i = 0; i < sponsoredLinks.length; i++) {
            String distance = sponsoredLinks[i].distance;
            String myLoc = "";
            String p = "";
            if (sponsoredLinks[i].hasImage.equals("1")) {
                p = "(pic) ";
            }
            detail = distance + " " + sponsoredLinks[i].firstName;
            detail += "\n" + p + sponsoredLinks[i].status;
            publicLocationList.append(detail, imgAdvertiser);
        }
        for (int i = 0; i < publicLocationList.size(); i++) {
            Font f1 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
            publicLocationList.setFont(i, f1);
        }
        publicLocationList.setSelectedIndex(0, true);
        publicLocationList.setCommandListener(cl);
        publicLocationList.addCommand(homeCommand);
        publicLocationList.setFitPolicy(List.TEXT_WRAP_ON);
        return publicLocationList;
    }

    /**
     * Shows the address in small bold type above the map image from locationListed.map. A null map
     * gives an empty ImageItem, and the zoom and back commands are left for the handler to act on.
     */
    public Form getFindLocationMap(LocationListed locationListed, CommandListener cl) {
        ImageItem ii = new ImageItem(null, locationListed.map, ImageItem.LAYOUT_DEFAULT, null);
        locationFoundForm = new Form("AmigoMaps");
        locationFoundForm.setCommandListener(cl);
        StringItem instructionLabel3 = new StringItem(" ", locationListed.address.replace('_', ' '));
        locationFoundForm.append(instructionLabel3);
        Font f1 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        instructionLabel3.setFont(f1);
        locationFoundForm.append(ii);
        locationFoundForm.addCommand(locationFoundZoomInCommand);
        locationFoundForm.addCommand(locationFoundZoomOutCommand);
        locationFoundForm.addCommand(backToLocationsFoundListCommand);
        locationFoundForm.addCommand(homeCommand);
        return locationFoundForm;
    }

    /**
     * Sponsored entries show only the name, time, address, status and map. Other entries also show
     * the comment count above the map and the whole comment thread below it, with an Add note
     * command. The zoom, back and Home commands are added in both cases.
     */
    public Form getPublicCurrentMap(LocationListed locationListed, CommandListener cl, boolean isSponsored) {
        ImageItem ii = new ImageItem(null, locationListed.map, ImageItem.LAYOUT_DEFAULT, null);
        publicCurrentMapForm = new Form("AmigoMaps");
        publicCurrentMapForm.setCommandListener(cl);
        StringItem instructionLabel1 = new StringItem("", locationListed.firstName + " \n" + locationListed.dateTime + "\n");
        publicCurrentMapForm.append(instructionLabel1);
        StringItem instructionLabel3 = new StringItem("", locationListed.address.replace('_', ' ') + " \n");
        publicCurrentMapForm.append(instructionLabel3);
        StringItem instructionLabel2 = new StringItem("", locationListed.status);
        publicCurrentMapForm.append(instructionLabel2);
        Font f1 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        // The count and the thread are both gated on isSponsored, so the comments array is read
        // only for entries that are not sponsored.
        if (!isSponsored) {
            StringItem instructionLabel4 = new StringItem("", locationListed.commentCount + " Comments (see below)");
            publicCurrentMapForm.append(instructionLabel4);
            instructionLabel4.setFont(f1);
        }
        instructionLabel1.setFont(f1);
        instructionLabel2.setFont(f1);
        instructionLabel3.setFont(f1);
        publicCurrentMapForm.append(ii);
        if (!isSponsored) {
            StringItem commentsStringItem = new StringItem("", "");
            String commentString = "";
            // For entries that are not sponsored, comments must be non-null. Each comment adds a
            // blank line, its date, the author's name and its text to one string, and an empty
            // array leaves the thread item blank.
            for (int i = 0; i < locationListed.comments.length; i++) {
                AMComment comment = locationListed.comments[i];
                commentString += "\n\n" + comment.dateTime;
                commentString += "\n" + comment.fromFirstName + " " + comment.fromLastName;
                commentString += "\n" + comment.commentText;
            }
            commentsStringItem.setText(commentString);

            commentsStringItem.setFont(f1);
            publicCurrentMapForm.append(commentsStringItem);
            publicCurrentMapForm.addCommand(cmdAddComment);
        }


        publicCurrentMapForm.addCommand(publicMapZoomInCommand);
        publicCurrentMapForm.addCommand(publicMapZoomOutCommand);
        publicCurrentMapForm.addCommand(backToPublicLocationListCommand);
        publicCurrentMapForm.addCommand(homeCommand);
        return publicCurrentMapForm;
    }

    /**
     * Like getPublicCurrentMap, but with a 200-pixel-wide thumbnail of the photo at the top when
     * one exists, no map and no zoom commands, and an extra Save photo command.
     */
    public Form getPublicCurrentPhoto(LocationListed locationListed, CommandListener cl, boolean isSponsored) {
        publicCurrentPhotoForm = new Form("AmigoMaps");
        if (locationListed.photo != null) {

            Image image = locationListed.photo;
            image = createThumbnail(image, 200);
            ImageItem ii = new ImageItem(null, image, ImageItem.LAYOUT_DEFAULT, null);
            publicCurrentPhotoForm.append(ii);
        }
        publicCurrentPhotoForm.setCommandListener(cl);
        StringItem instructionLabel1 = new StringItem("", "\n" + locationListed.firstName + " \n" + locationListed.dateTime + "\n");
        publicCurrentPhotoForm.append(instructionLabel1);
        StringItem instructionLabel3 = new StringItem("", locationListed.address.replace('_', ' ') + " \n");
        publicCurrentPhotoForm.append(instructionLabel3);
        StringItem instructionLabel2 = new StringItem("", locationListed.status);
        publicCurrentPhotoForm.append(instructionLabel2);
        Font f1 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        if (!isSponsored) {
            StringItem instructionLabel4 = new StringItem("", locationListed.commentCount + " Comments (see below)");
            publicCurrentPhotoForm.append(instructionLabel4);
            instructionLabel4.setFont(f1);
        }
        instructionLabel1.setFont(f1);
        instructionLabel2.setFont(f1);
        instructionLabel3.setFont(f1);
        if (!isSponsored) {
            StringItem commentsStringItem = new StringItem("", "");
            String commentString = "";
            for (int i = 0; i < locationListed.comments.length; i++) {
                AMComment comment = locationListed.comments[i];
                commentString += "\n\n" + comment.dateTime;
                commentString += "\n" + comment.fromFirstName + " " + comment.fromLastName;
                commentString += "\n" + comment.commentText;
            }
            commentsStringItem.setText(commentString);

            commentsStringItem.setFont(f1);
            publicCurrentPhotoForm.append(commentsStringItem);
            publicCurrentPhotoForm.addCommand(cmdAddComment);
        }
        publicCurrentPhotoForm.addCommand(backToPublicLocationListCommand);
        publicCurrentPhotoForm.addCommand(homeCommand);
        publicCurrentPhotoForm.addCommand(savePhotoCommand);
        return publicCurrentPhotoForm;
    }

    /**
     * Builds into friendCurrentMapForm, which the friend photo views, the past and future friend
     * maps and the user's own photo view also use, so only one of these screens is held at a time.
     * The handler tells them apart by their back and zoom commands.
     */
    public Form getFriendCurrentMap(LocationListed locationListed, CommandListener cl) {
        ImageItem ii = new ImageItem(null, locationListed.map, ImageItem.LAYOUT_DEFAULT, null);
        friendCurrentMapForm = new Form("AmigoMaps");
        friendCurrentMapForm.setCommandListener(cl);
        StringItem instructionLabel1 = new StringItem("", locationListed.firstName + " \n" + locationListed.dateTime + "\n");
        friendCurrentMapForm.append(instructionLabel1);
        StringItem instructionLabel3 = new StringItem("", locationListed.address.replace('_', ' ') + " \n");
        friendCurrentMapForm.append(instructionLabel3);
        StringItem instructionLabel2 = new StringItem("", locationListed.status);
        friendCurrentMapForm.append(instructionLabel2);
        Font f1 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        instructionLabel1.setFont(f1);
        instructionLabel2.setFont(f1);
        instructionLabel3.setFont(f1);
        friendCurrentMapForm.append(ii);
        friendCurrentMapForm.addCommand(friendCurrentMapZoomInCommand);
        friendCurrentMapForm.addCommand(friendCurrentMapZoomOutCommand);
        friendCurrentMapForm.addCommand(backToCurrentFriendLocationListCommand);
        friendCurrentMapForm.addCommand(homeCommand);
        return friendCurrentMapForm;
    }

    /**
     * Same text layout as the friend map, but with the thumbnail first and Save photo in place of
     * the zoom commands.
     */
    public Form getFriendCurrentPhoto(LocationListed locationListed, CommandListener cl) {
        friendCurrentMapForm = new Form("AmigoMaps");
        if (locationListed.photo != null) {
            Image image = locationListed.photo;
            image = createThumbnail(image, 200);
            ImageItem ii = new ImageItem(null, image, ImageItem.LAYOUT_DEFAULT, null);
            friendCurrentMapForm.append(ii);
        }
        friendCurrentMapForm.setCommandListener(cl);
        StringItem instructionLabel1 = new StringItem("", "\n" + locationListed.firstName + " \n" + locationListed.dateTime + "\n");
        friendCurrentMapForm.append(instructionLabel1);
        StringItem instructionLabel3 = new StringItem("", locationListed.address.replace('_', ' ') + " \n");
        friendCurrentMapForm.append(instructionLabel3);
        StringItem instructionLabel2 = new StringItem("", locationListed.status);
        friendCurrentMapForm.append(instructionLabel2);
        Font f1 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

        instructionLabel1.setFont(f1);
        instructionLabel2.setFont(f1);
        instructionLabel3.setFont(f1);
        friendCurrentMapForm.addCommand(backToCurrentFriendLocationListCommand);
        friendCurrentMapForm.addCommand(homeCommand);
        friendCurrentMapForm.addCommand(savePhotoCommand);
        return friendCurrentMapForm;
    }

    /**
     * Differs from getFriendCurrentPhoto only in its back command, which returns to the one-friend
     * past list.
     */
    public Form getFriendPastPhoto(LocationListed locationListed, CommandListener cl) {
        friendCurrentMapForm = new Form("AmigoMaps");
        if (locationListed.photo != null) {
            Image image = locationListed.photo;
            image = createThumbnail(image, 200);
            ImageItem ii = new ImageItem(null, image, ImageItem.LAYOUT_DEFAULT, null);
            friendCurrentMapForm.append(ii);
        }
        friendCurrentMapForm.setCommandListener(cl);
        StringItem instructionLabel1 = new StringItem("", "\n" + locationListed.firstName + " \n" + locationListed.dateTime + "\n");
        friendCurrentMapForm.append(instructionLabel1);
        StringItem instructionLabel3 = new StringItem("", locationListed.address.replace('_', ' ') + " \n");
        friendCurrentMapForm.append(instructionLabel3);
        StringItem instructionLabel2 = new StringItem("", locationListed.status);
        friendCurrentMapForm.append(instructionLabel2);
        Font f1 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

        instructionLabel1.setFont(f1);
        instructionLabel2.setFont(f1);
        instructionLabel3.setFont(f1);
        friendCurrentMapForm.addCommand(backToOneFriendsPastLocationsListCommand);
        friendCurrentMapForm.addCommand(homeCommand);
        friendCurrentMapForm.addCommand(savePhotoCommand);
        return friendCurrentMapForm;
    }

    /**
     * Lays out the thumbnail with Item.LAYOUT_EXPAND and offers no Save photo. Its back command
     * returns to the user's own locations list.
     */
    public Form getMyLocationPhoto(LocationListed locationListed, CommandListener cl) {
        friendCurrentMapForm = new Form("AmigoMaps");
        if (locationListed.photo != null) {
            Image image = locationListed.photo;
            image.getHeight();
            image.getWidth();
            image = createThumbnail(image, 200);
            ImageItem ii2 = new ImageItem(null, image, Item.LAYOUT_EXPAND, null);
            friendCurrentMapForm.append(ii2);
        }
        friendCurrentMapForm.setCommandListener(cl);
        StringItem instructionLabel1 = new StringItem("", "\n" + locationListed.firstName + " \n" + locationListed.dateTime + "\n");
        friendCurrentMapForm.append(instructionLabel1);
        StringItem instructionLabel3 = new StringItem("", locationListed.address.replace('_', ' ') + " \n");
        friendCurrentMapForm.append(instructionLabel3);
        StringItem instructionLabel2 = new StringItem("", locationListed.status);
        friendCurrentMapForm.append(instructionLabel2);
        Font f1 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

        instructionLabel1.setFont(f1);
        instructionLabel2.setFont(f1);
        instructionLabel3.setFont(f1);
        friendCurrentMapForm.addCommand(backToMyLocationsListCommand);
        friendCurrentMapForm.addCommand(homeCommand);
        return friendCurrentMapForm;
    }

    /**
     * Same layout as the friend map, with its own form field, zoom commands and a back command to
     * the user's current location list.
     */
    public Form getMyCurrentMap(LocationListed locationListed, CommandListener cl) {
        ImageItem ii = new ImageItem(null, locationListed.map, ImageItem.LAYOUT_DEFAULT, null);
        myCurrentMapForm = new Form("AmigoMaps");
        myCurrentMapForm.setCommandListener(cl);
        StringItem instructionLabel1 = new StringItem("", locationListed.firstName + "\n" + locationListed.dateTime + "\n");
        myCurrentMapForm.append(instructionLabel1);
        StringItem instructionLabel3 = new StringItem("", locationListed.address.replace('_', ' ') + "\n");
        myCurrentMapForm.append(instructionLabel3);
        StringItem instructionLabel2 = new StringItem("", locationListed.status);
        myCurrentMapForm.append(instructionLabel2);
        Font f1 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        instructionLabel1.setFont(f1);
        instructionLabel2.setFont(f1);
        instructionLabel3.setFont(f1);
        myCurrentMapForm.append(ii);
        myCurrentMapForm.addCommand(myCurrentMapZoomInCommand);
        myCurrentMapForm.addCommand(myCurrentMapZoomOutCommand);
        myCurrentMapForm.addCommand(backToMyCurrentLocationListCommand);
        myCurrentMapForm.addCommand(homeCommand);
        return myCurrentMapForm;
    }

    /**
     * Uses friendCurrentMapForm like the other friend views. Its zoom and back commands are
     * specific to past entries.
     */
    public Form getFriendPastMap(LocationListed locationListed, CommandListener cl) {
        ImageItem ii = new ImageItem(null, locationListed.map, ImageItem.LAYOUT_DEFAULT, null);
        friendCurrentMapForm = new Form("AmigoMaps");
        friendCurrentMapForm.setCommandListener(cl);
        StringItem instructionLabel1 = new StringItem("", locationListed.firstName + "\n" + locationListed.dateTime + "\n");
        friendCurrentMapForm.append(instructionLabel1);
        StringItem instructionLabel3 = new StringItem("", locationListed.address.replace('_', ' ') + "\n");
        friendCurrentMapForm.append(instructionLabel3);
        StringItem instructionLabel2 = new StringItem("", locationListed.status);
        friendCurrentMapForm.append(instructionLabel2);
        Font f1 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        instructionLabel1.setFont(f1);
        instructionLabel2.setFont(f1);
        instructionLabel3.setFont(f1);
        friendCurrentMapForm.append(ii);
        friendCurrentMapForm.addCommand(friendPastMapZoomInCommand);
        friendCurrentMapForm.addCommand(friendPastMapZoomOutCommand);
        friendCurrentMapForm.addCommand(backToOneFriendsPastLocationsListCommand);
        friendCurrentMapForm.addCommand(homeCommand);
        return friendCurrentMapForm;
    }

    /**
     * Uses friendCurrentMapForm as well. Its zoom and back commands are specific to future
     * entries.
     */
    public Form getFriendFutureMap(LocationListed locationListed, CommandListener cl) {
        ImageItem ii = new ImageItem(null, locationListed.map, ImageItem.LAYOUT_DEFAULT, null);
        friendCurrentMapForm = new Form("AmigoMaps");
        friendCurrentMapForm.setCommandListener(cl);
        StringItem instructionLabel1 = new StringItem("", locationListed.firstName + "\n" + locationListed.dateTime + "\n");
        friendCurrentMapForm.append(instructionLabel1);
        StringItem instructionLabel3 = new StringItem("", locationListed.address.replace('_', ' ') + "\n");
        friendCurrentMapForm.append(instructionLabel3);
        StringItem instructionLabel2 = new StringItem("", locationListed.status);
        friendCurrentMapForm.append(instructionLabel2);
        Font f1 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        instructionLabel1.setFont(f1);
        instructionLabel2.setFont(f1);
        instructionLabel3.setFont(f1);
        friendCurrentMapForm.append(ii);
        friendCurrentMapForm.addCommand(friendFutureMapZoomInCommand);
        friendCurrentMapForm.addCommand(friendFutureMapZoomOutCommand);
        friendCurrentMapForm.addCommand(backToOneFriendsFutureLocationsListCommand);
        friendCurrentMapForm.addCommand(homeCommand);
        return friendCurrentMapForm;
    }

    /**
     * The details go into StringItem labels with empty text, so they render in the label style.
     * There is no Home command here, and Yes and No are the only ways out.
     */
    public Form getConfirmDeleteFutureLocationScreen(LocationListed futureLocationToDelete, CommandListener cl) {
        deleteFutureLocationForm = new Form("AmigoMaps");
        deleteFutureLocationForm.setCommandListener(cl);
        StringItem instructionLabel0 = new StringItem("Are you sure you wish to delete this entry?\n\n", "");
        deleteFutureLocationForm.append(instructionLabel0);
        StringItem instructionLabel1 = new StringItem(futureLocationToDelete.firstName + " " + futureLocationToDelete.dateTime + "\n", "");
        deleteFutureLocationForm.append(instructionLabel1);
        StringItem instructionLabel3 = new StringItem(futureLocationToDelete.address.replace('_', ' ') + "\n", "");
        deleteFutureLocationForm.append(instructionLabel3);
        StringItem instructionLabel2 = new StringItem(futureLocationToDelete.status, "");
        deleteFutureLocationForm.append(instructionLabel2);
        deleteFutureLocationForm.addCommand(deleteFutureLocationYesCommand);
        deleteFutureLocationForm.addCommand(deleteFutureLocationNoCommand);
        return deleteFutureLocationForm;
    }

    /**
     * Reuses deleteFutureLocationForm. The Yes and No commands here are different objects from the
     * future-location ones, which is how the handler knows which deletion to run.
     */
    public Form getConfirmDeleteFriendScreen(Friendship f, CommandListener cl) {
        deleteFutureLocationForm = new Form("AmigoMaps");
        deleteFutureLocationForm.setCommandListener(cl);
        StringItem instructionLabel0 = new StringItem("Are you sure you wish to delete this friend?\n", "");
        deleteFutureLocationForm.append(instructionLabel0);
        StringItem instructionLabel1 = new StringItem(f.firstName + " " + f.lastName, "");
        deleteFutureLocationForm.append(instructionLabel1);
        deleteFutureLocationForm.addCommand(deleteFriendshipYesCommand);
        deleteFutureLocationForm.addCommand(deleteFriendshipNoCommand);
        return deleteFutureLocationForm;
    }

    /**
     * Same layout as the other map views, with its own form field and a back command to the user's
     * future locations list.
     */
    public Form getMyFutureMap(LocationListed locationListed, CommandListener cl) {
        ImageItem ii = new ImageItem(null, locationListed.map, ImageItem.LAYOUT_DEFAULT, null);
        myFutureMapForm = new Form("AmigoMaps");
        myFutureMapForm.setCommandListener(cl);
        StringItem instructionLabel1 = new StringItem("", locationListed.firstName + "\n" + locationListed.dateTime + "\n");
        myFutureMapForm.append(instructionLabel1);
        StringItem instructionLabel3 = new StringItem("", locationListed.address.replace('_', ' ') + "\n");
        myFutureMapForm.append(instructionLabel3);
        StringItem instructionLabel2 = new StringItem("", locationListed.status);
        myFutureMapForm.append(instructionLabel2);
        Font f1 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        instructionLabel1.setFont(f1);
        instructionLabel2.setFont(f1);
        instructionLabel3.setFont(f1);
        myFutureMapForm.append(ii);
        myFutureMapForm.addCommand(myFutureMapZoomInCommand);
        myFutureMapForm.addCommand(myFutureMapZoomOutCommand);
        myFutureMapForm.addCommand(backToMyFutureLocationsListCommand);
        myFutureMapForm.addCommand(homeCommand);
        return myFutureMapForm;
    }

    /**
     * Builds nothing and always returns null.
     */
    public Form getFriendPastMapOLD(LocationListed locationListed, CommandListener cl) {

        return null;
    }

    /**
     * Row i is pastLocations[i], with the status over the date and time. A selection fires the map
     * command, and Photo is also offered. The placeholder row has a null icon.
     */
    public List getOneFriendsPastLocationList(LocationListed[] pastLocations, CommandListener cl) {
        oneFriendsPastLocationList = new List("AmigoMaps", List.IMPLICIT);
        String detail1;
        String detail2;
        String friends = "";
        for (int i = 0; i < pastLocations.length; i++) {
            String p = "";
            if (pastLocations[i].hasImage.equals("1")) {
                p = "(pic) ";
            }
            detail1 = pastLocations[i].status + "\n";
            detail2 = pastLocations[i].dateTime;
            String appendString = "";
            appendString += detail1;
            appendString += detail2;
            if (pastLocations[i].hasImage.equals("1")) {
                oneFriendsPastLocationList.append(appendString, imgPhoto);
            } else {
                oneFriendsPastLocationList.append(appendString, imgOther);
            }

            // The commands are added only inside the loop, so a list with just the placeholder
            // offers Home and nothing else.
            oneFriendsPastLocationList.addCommand(oneFriendsPastLocationMapCommand);
            oneFriendsPastLocationList.addCommand(oneFriendsPastLocationPhotoCommand);
            oneFriendsPastLocationList.setSelectCommand(oneFriendsPastLocationMapCommand);
        }
        if (pastLocations.length < 1 || pastLocations == null) { // Add specific explanation of why no location
            oneFriendsPastLocationList.append("No records - check your privacy settings\n---\nFriends > Privacy settings", null);

        }
        oneFriendsPastLocationList.setSelectedIndex(0, true);
        oneFriendsPastLocationList.setCommandListener(cl);
        oneFriendsPastLocationList.addCommand(homeCommand);
        oneFriendsPastLocationList.setFitPolicy(List.TEXT_WRAP_ON);
        return oneFriendsPastLocationList;
    }

    /**
     * Same as getMyEventsList apart from the first row's text and the icons. Row 0 adds a new
     * entry, and future location i sits at row i + 1.
     */
    public List getMyFutureLocationList(LocationListed[] futureLocations, CommandListener cl) {
        myFutureLocationList = new List("AmigoMaps", List.IMPLICIT);

        String friends = "";
        myFutureLocationList.append("Add future location", imgGeneric);
        for (int i = 0; i < futureLocations.length; i++) {
            String appendString = "";
            appendString += futureLocations[i].dateTime + " \n";
            appendString += futureLocations[i].status;
            myFutureLocationList.append(appendString, imgGeneric);
        }

        myFutureLocationList.addCommand(myFutureLocationListGoCommand);
        myFutureLocationList.setSelectCommand(myFutureLocationListGoCommand);
        if (futureLocations.length > 0) {
            myFutureLocationList.addCommand(myFutureLocationSeeAttendeesCommand);
            myFutureLocationList.addCommand(myFutureLocationListDeleteCommand);
        }
        myFutureLocationList.setSelectedIndex(0, true);
        myFutureLocationList.setCommandListener(cl);
        myFutureLocationList.addCommand(homeCommand);
        myFutureLocationList.setFitPolicy(List.TEXT_WRAP_ON);
        return myFutureLocationList;
    }

    /**
     * Lists attendees only when the event's isEvent is "1", and otherwise shows a single notice
     * row. Back returns to the user's future locations list, and no select command is set.
     */
    public List getMyAttendeeList(LocationListed event, Friendship[] attendees, CommandListener cl) {
        attendeeList = new List("AmigoMaps", List.IMPLICIT);
        // isEvent must be non-null, because equals is called on it.
        if (event.isEvent.equals("1")) {
            String detail;
            for (int i = 0; i < attendees.length; i++) {
                detail = attendees[i].firstName + " " + attendees[i].lastName;
                attendeeList.append(detail, imgGeneric);
            }
            if (attendees.length < 1) { // Add specific explanation of why no location
                attendeeList.append("No records - check your privacy settings\n---\nFriends > Privacy settings", imgGeneric);

            }
        } else {
            attendeeList.append("This event is not open to attendees.", imgGeneric);
        }
        attendeeList.setSelectedIndex(0, true);
        attendeeList.addCommand(homeCommand);

        attendeeList.addCommand(backToMyFutureLocationsListCommand);
        attendeeList.setCommandListener(cl);
        return formatListFontSmall(attendeeList);
    }

    /**
     * Email and password are plain ANY text fields. The handler reads them from emailExistingText
     * and passwordExistingText after getExistingUserCommand fires.
     */
    public Form getExistingUserForm(CommandListener cl) {
        getExistingUserForm = new Form("AmigoMaps");
        getExistingUserForm.append("Please enter your email address and password. Your password has " + "been sent to you. Visit www.mapsite.example if you have lost it.");
        emailExistingText = new TextField("Email", "", 100, TextField.ANY);
        passwordExistingText = new TextField("Password", "", 100, TextField.ANY);
        getExistingUserForm.append(emailExistingText);
        getExistingUserForm.append(passwordExistingText);
        getExistingUserForm.addCommand(getExistingUserCommand);
        getExistingUserForm.addCommand(exitCommand);
        getExistingUserForm.setCommandListener(cl);
        return getExistingUserForm;
    }

    /**
     * Offers Attend only when no attendee's UserIDFriend equals the current user's UserID, so a
     * user who is already attending is not offered the command again. An empty attendee list also
     * counts as not attending.
     */
    public List getFriendAttendeeList(LocationListed event, Friendship[] attendees, CommandListener cl, User currentUser) {
        int alreadyAttended = 0;
        attendeeList = new List("AmigoMaps", List.IMPLICIT);
        if (event.isEvent.equals("1")) {
            String detail;
            for (int i = 0; i < attendees.length; i++) {
                detail = attendees[i].firstName + " " + attendees[i].lastName;
                attendeeList.append(detail, imgGeneric);
                // Both IDs are compared with equals, so the match must be exact and UserIDFriend
                // must be non-null.
                if (attendees[i].UserIDFriend.equals(currentUser.UserID)) {
                    alreadyAttended++;
                }
            }
            if (alreadyAttended == 0) { //Not already attending
                attendeeList.addCommand(attendThisEventCommand);
            }
            if (attendees.length < 1) { // Add specific explanation of why no location
                attendeeList.append("No records - check your privacy settings\n---\nFriends > Privacy settings", imgGeneric);

            }
        } else {
            attendeeList.append("This event is not open to attendees.", imgGeneric);
        }
        attendeeList.setSelectedIndex(0, true);
        attendeeList.addCommand(homeCommand);
        attendeeList.addCommand(backToOneFriendsFutureLocationsListCommand);
        // A row press fires the back command, so choosing an attendee returns to the list of the
        // friend's future entries and does not open that attendee.
        attendeeList.setSelectCommand(backToOneFriendsFutureLocationsListCommand);
        attendeeList.setCommandListener(cl);
        return formatListFontSmall(attendeeList);
    }

    /**
     * Row i is the i-th entry, with the status over the date and time. A selection fires the map
     * command, and Attendees is also offered.
     */
    public List getOneFriendsFutureLocationList(LocationListed[] pastLocations, CommandListener cl) {
        oneFriendsFutureLocationList = new List("AmigoMaps", List.IMPLICIT);

        String friends = "";
        for (int i = 0; i < pastLocations.length; i++) {
            String appendString = "";
            appendString += pastLocations[i].status + " \n";
            appendString += pastLocations[i].dateTime;
            oneFriendsFutureLocationList.append(appendString, imgGeneric);
            // Added on every pass but kept only once. With no entries the commands never appear,
            // and only Home remains beside the placeholder.
            oneFriendsFutureLocationList.addCommand(oneFriendsFutureLocationSeeAttendeesCommand);
            oneFriendsFutureLocationList.addCommand(oneFriendsFutureLocationMapCommand);
            oneFriendsFutureLocationList.setSelectCommand(oneFriendsFutureLocationMapCommand);
        }
        if (pastLocations.length < 1 || pastLocations == null) { // Add specific explanation of why no location
            oneFriendsFutureLocationList.append("No records - check your privacy settings\n---\nFriends > Privacy settings", imgGeneric);

        }
        oneFriendsFutureLocationList.setSelectedIndex(0, true);
        oneFriendsFutureLocationList.setCommandListener(cl);
        oneFriendsFutureLocationList.addCommand(homeCommand);
        oneFriendsFutureLocationList.setFitPolicy(List.TEXT_WRAP_ON);
        return oneFriendsFutureLocationList;
    }

    /**
     * names and numbers are parallel arrays: choice i shows names[i] followed by numbers[i]. The
     * contact field starts as "A", and the Filter command sits beside OK so the handler can tell a
     * filter request from a chosen contact.
     */
    public Form setAlertSendForm(String[] names, String[] numbers, CommandListener cl) {
        sendAlertAddressBookForm = new Form("AmigoMaps");
        sendAlertAddressBookChoiceGroup = new ChoiceGroup("Please choose a contact:", ChoiceGroup.EXCLUSIVE);
        contactsFirstNameField = new TextField("Contact name", "A", 100, TextField.ANY);
        sendAlertAddressBookForm.append(contactsFirstNameField);
        sendAlertAddressBookForm.append(sendAlertAddressBookChoiceGroup);
        // numbers needs at least as many entries as names, otherwise numbers[i] throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < names.length; i++) {
            sendAlertAddressBookChoiceGroup.append(names[i] + " " + numbers[i], null);
        }
        sendAlertAddressBookForm.addCommand(sendAlertAddressBookCommand);
        sendAlertAddressBookForm.addCommand(lookUpContactCommand);
        sendAlertAddressBookForm.addCommand(homeCommand);
        sendAlertAddressBookForm.setCommandListener(cl);
        return sendAlertAddressBookForm;
    }

    /**
     * Sets every existing row to the small bold system font and returns the same list so the call
     * can be chained. Rows appended afterwards keep the default font, and a device may ignore
     * per-row fonts.
     */
    public List formatListFontSmall(List listToBeFormatted) {
        Font mySmallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        for (int i = 0; i < listToBeFormatted.size(); i++) {
            listToBeFormatted.setFont(i, mySmallFont);
        }
        return listToBeFormatted;
    }

    /**
     * Row i is myCurrentFriends[i]. With no friends there is a placeholder row and no Delete
     * command.
     */
    public List loadCurrentFriendList(Friendship[] myCurrentFriends, CommandListener cl) {
        currentFriendList = new List("AmigoMaps", List.IMPLICIT);
        String detail;
        String friends = "";

        for (int i = 0; i < myCurrentFriends.length; i++) {
            detail = "" + myCurrentFriends[i].firstName + " " + myCurrentFriends[i].lastName;
            currentFriendList.append(detail, imgGeneric);
        }
        if (currentFriendList.size() == 0) {
            currentFriendList.append("No records", imgGeneric);
        } else {
            currentFriendList.setSelectedIndex(0, true);
            currentFriendList.addCommand(deleteFriendship);
        }

        currentFriendList.setFitPolicy(List.TEXT_WRAP_ON);
        currentFriendList.addCommand(homeCommand);
        // A row press fires homeCommand, so choosing a friend returns home. Deletion goes only
        // through the Delete command on the focused row.
        currentFriendList.setSelectCommand(homeCommand);
        currentFriendList.setCommandListener(cl);
        return currentFriendList;
    }

    /**
     * Choice i is friend i. Update is offered only when friends exist, so the placeholder can be
     * toggled but never submitted.
     */
    public Form loadCurrentFriendsGroup(Friendship[] myCurrentFriends, CommandListener cl) {
        cgCurrentFriends = new ChoiceGroup("", ChoiceGroup.MULTIPLE);
        currentFriendsForm = new Form("AmigoMaps", null);
        StringItem si = new StringItem("The following people can see your current and past locations if you broadcast them.", null);
        currentFriendsForm.append(si);
        String detail;
        String friends = "";
        for (int i = 0; i < myCurrentFriends.length; i++) {
            detail = "" + myCurrentFriends[i].firstName + " " + myCurrentFriends[i].lastName;
            cgCurrentFriends.append(detail, null);

            // Only a user1Visible of exactly "1" preselects the row, and all other rows start
            // unchecked.
            if (myCurrentFriends[i].user1Visible.compareTo("1") == 0) {
                cgCurrentFriends.setSelectedIndex(i, true);
            }
        }
        if (cgCurrentFriends.size() == 0) {
            cgCurrentFriends.append("No records", null);
        } else {

            currentFriendsForm.addCommand(updatePrivacySettings);
        }
        currentFriendsForm.append(cgCurrentFriends);
        currentFriendsForm.addCommand(homeCommand);
        currentFriendsForm.setCommandListener(cl);
        return currentFriendsForm;
    }

    /**
     * Lists friends for an event notice or invitation, with every row starting checked or
     * unchecked together according to selectAll. The value is stored in the privacySetting field
     * for the submit handler.
     */
    public Form loadFriendsGroupForEvent(User[] myCurrentFriends, CommandListener cl, int privacySetting, boolean selectAll) {
        cgCurrentFriends = new ChoiceGroup("", ChoiceGroup.MULTIPLE);
        this.privacySetting = privacySetting;
        StringItem si = null;
        currentFriendsForm = new Form("AmigoMaps", null);
        // privacySetting must be 2 or 3. Any other value leaves si null, and Form.append(null)
        // throws NullPointerException.
        if (privacySetting == 2) {
            si = new StringItem("Notify friends:", null);
        } else if (privacySetting == 3) {
            si = new StringItem("Invite friends:", null);
        }
        currentFriendsForm.append(si);
        String detail;
        String friends = "";
        for (int i = 0; i < myCurrentFriends.length; i++) {
            detail = "" + myCurrentFriends[i].firstName + " " + myCurrentFriends[i].lastName;
            cgCurrentFriends.append(detail, null);
            // The rows follow selectAll together, so the Select all and De-select all commands can
            // be served by rebuilding the form with the other flag.
            if (selectAll) {
                cgCurrentFriends.setSelectedIndex(i, true);
            } else {
                cgCurrentFriends.setSelectedIndex(i, false);
            }
        }
        if (cgCurrentFriends.size() == 0) {
            cgCurrentFriends.append("No records", null);
        } else {
            cgCurrentFriends.setSelectedIndex(0, selectAll);
            currentFriendsForm.addCommand(selectFriendsForEvent);
        }
        currentFriendsForm.append(cgCurrentFriends);
        currentFriendsForm.addCommand(homeCommand);
        currentFriendsForm.setCommandListener(cl);
        return currentFriendsForm;
    }

    /**
     * Row i is request i. View profile is offered only when requests exist.
     */
    public List loadFriendRequestList(FriendRequest[] myCurrentFriendRequests, CommandListener cl) {
        friendRequestList = new List("AmigoMaps", List.IMPLICIT);
        String detail;
        String friendRequests = "";
        for (int i = 0; i < myCurrentFriendRequests.length; i++) {
            detail = "" + myCurrentFriendRequests[i].firstName + " " + myCurrentFriendRequests[i].lastName;
            friendRequestList.append(detail, imgInviteFriends);
        }
        if (friendRequestList.size() == 0) {
            friendRequestList.append("No records", imgNotNow);
        } else {
            friendRequestList.setSelectedIndex(0, true);
            friendRequestList.addCommand(viewProfileFriendRequestCommand);
        }
        friendRequestList.addCommand(homeCommand);
        // A row press fires homeCommand, so profiles open only through the View profile command.
        friendRequestList.setSelectCommand(homeCommand);
        friendRequestList.setCommandListener(cl);
        return friendRequestList;
    }
}
