// Stand-in for the ControlP5 GUI library: a box with its name; a click fires its value.
package controlP5;

import processing.core.PApplet;

class Button extends Controller {
  Button(ControlP5 cp5, String name, float value, int x, int y, int w, int h) {
    super(cp5, name, value, x, y, w, h);
  }

  void press(int mx, int my) {
    setValue(value);
  }

  void draw(PApplet app) {
    app.fill(inside(app.mouseX, app.mouseY) ? active() : cp5.colorBackground);
    app.rect(x, y, w, h);
    app.fill(255);
    app.text(label, x + 3, y + h / 2 + 5);
  }
}
