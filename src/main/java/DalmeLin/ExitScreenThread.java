/*
 * When run, builds the exit screen from the menu builder, passing the data transfer monitor, and
 * makes that form the display's current screen.
 */
package DalmeLin;

import javax.microedition.lcdui.Form;

final class ExitScreenThread extends Thread {

    private final AMController controller;
    
    ExitScreenThread(AMController controller) {
        this.controller = controller;
    }

    public void run() {
        Form form = controller.uiMenus.getExitScreen(controller.amigoMapsMidlet, controller.dataTransferMonitor);
        controller.amigoMapsMidlet.getDisplay().setCurrent(form);
    }
}
