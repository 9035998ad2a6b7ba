// Stand-in for the ControlP5 GUI library: a box, filled when on; a click flips it between 1 and 0.
package controlP5;

import processing.core.PApplet;

class Toggle extends Controller {
  Toggle(ControlP5 cp5, String name, float value, int x, int y, int w, int h) {
    super(cp5, name, value, x, y, w, h);
  }

  void press(int mx, int my) {
    setValue(value > 0 ? 0 : 1);
  }

  void draw(PApplet app) {
    app.fill(value > 0 ? active() : cp5.colorBackground);
    app.rect(x, y, w, h);
    app.fill(255);
    app.text(label, x, y + h + 12);
  }
}
