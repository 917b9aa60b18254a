/*
 * Stand-in for the phone's camera (JSR-135). MicroEmulator's own Manager answers null for
 * "capture://", so this one stands ahead of it on the classpath: "capture://image" and
 * "capture://video" give a Player whose VideoControl's getSnapshot answers the PNG bytes of a
 * frame it draws (a picture with the time of the shot in it).
 */
package javax.microedition.media;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.microedition.media.control.VideoControl;

public final class Manager {

    private Manager() {
    }

    public static Player createPlayer(String locator) throws IOException, MediaException {
        // Any other locator throws here, unlike JSR-135's Manager, which makes players for every
        // protocol and content type the device supports.
        if (!"capture://image".equals(locator) && !"capture://video".equals(locator)) {
            throw new MediaException("Only the camera is here: " + locator);
        }
        return new Camera(locator);
    }

    private static final class Camera implements Player, VideoControl {
        private final String locator;
        private int state = UNREALIZED;

        Camera(String locator) {
            this.locator = locator;
        }

        public void realize() {
            state = REALIZED;
        }

        public void prefetch() {
            state = PREFETCHED;
        }

        public void start() throws MediaException {
            if (state == CLOSED) {
                throw new MediaException("Camera closed");
            }
            state = STARTED;
        }

        public void stop() {
            state = PREFETCHED;
        }

        public void deallocate() {
            state = REALIZED;
        }

        public void close() {
            state = CLOSED;
        }

        public long setMediaTime(long now) {
            return 0;
        }

        public long getMediaTime() {
            return TIME_UNKNOWN;
        }

        public int getState() {
            return state;
        }

        public long getDuration() {
            return TIME_UNKNOWN;
        }

        public String getContentType() {
            return "image/png";
        }

        public void setLoopCount(int count) {
        }

        /**
         * Listeners are dropped, so no PlayerListener ever hears of state changes, as it would
         * from JSR-135 players.
         */
        public void addPlayerListener(PlayerListener playerListener) {
        }

        public void removePlayerListener(PlayerListener playerListener) {
        }

        public Control[] getControls() {
            return new Control[] {this};
        }

        public Control getControl(String controlType) {
            return controlType.endsWith("VideoControl") ? this : null;
        }

        public Object initDisplayMode(int mode, Object arg) {
            return null;
        }

        public void setDisplayLocation(int x, int y) {
        }

        public void setDisplaySize(int width, int height) {
        }

        public void setDisplayFullScreen(boolean fullScreenMode) {
        }

        public void setVisible(boolean visible) {
        }

        /**
         * The requested image type is ignored and PNG is always returned, while JSR-135 lets the
         * caller ask for other encodings.
         */
        public byte[] getSnapshot(String imageType) throws MediaException {
            if (state != STARTED) {
                throw new MediaException("Camera not started");
            }
            BufferedImage frame = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = frame.createGraphics();
            g.setColor(new Color(0x336699));
            g.fillRect(0, 0, 160, 120);
            g.setColor(Color.WHITE);
            g.drawString(locator, 8, 20);
            g.drawString(new Date().toString().substring(4, 19), 8, 60);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(frame, "png", png);
            } catch (IOException e) {
                throw new MediaException(e.toString());
            }
            return png.toByteArray();
        }
    }
}
