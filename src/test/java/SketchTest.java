/*
 * Starts the real sketch once for the whole class and drives it by calling its handlers directly
 * (dropEvent, mouseReleased, preset5, savefile, copy, paste) and by setting controllers, whose
 * stub setValue calls the sketch method of the same name. start waits until the sketch reports
 * loaded and has drawn a frame, then writes a 400×300 gradient PNG into a temporary folder. Every
 * test shares that one sketch and the system clipboard, and JUnit does not run them in the order
 * written. That is why most tests begin with dropPhoto to put a known source back.
 */
import static org.junit.Assert.*;

import dropP5.DropEvent;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import processing.core.PApplet;
import processing.core.PImage;

/** The sketch as its main starts it, driven by what a drop, a click or a release calls. */
public class SketchTest {
  /**
   * Created before start and deleted after the last test, so the photo and notes.txt live only for
   * this run.
   */
  @ClassRule public static TemporaryFolder dir = new TemporaryFolder();
  static sketch_toycamera_for1_01 sketch;
  static String startTitle;
  static File photo;
  /**
   * The real system clipboard, which getSystemClipboard cannot give in a headless run; tests
   * overwrite whatever it held.
   */
  static Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

  @BeforeClass public static void start() throws Exception {
    sketch = new sketch_toycamera_for1_01();
    PApplet.runSketch(new String[] {"--bgcolor=#ddd9d3", "sketch_toycamera_for1_01"}, sketch);
    // Polls for at most 300 × 100 ms = 30 s; if the sketch never loads, the loop just ends and the
    // first assertions fail.
    for (int i = 0; i < 300 && (sketch.loaded == 0 || sketch.frameCount == 0); i++) Thread.sleep(100);
    // Read before any test can change the title.
    startTitle = sketch.frame.getTitle();
    photo = dir.newFile("photo.png");
    ImageIO.write(image(BufferedImage.TYPE_INT_RGB), "png", photo);
  }

  static BufferedImage image(int type) {
    BufferedImage img = new BufferedImage(400, 300, type);
    for (int y = 0; y < 300; y++)
      for (int x = 0; x < 400; x++) img.setRGB(x, y, (x * 255 / 400) << 16 | (y * 255 / 300) << 8 | 128);
    return img;
  }

  static void set(String name, float value) {
    // Through the stub this runs the sketch's own handler and controlEvent, as a user's change
    // would.
    sketch.controlP5.controller(name).setValue(value);
  }

  // effect() and draw() share the renderer's colour scratch, so effects run only while no draw does
  static void settle() throws InterruptedException {
    // Starts at -1 so it sleeps at least once, and returns only after frameCount stays the same
    // across one 150 ms sleep.
    for (int frame = -1; frame != sketch.frameCount; Thread.sleep(150)) frame = sketch.frameCount;
  }

  static int[] release() throws InterruptedException {
    settle();
    sketch.mouseReleased();
    // A copy, so later recomputes cannot change the array a test compares.
    return sketch.previeweffimg.pixels.clone();
  }

  static void dropPhoto() throws InterruptedException {
    settle();
    // Calls the handler directly instead of going through an AWT drop.
    sketch.dropEvent(new DropEvent(photo));
    set("slider_ctl3", 0); // no noise, so results repeat
    settle();
  }

  static int drawnCentre() throws InterruptedException {
    int frame = sketch.frameCount;
    sketch.redraw();
    for (int i = 0; i < 100 && sketch.frameCount == frame; i++) Thread.sleep(50);
    Thread.sleep(100);
    // The screen point this test compares with preview pixel (140, 105), which places the
    // preview's top-left at (31, 96).
    return sketch.get(31 + 140, 61 + 35 + 105);
  }

  @Test public void startsWithEveryControllerBehindTheGuard() {
    assertEquals(1, sketch.loaded);
    assertEquals("toycamera XP :", startTitle);
    for (String name : new String[] {"slider_ctl0", "slider_ctl1", "slider_ctl2", "slider_ctl3", "slider_ctl4",
        "slider_ctl5", "slider_ctl6", "slider_ctl7", "radio", "preview"}) {
      // The stub gives null for a name it never registered, so this catches any controller that
      // was not created.
      assertNotNull(name, sketch.controlP5.controller(name));
    }
  }

