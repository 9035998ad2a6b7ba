// Stand-in for the ControlP5 GUI library: header buttons side by side; a click on one opens its
// entries below it, and a click on an entry fires that entry's method and closes the list.
package controlP5;

import java.util.ArrayList;

import processing.core.PApplet;

public class MultiList extends Controller {
  ArrayList<MultiListButton> buttons = new ArrayList<MultiListButton>();
  MultiListButton open;

  MultiList(ControlP5 cp5, String name, int x, int y, int w, int h) {
    super(cp5, name, 0, x, y, w, h);
  }

  public MultiListButton add(String name, int value) {
    MultiListButton b = new MultiListButton(cp5, name, value, x + buttons.size() * w, y, w, h);
    buttons.add(b);
    return b;
  }

  MultiListButton hit(int mx, int my) {
    for (MultiListButton b : buttons) {
      if (b.inside(mx, my)) {
        return b;
      }
    }
    if (open != null) {
      for (MultiListButton b : open.entries) {
        if (b.inside(mx, my)) {
          return b;
        }
      }
    }
    return null;
  }

  boolean inside(int mx, int my) {
    return hit(mx, my) != null;
  }

  void press(int mx, int my) {
    MultiListButton b = hit(mx, my);
    if (buttons.contains(b)) {
      open = open == b ? null : b;
    } else {
      open = null;
      b.setValue(b.value);
    }
  }

  void draw(PApplet app) {
    for (MultiListButton b : buttons) {
      b.draw(app);
    }
    if (open != null) {
      for (MultiListButton b : open.entries) {
        b.draw(app);
      }
    }
  }
}
