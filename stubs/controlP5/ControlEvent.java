// Stand-in for the ControlP5 GUI library: the event handed to the sketch's controlEvent after
// every change of a controller's value.
package controlP5;

public class ControlEvent {
}
