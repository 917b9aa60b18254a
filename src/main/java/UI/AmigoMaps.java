/*
 * Acts as the MIDlet entry point: the constructor creates an AMController that holds a reference
 * back to this MIDlet and runs its setup, and shows an error screen if that setup throws a
 * NullPointerException. The class is also the CommandListener for the screens. Each command first
 * shows a loading screen, then commandActionHandler runs on a new thread. That handler compares
 * the command by identity against the Command objects kept in the controller's UI holders and
 * calls the matching controller method. The amController field is shared by every method and must
 * exist before any command arrives. Exiting takes two steps: exitMIDlet asks the controller for an
 * exit screen, and finalExit releases resources, shows a farewell alert and ends the MIDlet.
 */
package UI;

import DalmeLin.AMController;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Serves both as the application lifecycle class and as the single command listener, so every menu
 * action in the program passes through commandAction.
 */
public class AmigoMaps extends MIDlet implements CommandListener
{
    /**
     * Assigned in newInitialize during construction and dereferenced by every other method, so it
     * is null only while the constructor runs; its public holders (uiMenus, uiMessages, uiCamera,
     * uiContacts, uiAlerts, fsp, uiSponsoredLinks) own the Command instances that
     * commandActionHandler compares against.
     */
    public AMController amController;

    /**
     * Setup runs while the MIDlet object is built rather than in startApp, which is empty, so the
     * controller exists before the application manager first starts the MIDlet.
     */
    public AmigoMaps()
    {
        initialize();
    }

    /**
     * Each call builds a new controller and replaces the one in amController, then runs its setup;
     * the controller gets this MIDlet so it can reach the Display and the exit and browser
     * helpers.
     */
    public void newInitialize()
    {
        // Assigned before setup so that the catch block below still has a controller to show an
        // error screen with.
        amController = new AMController(this);
        try
        {
            amController.initializeMidlet();
        }
        catch(NullPointerException npe)
        {
            System.out.println("No internet? Handle more gracefully!");
            // This works even though setup failed, because amController was already assigned
            // above.
            amController.setGenericErrorScreen("No web conn...");
        }
    }

    /**
     * Constructor helper that simply delegates, so construction and a later newInitialize call run
     * the same setup.
     */
    private void initialize()
    {
        newInitialize();
    }

    public Display getDisplay()
    {
        // MIDP hands back the one Display belonging to this MIDlet, so every screen change in this
        // class goes through the same object.
        return Display.getDisplay(this);
    }

    /**
     * Does not end the application; it only asks the controller for the exit screen, and the
     * MIDlet ends when one of the commands routed to finalExit is chosen there.
     */
    public void exitMIDlet()
    {
        amController.setExitScreen();
    }

