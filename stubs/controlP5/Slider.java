// Stand-in for the ControlP5 GUI library: a bar filled from the left in proportion to the value
// between min and max; pressing or dragging on it sets the value from the mouse x.
package controlP5;

import processing.core.PApplet;

public class Slider extends Controller {
  float min, max;

  Slider(ControlP5 cp5, String name, float min, float max, float value, int x, int y, int w, int h) {
    super(cp5, name, value, x, y, w, h);
    this.min = min;
    this.max = max;
  }

  void press(int mx, int my) {
    drag(mx, my);
  }

  void drag(int mx, int my) {
    setValue(PApplet.constrain(PApplet.map(mx, x, x + w, min, max), min, max));
  }

  void draw(PApplet app) {
    app.fill(cp5.colorBackground);
    app.rect(x, y, w, h);
    app.fill(inside(app.mouseX, app.mouseY) ? active() : foreground());
    app.rect(x, y, PApplet.constrain(PApplet.map(value, min, max, 0, w), 0, w), h);
    app.fill(255);
    app.text(PApplet.round(value), x + 3, y + h - 2);
    app.text(label, x + w + 4, y + h - 2);
  }
}
