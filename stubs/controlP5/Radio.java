// Stand-in for the ControlP5 GUI library: entries one under another, each a box with its label;
// the box of the current value is filled and a click on an entry sets that entry's value.
package controlP5;

import java.util.ArrayList;

import processing.core.PApplet;

public class Radio extends Controller {
  static final int BOX = 10, STEP = 12, WIDTH = 100;
  ArrayList<String> labels = new ArrayList<String>();
  ArrayList<Integer> values = new ArrayList<Integer>();

  Radio(ControlP5 cp5, String name, int x, int y) {
    super(cp5, name, 0, x, y, WIDTH, 0);
  }

  public void add(String label, int value) {
    labels.add(label);
    values.add(value);
    h += STEP;
  }

  void press(int mx, int my) {
    setValue(values.get((my - y) / STEP));
  }

  void draw(PApplet app) {
    for (int i = 0; i < labels.size(); i++) {
      app.fill(values.get(i) == PApplet.round(value) ? active() : cp5.colorBackground);
      app.rect(x, y + i * STEP, BOX, BOX);
      app.fill(255);
      app.text(labels.get(i), x + BOX + 4, y + i * STEP + BOX);
    }
  }
}
