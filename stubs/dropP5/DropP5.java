// Stand-in for the dropP5 library, which no registry we reach serves: an AWT DropTarget on the
// applet that accepts dropped files as a copy and calls the sketch's dropEvent for each of them.
package dropP5;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.List;

import processing.core.PApplet;

public class DropP5 {
  public DropP5(final PApplet app) {
    new DropTarget(app, DnDConstants.ACTION_COPY, new DropTargetAdapter() {
      public void drop(DropTargetDropEvent e) {
        e.acceptDrop(DnDConstants.ACTION_COPY);
        try {
          for (Object file : (List<?>) e.getTransferable().getTransferData(DataFlavor.javaFileListFlavor)) {
            app.getClass().getMethod("dropEvent", DropEvent.class).invoke(app, new DropEvent((File) file));
          }
          e.dropComplete(true);
        } catch (Exception ex) {
          ex.printStackTrace();
          e.dropComplete(false);
        }
      }
    });
  }
}