    /**
     * Tears down in a fixed order: drop the web communicator, close the record store, show a
     * farewell alert, then call destroyApp and notifyDestroyed, which tells the application
     * manager the MIDlet has ended.
     */
    public void finalExit()
    {
        // Clearing the reference comes before closing the record store, and no web call is made
        // after this point.
        amController.webCommunicator = null;
        amController.closeRMS();
        // Stays empty when nobody is logged in, so the alert then reads "Goodbye !"; with a
        // current user whose firstName is X it reads "Goodbye X!".
        String note = "";
        if(amController.currentUser != null)
        {
            String name = amController.currentUser.firstName;
            note = name;
        }
        // The timeout is in milliseconds, so the alert asks for one second on screen.
        int timeout = 1000;
        // Null title and null image, so only the text and the INFO alert type are shown.
        Alert alert = new Alert(null, "Goodbye " + note + "!", null, AlertType.INFO);
        alert.setTimeout(timeout);
        getDisplay().setCurrent(alert);
        // destroyApp below is empty, so all resource cleanup for this path is done in the lines
        // above it.
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * platformRequest asks the device to handle the URL, for example by opening a browser; any
     * exception it throws sends the user back to the main menu with a notice instead of leaving a
     * blank screen.
     */
    public void myPlatformRequest(String url)
    {
        try
        {
            this.platformRequest(url);
        }
        catch(Exception exc)
        {
            amController.setMainMenu("Cannot launch browser. Visit www.appupdates.example for new version.", true);
        }
    }

    /**
     * Called on the event thread for every command on any screen that registered this listener; it
     * shows a loading screen at once and moves the real work off that thread, so slow controller
     * calls do not block input handling.
     */
    public void commandAction(final Command command, final Displayable displayable)
    {
        amController.setGenericLoadingScreen();
        // Picks between running the handler on a worker thread and running it directly on the
        // event thread; set to true here, so each command gets a fresh thread.
        boolean isThreaded = true;
        if(isThreaded)
        {
            try
            {
                // The parameters are final so that this anonymous Thread subclass can capture
                // them.
                Thread thread = new Thread()
                {
                    public void run()
                    {
                        commandActionHandler(command, displayable);
                    }
                };
                thread.start();
            }
            catch (Exception ex)
            {
                // Catches only a failure to create or start the thread; exceptions inside
                // commandActionHandler are caught there. The message has the form "UserID :
                // firstName : label exception", and the user part is left out when currentUser is
                // null, for example "Save java.lang.RuntimeException".
                amController.setGenericErrorScreen((amController.currentUser == null ? "" : amController.currentUser.UserID + " : " + amController.currentUser.firstName + " : ") +  command.getLabel() + " " + ex.toString());
            }
        }
        else
        {
            commandActionHandler(command, displayable);
        }
    }

    /**
     * Dispatches one command through a chain of identity checks in which the first match wins, so
     * a command listed twice only ever reaches its first branch. A command that matches nothing
     * leaves the loading screen from commandAction in place. Every branch depends on the
     * controller's holders still holding the same Command instances that the screens registered.
     */
    public void commandActionHandler(Command command, Displayable displayable)
    {
        int result = 0;
        try
        {
            new UIMenus();
            // Either home command first loads the main data set if mainDataSetLoaded is false,
            // then draws the main menu, so the menu never shows before that data set has been
            // loaded once.
            if(command == amController.uiMenus.homeCommand || command == amController.uiMessages.cmdHome)
            {
                if(!amController.mainDataSetLoaded)
                {
                    amController.loadMainDataSet();
                }
            	amController.setMainMenu("", false);
            }
            else if(command == amController.uiMenus.deleteFriendship)
            {
                amController.setDeleteConfirmationScreen();
            }
            else if(command == amController.uiMenus.connectToServerCommand)
            {
                amController.connectToAmigoServer();
            }
            else if(command == amController.uiMessages.cmdMenuOneGo)
            {
                // Index 0 opens the inbox and index 1 starts a new message; any other index,
                // including -1 for no selection, does nothing here.
                int index = amController.uiMessages.messageMenuList.getSelectedIndex();
                if(index == 0)
                {
                    amController.setInboxList();
                }
                else if(index == 1)
                {
                    amController.setFriendListForNewMessage();
                }
            }
            else if(command == amController.uiMessages.cmdBackToMessageList)
            {
                amController.setInboxList();
            }
            else if(command == amController.uiMessages.cmdReply)
            {
                // The string key tells setMessageWriteScreen which caller opened it; the same
                // method is reached with "reply", "myfriends", "nearby", "agegender", "surname"
                // and "interests".
                amController.setMessageWriteScreen("reply");
            }
            else if(command == amController.uiMessages.cmdFriendsSelectedForAMM)
            {
                amController.setMessageWriteScreen("myfriends");
            }
            else if(command == amController.uiMessages.cmdSendAMM)
            {
                amController.sendAMMessage();
            }
            else if(command == amController.uiMenus.seePublicPhotoImageCommand)
            {
                amController.setPublicPhotoScreen();
            }
            else if(command == amController.uiMenus.seePublicMapCommand)
            {
                amController.setPublicMapScreen();
            }
            else if(command == amController.uiMessages.cmdDeleteMessageFromList)
            {
                // The flag tells deleteMessage whether the delete came from the message list
                // (true) or from the open message form (false).
                amController.deleteMessage(true);
            }
            else if(command == amController.uiMessages.cmdDeleteMessageFromForm)
            {
                amController.deleteMessage(false);
            }
            else if(command == amController.uiMessages.cmdMessagesGo)
            {
                amController.setReadMessageForm();
            }
            else if(command == amController.uiMessages.cmdSendFriendRequest)
            {
                amController.sendFriendRequestFromMessage();
            }
            else if(command == amController.uiMenus.interestsViewProfile)
            {
                // Each profile command passes its own key string, so the controller can tell the
                // five lists that can open a profile apart.
                amController.viewUserProfile("interests");
            }
            else if(command == amController.uiMenus.nearbyPeopleViewProfile)
            {
                amController.viewUserProfile("nearby");
            }
            else if(command == amController.uiMenus.ageGenderViewProfile)
            {
                amController.viewUserProfile("agegender");
            }
            else if(command == amController.uiMenus.surnameViewProfile)
            {
                amController.viewUserProfile("surname");
            }
            else if(command == amController.uiMenus.viewProfileFriendRequestCommand)
            {
                amController.viewUserProfile("friendrequest");
            }
            else if(command == amController.uiMenus.searchTypeListCommand)
            {
                // The chosen search type is passed on as its raw list position.
                int index = amController.uiMenus.searchTypeList.getSelectedIndex();
                amController.setFindFriendsMenuTwo(index);
            }
            else if(command == amController.uiMenus.backToNearbyList)
            {
                // Shows the existing list object again without reloading it from the controller.
                getDisplay().setCurrent(amController.uiMenus.nearbyPeopleList);
            }
            else if(command == amController.uiMenus.backToAgeGenderList)
            {
                getDisplay().setCurrent(amController.uiMenus.nearbyPeopleList);
            }
            else if(command == amController.uiMenus.backToInterestsList)
            {
                getDisplay().setCurrent(amController.uiMenus.nearbyPeopleList);
            }
            else if(command == amController.uiMenus.backToSurnameList)
            {
                getDisplay().setCurrent(amController.uiMenus.nearbyPeopleList);
            }
            else if(command == amController.uiMenus.backToMyFriendList)
            {
                // Going back to the friend list reloads it through the controller instead of
                // reusing a stored screen, as the delete-cancel branch also does.
                amController.loadCurrentFriendsList();
            }
            else if(command == amController.uiMenus.viewFriendOfFriendList)
            {
                amController.setMainMenu("This feature will be available soon...", true);
            }
            else if(command == amController.uiCamera.cmdCameraRetakeFile)
            {
                // pictureDestinedFor has to be set before testFileSis, since it is the only thing
                // that tells the later picture steps whether the image is for the current location
                // or for the mugshot.
                amController.pictureDestinedFor = "currentlocation";
                amController.testFileSis();
            }
            else if(command == amController.uiMenus.fileSystemMugShotInstructionCommand)
            {
                amController.pictureDestinedFor = "mugshot";
                amController.testFileSis();
            }
            else if(command == amController.fsp.CMD_SUBMIT)
            {
                // File picker submit goes to a preview step, not straight to an upload.
                amController.previewFilePic();
            }
            else if(command == amController.fsp.CMD_BACK)
            {
                amController.setMainMenu("", false);
            }
            else if(command == amController.uiCamera.cmdFSIGo)
            {
                amController.testFileSis2();
            }
            else if(command == amController.uiMenus.savePhotoCommand)
            {
                amController.SaveImageToPhone();
            }
            else if(command == amController.uiMenus.updatePrivacySettings)
            {
                amController.updatePrivacySettings();
            }
            else if(command == amController.uiMenus.sendFriendRequestToNearby)
            {
                // Sending a friend request from the nearby list uses submitFriendRequest2, a
                // different path from submitFriendRequest used by submitFriendRequestCommand.
                amController.submitFriendRequest2();
            }
            else if(command == amController.uiMenus.sendMessageToNearby)
            {
                amController.setMessageWriteScreen("nearby");
            }
            else if(command == amController.uiMenus.sendMessageToAgeGender)
            {
                amController.setMessageWriteScreen("agegender");
            }
            else if(command == amController.uiMenus.sendMessageToSurname)
            {
                amController.setMessageWriteScreen("surname");
            }
            else if(command == amController.uiMenus.sendMessageToInterests)
            {
                amController.setMessageWriteScreen("interests");
            }
            else if(command == amController.uiMenus.newUserExitCommand)
            {
                // Unlike the exit commands that go through exitMIDlet, this skips the exit screen
                // and shuts down at once.
                finalExit();
            }
            else if(command == amController.uiMenus.cameraInstructionCommand)
            {
                // The mugshot camera path calls loadCameraMenu with true, while the
                // current-location photo path in the address form passes false.
                amController.pictureDestinedFor = "mugshot";
                amController.loadCameraMenu(true);
            }
            else if(command == amController.uiCamera.cmdCamera || command == amController.uiCamera.cmdCameraRetake)
            {
                amController.showCamera();
            }
            else if(command == amController.uiCamera.cmdTakePic)
            {
                amController.takePic();
            }
            else if(command == amController.uiCamera.cmdSave)
            {
                amController.saveImageToWeb();
            }
            else if(command == amController.uiMenus.acceptFriendCommand)
            {
                // MIDP List.getSelectedIndex returns -1 when nothing is selected, and that value
                // is passed to the controller as is; the reject branch reads the index the same
                // way.
                int index = amController.uiMenus.friendRequestList.getSelectedIndex();
                amController.acceptFriendRequest(index);
            }
            else if(command == amController.uiMenus.rejectFriendCommand)
            {
                int index = amController.uiMenus.friendRequestList.getSelectedIndex();
                amController.rejectFriendRequest(index);
            }
            else if(command == amController.uiMenus.lookUpFriendCommand)
            {
                // One lookup method serves three searches, chosen by the key string "surname",
                // "agegender" or "interests".
                amController.loadFriendLookUpResults("surname");
            }
            else if(command == amController.uiMenus.lookUpFriendAgeGenderCommand)
            {
                amController.loadFriendLookUpResults("agegender");
            }
            else if(command == amController.uiMenus.lookUpInterestsCommand)
            {
                amController.loadFriendLookUpResults("interests");
            }
            else if(command == amController.uiMenus.deleteFriendshipYesCommand)
            {
                amController.deleteFriendship();
            }
            else if(command == amController.uiMenus.deleteFriendshipNoCommand)
            {
                amController.loadCurrentFriendsList();
            }
            else if(command == amController.uiMenus.friendsMenuOneGoCommand)
            {
                int index = amController.uiMenus.friendsMenuOne.getSelectedIndex();
                amController.loadFriendsMenuTwo(index);
            }
            else if(command == amController.uiContacts.searchCommand)
            {
                // Whatever text is in the search field, including an empty string, is passed on as
                // the prefix to match.
                String startsWith = amController.uiContacts.searchField.getString();
                amController.searchContacts(startsWith);
            }
            else if(command == amController.uiContacts.sendCommand)
            {
                amController.sendSMS();
            }
            else if(command == amController.uiContacts.frGoCommand)
            {
                amController.sendFRsFromAddressBook();
            }
            else if(command == amController.uiContacts.yesCommand)
            {
                amController.sendSMSForEvent();
            }
            else if(command == amController.uiContacts.noCommand || command == amController.uiContacts.cancelCommand
                    || command == amController.uiCamera.cmdExit || command == amController.fsp.CMD_EXIT)
            {
                amController.setMainMenu("", false);
            }
            else if(command == amController.uiAlerts.continueCommand)
            {
                amController.setAddressFormFirstLoad(true);
            }
            else if(command == amController.uiAlerts.getLatestVersionCommand)
            {
                amController.setVersionUpdateScreen();
            }
            else if(command == amController.uiAlerts.exitCommand)
            {
                // Both exit commands go through exitMIDlet and its exit screen rather than
                // finalExit, so the user gets a confirmation step first.
                exitMIDlet();
            }
            else if(command == amController.uiMenus.submitFriendRequestCommand)
            {
                amController.submitFriendRequest();
            }
            else if(command == amController.uiMenus.submitAppInviteBeginCommand)
            {
                amController.loadSendAppInviteBeginForm();
            }
            else if(command == amController.uiMenus.sendAlertAddressBookCommand)
            {
                amController.sendAlert();
            }
            else if(command == amController.uiMenus.exitCommand)
            {
                exitMIDlet();                
            }
            else if(command == amController.uiMenus.createNewUserCommand)
            {
                amController.CreateNewUser();
            }
            else if(command == amController.uiMenus.MenuOneGoCommand)
            {
                amController.mainMenuGo();
            }
            else if(command == amController.uiMenus.lookUpContactCommand)
            {
                // The contacts filter is the current text of the first-name field, passed on as
                // typed.
                String filter = amController.uiMenus.contactsFirstNameField.getString();
                amController.filterSendAlertForm(filter);
            }
            else if(command == amController.uiMenus.myCurrentLocationGoCommand)
            {
                // Go and Update for the current location both call LoadMyLocationsGo, and the zoom
                // commands for that map reload through the same method.
                amController.LoadMyLocationsGo();
            }
            else if(command == amController.uiMenus.myCurrentLocationUpdateCommand)
            {
                amController.LoadMyLocationsGo();
            }
            else if(command == amController.uiMenus.addressesFoundForFindLocationChooseListCommand)
            {
                int index = amController.uiMenus.addressesFoundForFindLocationList.getSelectedIndex();
                // Each found address is first drawn at zoom 4, and zoom in and out steps start from it.
                amController.zoom = 4;
                amController.setFindLocationMap(index, false);
            }
            else if(command == amController.uiMenus.locationFoundZoomInCommand)
            {
                // Zooming in lowers the zoom value and zooming out raises it; the same pairing is
                // used for every map in this handler. The redraw passes the fixed value 1 with
                // true, unlike the first draw from the address list, which passes the selected
                // index with false.
                amController.decreaseZoom(1);
                amController.setFindLocationMap(1, true);
            }
            else if(command == amController.uiMenus.locationFoundZoomOutCommand)
            {
                amController.increaseZoom(1);
                amController.setFindLocationMap(1, true);
            }
            else if(command == amController.uiMenus.lookUpFindAddressCommand || command == amController.uiMenus.backToLocationsFoundListCommand)
            {
                amController.setFindAddressLookUpResults();
            }
            else if(command == amController.uiMenus.myFutureMapZoomInCommand)
            {
                // Zoom changes before the redraw so the map is fetched at the new level for the
                // entry still selected in myFutureLocationList.
                int index = amController.uiMenus.myFutureLocationList.getSelectedIndex();
                amController.decreaseZoom(1);
                amController.setMyFutureMap(index, true);
            }
            else if(command == amController.uiMenus.myFutureMapZoomOutCommand)
            {
                int index = amController.uiMenus.myFutureLocationList.getSelectedIndex();
                amController.increaseZoom(1);
                amController.setMyFutureMap(index, true);
            }
            else if(command == amController.uiMenus.backToMyFutureLocationsListCommand)
            {
                // setMyLocationMenuTwo uses the same numbering as the first location menu's
                // selection: this back command and the future-location delete-cancel pass 1, and
                // the back command for the current location passes 0.
                amController.setMyLocationMenuTwo(1);
            }
            else if(command == amController.uiMenus.myLocationMenuOneGoCommand)
            {
                int index = amController.uiMenus.myLocationMenuOne.getSelectedIndex();
                amController.setMyLocationMenuTwo(index);
            }
            else if(command == amController.uiMenus.submitFromAddressFormThreeCommand)
            {
                boolean isWorkHome = amController.uiMenus.isWorkHome;
                // The order of the checks matters: choosing no picture is tested first, so an
                // earlier photo is ignored and currentLocationHasPic is cleared. Otherwise a photo
                // already added is submitted as is, and only when none exists is the picture
                // destination set and the camera (choice 0) or the file system (any other choice)
                // opened.
                if(amController.uiMenus.cgPhoto.getSelectedIndex() == 2) //no pic
                {
                    amController.currentLocationHasPic = false;
                    amController.submitAddressChosenAsCurrentLocation(isWorkHome);
                }
                else if(amController.blnPhotoAddedForCurrentLocation) //Pic added in previous step
                {
                    amController.submitAddressChosenAsCurrentLocation(isWorkHome);
                }
                else //must add pic
                {
                    amController.pictureDestinedFor = "currentlocation";
                    if(amController.uiMenus.cgPhoto.getSelectedIndex() == 0) //camera
                    {
                        amController.loadCameraMenu(false);
                    }
                    else //filesystem
                    {
                        amController.testFileSis();
                    }
                }
            }
            else if(command == amController.uiMenus.addressFormOneNextCommand)
            {
                // Index 0 looks up home and index 1 looks up work, both with the same method and a
                // boolean; 2 opens the current-location update screen and 3 returns to the main
                // menu with a hint, and any other index does nothing.
                int index = amController.uiMenus.homeWorkOtherlist.getSelectedIndex();
                if(index == 0)
                {
                    amController.homeWorkLookUp(true);
                }
                else if(index == 1)
                {
                    amController.homeWorkLookUp(false);
                }
                else if(index == 2)
                {
                    amController.setUpdateMyCurrentLocationScreen();
                }
                else if(index == 3)
                {
                    amController.setMainMenu("Set location later to find nearby friends", false);
                }
            }
            else if(command == amController.uiMenus.newExistingUserCommand)
            {
                // Index 0 continues new-user signup and index 1 goes to existing-user login; any
                // other index is ignored.
                int index = amController.uiMenus.newExistingList.getSelectedIndex();
                if(index == 0)
                {
                    amController.setNewUserScreenTwo();
                }
                else if(index == 1)
                {
                    amController.setExistingUserScreen();
                }
            }
            else if(command == amController.uiMenus.friendFutureMapZoomInCommand)
            {
                // Zoom changes before the friend's future map is redrawn for the entry selected in
                // oneFriendsFutureLocationList.
                int index = amController.uiMenus.oneFriendsFutureLocationList.getSelectedIndex();
                amController.decreaseZoom(1);
                amController.setFriendFutureLocationMap(index);
            }
            else if(command == amController.uiMenus.friendFutureMapZoomOutCommand)
            {
                int index = amController.uiMenus.oneFriendsFutureLocationList.getSelectedIndex();
                amController.increaseZoom(1);
                amController.setFriendFutureLocationMap(index);
            }
            else if(command == amController.uiMenus.getExistingUserCommand)
            {
                amController.ConfirmExistingUser();
            }
            else if(command == amController.uiMenus.backToOneFriendsFutureLocationsListCommand)
            {
                // Back from a friend's future map rebuilds that friend's list from the friend
                // still selected in visibleFriendsForPastFutureLocationsList.
                int index = amController.uiMenus.visibleFriendsForPastFutureLocationsList.getSelectedIndex();
                amController.setOneFriendsFutureLocationsList(index);
            }
            else if(command == amController.uiMenus.notNowCommand)
            {
                amController.setMainMenu("If you don't set your location you won't be able to see if any of your friends are nearby right now...", true);
            }
            else if(command == amController.uiMenus.lookUpFutureAddressCommand)
            {
                // The boolean picks between the future-location lookup (false) and the
                // other-address lookup (true) on the same controller method.
                amController.setOtherAddressesFoundCurrentFutureLocation(false);
            }
            else if(command == amController.uiMenus.lookUpHomeAddressCommand)
            {
                // Home passes true and work passes false, the same pairing used by homeWorkLookUp
                // and addressChosenForHomeWorkSubmitLocation.
                amController.lookUpRMSLocation(true);
            }
            else if(command == amController.uiMenus.lookUpWorkAddressCommand)
            {
                amController.lookUpRMSLocation(false);
            }
            else if(command == amController.uiMenus.addressesFoundHOMEChooseListCommand)
            {
                amController.addressChosenForHomeWorkSubmitLocation(true);
            }
            else if(command == amController.uiMenus.addressesFoundWORKChooseListCommand)
            {
                amController.addressChosenForHomeWorkSubmitLocation(false);
            }
            else if(command == amController.uiMenus.friendPastMapZoomInCommand)
            {
                amController.decreaseZoom(1);
                // The zoom step happens before the selected past-location index is read and the
                // map is redrawn at the new level.
                int index = amController.uiMenus.oneFriendsPastLocationList.getSelectedIndex();
                amController.setFriendPastLocationMap(index);
            }
            else if(command == amController.uiMenus.friendPastMapZoomOutCommand)
            {
                amController.increaseZoom(1);
                int index = amController.uiMenus.oneFriendsPastLocationList.getSelectedIndex();
                amController.setFriendPastLocationMap(index);
            }
            else if(command == amController.uiMenus.visibleFriendsForPastLocationsGoCommand)
            {
                // One friends list feeds both the past-locations and the future-locations views;
                // only the command chosen decides which one is built.
                int index = amController.uiMenus.visibleFriendsForPastFutureLocationsList.getSelectedIndex();
                amController.setOneFriendsPastLocationsList(index);
            }
            else if(command == amController.uiMenus.visibleFriendsForFutureLocationsGoCommand)
            {
                int index = amController.uiMenus.visibleFriendsForPastFutureLocationsList.getSelectedIndex();
                amController.setOneFriendsFutureLocationsList(index);
            }
            else if(command == amController.uiMenus.backToOneFriendsPastLocationsListCommand)
            {
                int index = amController.uiMenus.visibleFriendsForPastFutureLocationsList.getSelectedIndex();
                amController.setOneFriendsPastLocationsList(index);
            }
            else if(command == amController.uiMenus.oneFriendsPastLocationMapCommand)
            {
                int index = amController.uiMenus.oneFriendsPastLocationList.getSelectedIndex();
                // Opening a friend's past map, past photo or future map resets zoom to 4, so later
                // zoom steps start from that level and not from whatever map was shown before.
                amController.zoom = 4;
                amController.setFriendPastLocationMap(index);
            }
            else if(command == amController.uiMenus.oneFriendsPastLocationPhotoCommand)
            {
                int index = amController.uiMenus.oneFriendsPastLocationList.getSelectedIndex();
                amController.zoom = 4;
                amController.setFriendPastLocationPhoto(index);
            }
            else if(command == amController.uiMenus.oneFriendsFutureLocationMapCommand)
            {
                int index = amController.uiMenus.oneFriendsFutureLocationList.getSelectedIndex();
                amController.zoom = 4;
                amController.setFriendFutureLocationMap(index);
            }
            else if(command == amController.uiMenus.finalExitCommand || command == amController.uiMenus.splashExitCommand)
            {
                // Both the final exit and the splash exit end the MIDlet directly through
                // finalExit.
                finalExit();
            }
            else if(command == amController.uiMenus.deleteFutureLocationNoCommand)
            {
                amController.setMyLocationMenuTwo(1);
            }
            else if(command == amController.uiMenus.deleteFutureLocationYesCommand)
            {
                // Deletion only runs after the confirmation screen, which is reached through the
                // delete command on the future-location list.
                amController.deleteMyFutureLocation();
            }
            else if(command == amController.uiMenus.seeFriendsCurrentMapCommand)
            {
                amController.seeFriendsCurrentMap();
            }
            else if(command == amController.uiMenus.seeFriendsCurrentImageCommand)
            {
                amController.seeFriendsCurrentPhoto();
            }
            else if(command == amController.uiMenus.myFutureLocationListDeleteCommand)
            {
                // Subtracting one skips the add-new row at the top of the list, so selecting index
                // 3 asks to delete stored location 2; selecting the first row passes -1.
                int index = amController.uiMenus.myFutureLocationList.getSelectedIndex() - 1;
                amController.setConfirmDeleteFutureLocationScreen(index);
            }
            else if(command == amController.uiMenus.validatePasswordCommand)
            {
                amController.validatePassword();
            }
            else if(command == amController.uiMenus.addressesFoundOTHERCurrrentLocationChooseListCommand)
            {
                amController.addressChosenCurrentLocationAddStatusForm();
            }
            else if(command == amController.uiMenus.addressesFoundOTHERFutureLocationChooseListCommand)
            {
                amController.addressChosenFutureLocationAddStatusForm();
            }
            else if(command == amController.uiMenus.submitFromaddressFormThreeFutureCommand)
            {
                // first choice submits straight away, the others ask for a list of friends first
                int index = amController.uiMenus.attendableBox.getSelectedIndex();
                // The stored setting is one higher than the choice, so choice 0 becomes 1 and
                // choice 2 becomes 3; for any choice but the first, the choice itself goes to
                // setIDList to build the friend selection.
                amController.eventPrivacySetting = index + 1;
                if(index != 0)
                {
                    amController.setIDList(index);
                }
                else
                {
                    amController.submitFutureLocation();
                }
            }
            else if(command == amController.uiMenus.myLocationsPhotoCommand)
            {
                amController.LoadMyLocationsPhoto();
            }
            else if(command == amController.uiMenus.backToMyLocationsListCommand)
            {
                amController.setMyLocationMenuOne();
            }
            else if(command == amController.uiMenus.selectFriendsForEvent)
            {
                // After friends are picked for the event, submission goes through the same
                // submitFutureLocation call that the first privacy choice uses directly.
                amController.submitFutureLocation();
            }
            else if(command == amController.uiMenus.myFutureLocationSeeAttendeesCommand)
            {
                // The add-new row at index 0 has no attendees and is ignored; otherwise the index
                // is shifted down by one, so selecting index 3 shows attendee list 2.
                int index = amController.uiMenus.myFutureLocationList.getSelectedIndex();
                if(index != 0)
                {
                    amController.seeMyAttendeeList(index - 1);
                }
            }
            else if(command == amController.uiMenus.oneFriendsFutureLocationSeeAttendeesCommand)
            {
                int index = amController.uiMenus.oneFriendsFutureLocationList.getSelectedIndex();
                // Attendee viewing and joining for a friend's event both use the raw index from
                // oneFriendsFutureLocationList, with no shift.
                amController.seeFriendsAttendeeList(index);
            }
            else if(command == amController.uiMenus.attendThisEventCommand)
            {
                int index = amController.uiMenus.oneFriendsFutureLocationList.getSelectedIndex();
                amController.addMyAttendance(index);
            }
            else if(command == amController.uiMenus.lookUpOtherAddressCommand)
            {
                amController.setOtherAddressesFoundCurrentFutureLocation(true);
            }
            else if(command == amController.uiMenus.friendsLocationsMenuOneGoCommand)
            {
                amController.loadCurrentPastFutureFriendList();
            }
            else if(command == amController.uiMenus.alertsMenuOneGoCommand)
            {
                // The alerts submenu is chosen by the selection in friendsLocationMenuOne and
                // passed on as its raw index.
                int index = amController.uiMenus.friendsLocationMenuOne.getSelectedIndex();
                amController.alertsMenuTwo(index);
            }
            else if(command == amController.uiMenus.deleteNotificationCommand)
            {
                // Deleting, accepting and rejecting an entry all read the selection from
                // myFutureLocationList and pass the raw index, with no one-row shift.
                int index = amController.uiMenus.myFutureLocationList.getSelectedIndex();
                amController.deleteNotification(index);
            }
            else if(command == amController.uiMenus.acceptInvitationCommand)
            {
                int index = amController.uiMenus.myFutureLocationList.getSelectedIndex();
                amController.acceptInvitation(index);
            }
            else if(command == amController.uiMenus.rejectInvitationCommand)
            {
                int index = amController.uiMenus.myFutureLocationList.getSelectedIndex();
                amController.rejectInvitation(index);
            }
            else if(command == amController.uiMenus.notificationGoCommand)
            {
                // Notification maps handle zoom inside the controller, selected by the mode string
                // "no zoom", "zoom in" or "zoom out", instead of calling decreaseZoom or
                // increaseZoom here.
                amController.loadNotificationMap("no zoom");
            }
            else if(command == amController.uiMenus.notificationZoomInCommand)
            {
                amController.loadNotificationMap("zoom in");
            }
            else if(command == amController.uiMenus.notificationZoomOutCommand)
            {
                amController.loadNotificationMap("zoom out");
            }
            else if(command == amController.uiMenus.notificationBackCommand)
            {
                // Going back from a notification redraws alerts submenu 1.
                amController.alertsMenuTwo(1);
            }
            else if(command == amController.uiMenus.myFutureLocationListGoCommand)
            {
                int index = amController.uiMenus.myFutureLocationList.getSelectedIndex();

                // the first entry adds a new location, the rest are existing ones
                if(index == 0)
                {
                    amController.setAddMyFutureLocationForm();
                }
                else
                {
                    // Shifting past the add-new row turns list position 1 into stored location 0.
                    index--;
                    amController.zoom = 4;
                    amController.setMyFutureMap(index, false);
                }
            }
            else if(command == amController.uiMenus.myCurrentMapZoomInCommand)
            {
                // Zoom changes first, then the current-location map is reloaded through the same
                // method the Go command uses.
                amController.decreaseZoom(1);
                amController.LoadMyLocationsGo();
            }
            else if(command == amController.uiMenus.myCurrentMapZoomOutCommand)
            {
                amController.increaseZoom(1);
                amController.LoadMyLocationsGo();
            }
            else if(command == amController.uiMenus.backToMyCurrentLocationListCommand)
            {
                amController.setMyLocationMenuTwo(0);
            }
            else if(command == amController.uiMenus.backToCurrentFriendLocationListCommand)
            {
                amController.loadCurrentPastFutureFriendList();
            }
            else if(command == amController.uiMenus.exitCancelCommand)
            {
                amController.setMainMenu("", false);
            }
            else if(command == amController.uiMenus.friendCurrentMapZoomInCommand)
            {
                // Zoom changes before the friend's current map is fetched again.
                amController.decreaseZoom(1);
                amController.seeFriendsCurrentMap();
            }
            else if(command == amController.uiMenus.friendCurrentMapZoomOutCommand)
            {
                amController.increaseZoom(1);
                amController.seeFriendsCurrentMap();
            }
            else if(command == amController.uiMenus.resetUserIDGoCommand)
            {
                amController.resetUserIDForSession("130");
            }
            else if(command == amController.uiSponsoredLinks.cmdBackFriends)
            {
                // Both sponsored-link back commands put an existing list screen back as is,
                // without reloading it.
                getDisplay().setCurrent(amController.uiMenus.friendsCurrentLocationList);
            }
            else if(command == amController.uiSponsoredLinks.cmdBackPublic)
            {
                getDisplay().setCurrent(amController.uiMenus.publicLocationList);
            }
            else if(command == amController.uiMenus.publicMapZoomInCommand)
            {
                amController.decreaseZoom(1);
                // Public map zoom reuses setPublicMapScreen, the same call that first opens the
                // public map, after changing the zoom value.
                amController.setPublicMapScreen();
            }
            else if(command == amController.uiMenus.publicMapZoomOutCommand)
            {
                amController.increaseZoom(1);
                amController.setPublicMapScreen();
            }
            else if(command == amController.uiMenus.backToPublicLocationListCommand)
            {
                getDisplay().setCurrent(amController.uiMenus.publicLocationList);
            }
            else if(command == amController.uiMenus.cmdAddComment)
            {
                amController.setWriteCommentScreen();
            }
            else if(command == amController.uiMessages.cmdSendComment)
            {
                amController.submitComment();
            }
            else if(command == amController.uiMenus.updateUserProfileCommand)
            {
                // Submits the profile with the aboutMe text already stored on currentUser; if
                // currentUser is null this throws and ends up on the error screen below.
                amController.updateProfile(amController.currentUser.aboutMe);
            }
            else if(command == amController.uiMenus.aboutMeCommand)
            {
                amController.setAboutMeBox();
            }
            else if(command == amController.uiMessages.cmdUpdateAboutMe)
            {
                // This branch instead sends the text typed into writeMessageBox as the new aboutMe
                // value.
                amController.updateProfile(amController.uiMessages.writeMessageBox.getString());
            }
        }
        catch (Exception ex)
        {
            System.out.println("Email exception to myself");
            // Any exception from a controller call ends here and becomes an error screen of the
            // form "UserID : firstName : label exception", with the user part left out when
            // currentUser is null.
            amController.setGenericErrorScreen((amController.currentUser == null ? "" : amController.currentUser.UserID + " : " + amController.currentUser.firstName + " : ") +  command.getLabel() + " " + ex.toString());
        }
    }

    /**
     * Left empty because all setup happens in the constructor, so a start or a resume from pause
     * runs no extra code.
     */
    public void startApp()
    {

    }

    /**
     * Nothing is released on pause, so the controller and its connections stay as they were.
     */
    public void pauseApp()
    {

    }

    /**
     * Called with true by finalExit just before notifyDestroyed; the resource cleanup for that
     * exit happens in finalExit, not here.
     */
    public void destroyApp(boolean unconditional)
    {
    }
}
