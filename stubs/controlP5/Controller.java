// Stand-in for the ControlP5 GUI library: the part every controller shares. Each change of the
// value calls the sketch's public method of the controller's name, then its controlEvent.
package controlP5;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import processing.core.PApplet;

/**
 * Holds a controller's name, value and box; setValue stores the value, then reflectively calls the
 * sketch's public methods of that name and controlEvent taking nothing, a float, an int or a
 * ControlEvent.
 */
public class Controller {
  ControlP5 cp5;
  String name;
  String label;
  float value;
  int x, y, w, h;
  Integer colorForeground, colorActive;

  Controller(ControlP5 cp5, String name, float value, int x, int y, int w, int h) {
    this.cp5 = cp5;
    this.name = name;
    this.label = name;
    this.value = value;
    this.x = x;
    this.y = y;
    this.w = w;
    this.h = h;
  }

  public float value() {
    return value;
  }

  public void setValue(float value) {
    this.value = value;
    call(name);
    call("controlEvent");
  }

  void call(String method) {
    for (Method m : cp5.app.getClass().getMethods()) {
      Class<?>[] p = m.getParameterTypes();
      Object[] args = !m.getName().equals(method) || p.length > 1 ? null
          : p.length == 0 ? new Object[0]
          : p[0] == float.class ? new Object[] {value}
          : p[0] == int.class ? new Object[] {(int) value}
          : p[0] == ControlEvent.class ? new Object[] {new ControlEvent()} : null;
      try {
        if (args != null) {
          m.invoke(cp5.app, args);
        }
      } catch (InvocationTargetException e) {
        e.getCause().printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
    }
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void setColorForeground(int color) {
    colorForeground = color;
  }

  public void setColorActive(int color) {
    colorActive = color;
  }

  int foreground() {
    return colorForeground != null ? colorForeground : cp5.colorForeground;
  }

  int active() {
    return colorActive != null ? colorActive : cp5.colorActive;
  }

  boolean inside(int mx, int my) {
    return mx >= x && mx < x + w && my >= y && my < y + h;
  }

  void press(int mx, int my) {
  }

  void drag(int mx, int my) {
  }

  void draw(PApplet app) {
  }
}