  @Test public void dropLoadsImagesOnlyAndFitsThePreview() throws Exception {
    dropPhoto();
    assertEquals("toycamera XP : " + photo.getAbsolutePath(), sketch.frame.getTitle());
    // 400×300 scaled by 0.7 gives 280×210, keeping the 4:3 shape.
    assertEquals(280, sketch.previewsrcimg.width);
    assertEquals(210, sketch.previewsrcimg.height);
    sketch.previewsrcimg.loadPixels();
    assertFalse(Arrays.equals(sketch.previewsrcimg.pixels, sketch.previeweffimg.pixels));

    PImage loaded = sketch.srcimg;
    // Not an image by its extension, so srcimg must remain the very same object.
    sketch.dropEvent(new DropEvent(dir.newFile("notes.txt")));
    assertSame(loaded, sketch.srcimg);
  }

  @Test public void slidersAndProcessTypeRecomputeOnRelease() throws Exception {
    dropPhoto();
    set("slider_ctl7", 255);
    set("radio", 0);
    int[] type1 = release();
    set("radio", 3);
    int[] type4 = release();
    // With slider_ctl7 at 255, radio values 0 and 3 must give different pixels.
    assertFalse(Arrays.equals(type1, type4));
    set("slider_ctl7", 0);
    int[] plain = release();
    assertFalse(Arrays.equals(type4, plain));
    set("radio", 0);
    // Once slider_ctl7 is 0, radio 0 must match radio 3 exactly.
    assertArrayEquals("with X at 0 the palette is not used", plain, release());
  }

  @Test public void presetSetsSlidersAndProcessType() throws Exception {
    dropPhoto();
    set("radio", 3);
    int[] before = release();
    sketch.preset5(15);
    float[] expected = {104, 87, 26, 152, 123, -6, 0, 255};
    for (int i = 0; i < 8; i++) assertEquals(expected[i], sketch.ctl(i), 0);
    // The preset also resets the radio from 3 to 0, so the next recompute differs.
    assertEquals(0, sketch.controlP5.controller("radio").value(), 0);
    assertFalse(Arrays.equals(before, release()));
  }

  @Test public void previewToggleShowsSourceOrResult() throws Exception {
    dropPhoto();
    release();
    sketch.previewsrcimg.loadPixels();
    int source = sketch.previewsrcimg.get(140, 105), result = sketch.previeweffimg.get(140, 105);
    assertNotEquals(source, result);
    set("preview", 0);
    // Toggle 0 puts the source preview on screen and toggle 1 the effect result.
    assertEquals(source, drawnCentre());
    set("preview", 1);
    assertEquals(result, drawnCentre());
  }

  @Test public void saveWritesFullSizeBesideTheSource() throws Exception {
    dropPhoto();
    // Written next to the source with a suffix, e.g. photo.png becomes photo.png_effected.png.
    File out = new File(photo.getAbsolutePath() + "_effected.png");
    sketch.savefile(50);
    BufferedImage saved = ImageIO.read(out);
    // The saved image has the full source size, not the 280×210 preview.
    assertEquals(400, saved.getWidth());
    assertEquals(300, saved.getHeight());
  }

  @Test public void copyThenPasteRoundTripsAndSaveRefuses() throws Exception {
    dropPhoto();
    sketch.copy();
    assertEquals("toycamera XP : copy complete.", sketch.frame.getTitle());
    sketch.paste();
    assertEquals(400, sketch.srcimg.width);
    assertEquals(300, sketch.srcimg.height);
    // After a paste the sketch refuses to save and says so in the title.
    sketch.savefile(50);
    assertEquals("toycamera XP : can not save. use clipboard to save.", sketch.frame.getTitle());
  }

  @Test public void pasteTakesAnotherProgramsByteImage() throws Exception {
    settle();
    // A byte-ordered BGR image, unlike the int RGB image that the sketch's own copy makes.
    clipboard.setContents(sketch.new ImageSelection(image(BufferedImage.TYPE_3BYTE_BGR)), null);
    sketch.paste();
    assertEquals(400, sketch.srcimg.width);
    // Both sides should be 0xff7f7f80, the gradient's colour at (200, 150), so the channel order
    // must survive the paste.
    assertEquals(image(BufferedImage.TYPE_INT_RGB).getRGB(200, 150), sketch.srcimg.get(200, 150));
  }

  @Test public void copyAndPasteRefuseWithoutAnImage() {
    clipboard.setContents(new StringSelection("text"), null);
    sketch.paste();
    assertEquals("toycamera XP : can not paste.", sketch.frame.getTitle());
    // This leaves srcimg null, which is why the other tests drop the photo first.
    sketch.srcimg = null;
    sketch.copy();
    assertEquals("toycamera XP : can not copy. image is empty.", sketch.frame.getTitle());
  }
}
