// Stand-in for the ControlP5 GUI library, which no registry we reach serves. Written from the
// sketch's calls: it draws the controllers after the sketch's draw() and hands them the mouse.
package controlP5;

import java.util.ArrayList;

import processing.core.PApplet;
import processing.event.MouseEvent;

/**
 * Keeps controllers in the order added, draws them all through the sketch's registered draw hook,
 * and sends a press to the first controller under the mouse, then drags to that same one until
 * release.
 */
public class ControlP5 {
  PApplet app;
  int colorBackground = 0xff003652;
  int colorForeground = 0xff00698c;
  int colorActive = 0xff08a2cf;
  ArrayList<Controller> controllers = new ArrayList<Controller>();
  Controller pressed;

  public ControlP5(PApplet app) {
    this.app = app;
    app.registerMethod("draw", this);
    app.registerMethod("mouseEvent", this);
  }

  <C extends Controller> C add(C c) {
    controllers.add(c);
    return c;
  }

  public Slider addSlider(String name, float min, float max, float value, int x, int y, int w, int h) {
    return add(new Slider(this, name, min, max, value, x, y, w, h));
  }

  public Radio addRadio(String name, int x, int y) {
    return add(new Radio(this, name, x, y));
  }

  public MultiList addMultiList(String name, int x, int y, int w, int h) {
    return add(new MultiList(this, name, x, y, w, h));
  }

  public Controller addToggle(String name, boolean value, float x, float y, int w, int h) {
    return add(new Toggle(this, name, value ? 1 : 0, (int) x, (int) y, w, h));
  }

  public Controller addButton(String name, float value, int x, int y, int w, int h) {
    return add(new Button(this, name, value, x, y, w, h));
  }

  public Controller controller(String name) {
    for (Controller c : controllers) {
      if (c.name.equals(name)) {
        return c;
      }
    }
    return null;
  }

  public void setColorBackground(int color) {
    colorBackground = color;
  }

  public void setColorActive(int color) {
    colorActive = color;
  }

  public void draw() {
    app.pushStyle();
    app.noStroke();
    app.textAlign(PApplet.LEFT);
    for (Controller c : controllers) {
      c.draw(app);
    }
    app.popStyle();
  }

  public void mouseEvent(MouseEvent e) {
    if (e.getAction() == MouseEvent.PRESS) {
      pressed = null;
      for (Controller c : controllers) {
        if (c.inside(e.getX(), e.getY())) {
          pressed = c;
          c.press(e.getX(), e.getY());
          break;
        }
      }
    } else if (e.getAction() == MouseEvent.DRAG && pressed != null) {
      pressed.drag(e.getX(), e.getY());
    } else if (e.getAction() == MouseEvent.RELEASE) {
      pressed = null;
    }
  }
}
