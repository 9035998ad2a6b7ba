// Stand-in for the ControlP5 GUI library: a button of a MultiList, header or entry, shown by its
// label like a button; a header holds its entries one under another below it.
package controlP5;

import java.util.ArrayList;

public class MultiListButton extends Button {
  ArrayList<MultiListButton> entries = new ArrayList<MultiListButton>();

  MultiListButton(ControlP5 cp5, String name, float value, int x, int y, int w, int h) {
    super(cp5, name, value, x, y, w, h);
  }

  public MultiListButton add(String name, float value) {
    MultiListButton b = new MultiListButton(cp5, name, value, x, y + (entries.size() + 1) * (h + 1), w, h);
    entries.add(b);
    return b;
  }
}
