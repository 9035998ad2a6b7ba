/*
 * Applies a toy-camera style effect to an image that is dropped on the window or pasted from the
 * clipboard. It shows a scaled preview and writes full-size results either to a PNG or back to the
 * clipboard. setup builds eight sliders, a process-type radio, a preset list and buttons, and
 * controlP5 calls the method named after each controller. Slider, radio and preset callbacks only
 * set editing and redraw; mouseReleased then reruns effect from previewsrcimg into previeweffimg,
 * and draw shows one of the two depending on the preview toggle. effect reads the sliders live
 * through ctl and val, keeps intermediate values in the shared vals array, and looks each channel
 * up in the xp palette image, while savefile and copy run it at full resolution on srcimg.
 */
import controlP5.ControlEvent;
import controlP5.ControlP5;
import controlP5.MultiList;
import controlP5.MultiListButton;
import controlP5.Radio;
import controlP5.Slider;

import dropP5.DropEvent;
import dropP5.DropP5;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.MemoryImageSource;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PGraphics;
import processing.core.PImage;

public class sketch_toycamera_for1_01 extends PApplet {

float[][] matrix2;
DropP5 dropP5;
PGraphics pg;
PGraphics previewg;
PFont fontA;
/**
 * srcimg is the full-size source used by savefile and copy; previeweffimg holds the effect result
 * at preview size.
 */
PImage srcimg, previeweffimg;
/**
 * Downscaled copy of srcimg that the preview effect reads from.
 */
PImage previewsrcimg ; 
PImage logo ;
/**
 * Palette image that effect uses as a flat lookup table of tones.
 */
PImage xp ; 
ControlP5 controlP5;

  /**
   * Path of the dropped image; it stays empty before any drop and after a paste, and savefile
   * refuses to run while it is empty.
   */
  String filename="";
  String title="toycamera XP :";
  /**
   * Set to 1 by any control change and cleared by mouseReleased after it reruns the preview
   * effect.
   */
  int editing=0;
  /**
   * Stays 0 until setup finishes, so savefile, copy and paste return early if they are invoked
   * earlier.
   */
  int loaded=0;
  /**
   * Side of the square preview area in pixels; dropped or pasted images are scaled so their longer
   * side fits it.
   */
  float previewsize =280;
  /**
   * Scratch slots that effect fills per pixel and per channel through put and get.
   */
  float[] vals=new float[100] ;
   
  public void setup(){
    
    size(710,436);
    colorMode(RGB,256);
    background(128);
    noStroke();
    fill(0,255,255);
    // With noLoop, draw runs only when a handler calls redraw, which is why every callback that
    // changes the display ends with redraw.
    noLoop();
    fontA = loadFont("FranklinGothic-Medium-12.vlw");
    textFont(fontA, 12);
    dropP5 = new DropP5(this);
    controlP5 = new ControlP5(this);
    frame.setTitle(title);
    // i is post-incremented inside each y argument, so slider n sits at y = 60 + 40n, giving 60
    // for slider 0 and 340 for slider 7; addSlider takes name, min, max, start value, x, y, width
    // and height.
    int i=0;
    int grad=40;
    int chugaku=60;
    Slider s = controlP5.addSlider("slider_ctl"+i,0,255,63,345,chugaku+grad*i++,290,14);
    s.setLabel("start");
    s = controlP5.addSlider("slider_ctl"+i,0,255,73,345,chugaku+grad*i++,290,14);
    s.setLabel("Amount");
    s = controlP5.addSlider("slider_ctl"+i,0,255,34,345,chugaku+grad*i++,290,14);
    s.setLabel("Blur");
    s = controlP5.addSlider("slider_ctl"+i,0,255,137,345,chugaku+grad*i++,290,14);
    s.setLabel("Noize");
    s = controlP5.addSlider("slider_ctl"+i,0,255,129,345,chugaku+grad*i++,290,14);
    s.setLabel("Dodge");
    // Color is the only signed slider; effect adds a twelfth of it to green and subtracts a
    // quarter of it from blue, so -30 gives green -2.5 and blue +7.5.
    s = controlP5.addSlider("slider_ctl"+i,-127,127,0,345,chugaku+grad*i++,290,14);
    s.setLabel("Color");
    s = controlP5.addSlider("slider_ctl"+i,0,255,0,345,chugaku+grad*i++,290,14);
    s.setLabel("Contrast");
    s = controlP5.addSlider("slider_ctl"+i,0,255,255,345,chugaku+grad*i++,290,14);
    s.setLabel("X");
    
    // i is 8 after the last slider, so i-1 places the radio 22 px below slider 7, at y = 362; its
    // value of 0 to 3 selects which palette rows effect reads.
    Radio r = controlP5.addRadio("radio",345,chugaku+grad*(i-1)+22);
    r.add("process type1",0);
    r.add("process type2",1);
    r.add("process type3",2);
    r.add("process type4",3);
    controlP5.controller("radio").setValue(1);
    
    MultiList l = controlP5.addMultiList("myList",30,23,100,12);
    MultiListButton b;
    // Each item name matches a preset method, which controlP5 calls when that item is chosen.
    b = l.add("preset" ,1);
    b.add("preset1", 11).setLabel("High key");
    b.add("preset2", 12).setLabel("warm room");
    b.add("preset3", 13).setLabel("randomize");
    b.add("preset4", 14).setLabel("sunny day");
    b.add("preset5", 15).setLabel("white room");
    b.add("preset6", 16).setLabel("toy camera");
    
    // The toggle and buttons share one row at y = 352, 12 px below the preview square; their names
    // are also their callbacks.
    controlP5.addToggle("preview", true,30,60+previewsize+12, 20, 20);
    controlP5.addButton("savefile", 50, (int)(30+previewsize-80)+1, (int)(60+previewsize+12), 80, 20);
    controlP5.addButton("copy", 50, 30+50, (int)(60+previewsize+12), 50, 20);
    controlP5.addButton("paste", 50, 30+50+60, (int)(60+previewsize+12), 50, 20);
    logo=loadImage("logo2.png");
    // effect indexes xp up to 255 + 512 + 3 * 768 = 3071, so this image must hold at least 3072
    // pixels.
    xp=loadImage("xp1.png");

    controlP5.setColorBackground(color(60));
    controlP5.setColorActive(color(2,189,211));
    controlP5.controller("slider_ctl"+(0)).setColorForeground(color(204, 189, 20));
    controlP5.controller("slider_ctl"+(1)).setColorForeground(color(151, 196, 52));
    controlP5.controller("slider_ctl"+(2)).setColorForeground(color(81, 204, 94));
    controlP5.controller("slider_ctl"+(3)).setColorForeground(color(27, 204, 131));
    controlP5.controller("slider_ctl"+(4)).setColorForeground(color(6, 188, 153));
    controlP5.controller("slider_ctl"+(5)).setColorForeground(color(1, 163, 168));
    controlP5.controller("slider_ctl"+(6)).setColorForeground(color(0, 143, 178));
    controlP5.controller("slider_ctl"+(0)).setColorActive(color(244.8f, 226.8f, 24));
    controlP5.controller("slider_ctl"+(1)).setColorActive(color(181.2f, 235.2f, 62.4f));
    controlP5.controller("slider_ctl"+(2)).setColorActive(color(97.2f, 244.8f, 112.8f));
    controlP5.controller("slider_ctl"+(3)).setColorActive(color(32.4f, 244.8f, 157.2f));
    controlP5.controller("slider_ctl"+(4)).setColorActive(color( 7.2f, 225.6f, 183.6f));
    controlP5.controller("slider_ctl"+(5)).setColorActive(color( 1.2f, 195.6f, 201.6f));
    controlP5.controller("slider_ctl"+(6)).setColorActive(color( 0.0f, 171.6f, 213.6f));
    loaded=1;
  }
  // 3x3 convolution with float weights; border pixels are returned unchanged
  public int cnvo(PImage targetimg,int pixnum,float c_a,float c_b,float c_c,float c_d,float c_e,float c_f,float c_g,float c_h,float c_i,float div){
    // Starts from the center weight times the center pixel; for a pixel on the border that sum is
    // discarded and the original color is returned.
    int cp=targetimg.pixels[pixnum];
    float t_r,t_g,t_b;
    int x,y,r_to,g_to,b_to;
    t_r=c_e*red(cp);
    t_g=c_e*green(cp);
    t_b=c_e*blue(cp); 
    x=pixnum%targetimg.width;
    // x and y come from the flat row-major index: a width of 100 and pixnum 305 give x 5 and y 3.
    y=floor(pixnum/targetimg.width);
    // Only interior pixels have all eight neighbors; the weights a to i are read row by row from
    // top-left to bottom-right, with e as the center.
    if( x!=0 && y!=0 && x!=targetimg.width-1 && y!=targetimg.height-1){
     cp=targetimg.pixels[pixnum-targetimg.width-1];
     t_r=t_r+red(cp)*c_a;
     t_g=t_g+green(cp)*c_a;
     t_b=t_b+blue(cp)*c_a; 
     cp=targetimg.pixels[pixnum-targetimg.width];
     t_r=t_r+c_b*red(cp);
     t_g=t_g+c_b*green(cp);
     t_b=t_b+c_b*blue(cp); 
     cp=targetimg.pixels[pixnum-targetimg.width+1];
     t_r=t_r+c_c*red(cp);
     t_g=t_g+c_c*green(cp);
     t_b=t_b+c_c*blue(cp); 
     cp=targetimg.pixels[pixnum-1];
     t_r=t_r+c_d*red(cp);
     t_g=t_g+c_d*green(cp);
     t_b=t_b+c_d*blue(cp); 
     cp=targetimg.pixels[pixnum+1];
     t_r=t_r+c_f*red(cp);
     t_g=t_g+c_f*green(cp);
     t_b=t_b+c_f*blue(cp); 
     cp=targetimg.pixels[pixnum+targetimg.width-1];
     t_r=t_r+c_g*red(cp);
     t_g=t_g+c_g*green(cp);
     t_b=t_b+c_g*blue(cp); 
     cp=targetimg.pixels[pixnum+targetimg.width];
     t_r=t_r+c_h*red(cp);
     t_g=t_g+c_h*green(cp);
     t_b=t_b+c_h*blue(cp); 
     cp=targetimg.pixels[pixnum+targetimg.width+1];
     t_r=t_r+c_i*red(cp);
     t_g=t_g+c_i*green(cp);
     t_b=t_b+c_i*blue(cp);
     // The weighted sum is divided by div and truncated, so div should equal the weight total to
     // keep brightness, for example weights totalling 9 with div 9.
     r_to=PApplet.parseInt(t_r/div);
     g_to=PApplet.parseInt(t_g/div);
     b_to=PApplet.parseInt(t_b/div);
      cp=color(r_to,g_to,b_to);
    }
    return(cp);
} 
 // 3x3 convolution with integer weights; border pixels are returned unchanged
 public int cnv(PImage targetimg,int pixnum,int c_a,int c_b,int c_c,int c_d,int c_e,int c_f,int c_g,int c_h,int c_i,int div){
    int cp=targetimg.pixels[pixnum];
    int t_r,t_g,t_b;
    int x,y,r_to,g_to,b_to;
    // Channels are truncated to ints, and each neighbor sum is truncated again, so the result can
    // differ slightly from cnvo with the same weights.
    t_r=PApplet.parseInt(red(cp))*c_e;
    t_g=PApplet.parseInt(green(cp))*c_e;
    t_b=PApplet.parseInt(blue(cp))*c_e; 
    x=pixnum%targetimg.width;
    y=PApplet.parseInt(pixnum/targetimg.width);
    if( x!=0 && y!=0 && x!=targetimg.width-1 && y!=targetimg.height-1){
     cp=targetimg.pixels[pixnum-targetimg.width-1];
     t_r=(int)(t_r+red(cp)*c_a);
     t_g=(int)(t_g+green(cp)*c_a);
     t_b=(int)(t_b+blue(cp)*c_a); 
     cp=targetimg.pixels[pixnum-targetimg.width];
     t_r=(int)(t_r+red(cp)*c_b);
     t_g=(int)(t_g+green(cp)*c_b);
     t_b=(int)(t_b+blue(cp)*c_b); 
     cp=targetimg.pixels[pixnum-targetimg.width+1];
     t_r=(int)(t_r+red(cp)*c_c);
     t_g=(int)(t_g+green(cp)*c_c);
     t_b=(int)(t_b+blue(cp)*c_c); 
     cp=targetimg.pixels[pixnum-1];
     t_r=(int)(t_r+red(cp)*c_d);
     t_g=(int)(t_g+green(cp)*c_d);
     t_b=(int)(t_b+blue(cp)*c_d); 
     cp=targetimg.pixels[pixnum+1];
     t_r=(int)(t_r+red(cp)*c_f);
     t_g=(int)(t_g+green(cp)*c_f);
     t_b=(int)(t_b+blue(cp)*c_f); 
     cp=targetimg.pixels[pixnum+targetimg.width-1];
     t_r=(int)(t_r+red(cp)*c_g);
     t_g=(int)(t_g+green(cp)*c_g);
     t_b=(int)(t_b+blue(cp)*c_g); 
     cp=targetimg.pixels[pixnum+targetimg.width];
     t_r=(int)(t_r+red(cp)*c_h);
     t_g=(int)(t_g+green(cp)*c_h);
     t_b=(int)(t_b+blue(cp)*c_h); 
     cp=targetimg.pixels[pixnum+targetimg.width+1];
     t_r=(int)(t_r+red(cp)*c_i);
     t_g=(int)(t_g+green(cp)*c_i);
     t_b=(int)(t_b+blue(cp)*c_i);
     // effect passes 1,2,1 / 2,2,2 / 1,2,1 with div 14, and those weights also sum to 14, so a
     // flat area of value 100 stays 100 while edges soften.
     r_to=PApplet.parseInt(t_r/div);
     g_to=PApplet.parseInt(t_g/div);
     b_to=PApplet.parseInt(t_b/div);
      cp=color(r_to,g_to,b_to);
    }
    return(cp);
} 
/**
 * Stores val in the shared slot num and returns it; effect chains its steps through slots 0, 1, 2,
 * 3, 5, 9, 10, 11 and 13, so the order of put and get calls matters.
 */
public float put(float val,int num){
  vals[num]=val;
  return val;
}

public float get(int num){
  return vals[num];
}

/**
 * Looks the slider up by name on every call, so effect always sees its current position; num must
 * be 0 to 7.
 */
public float ctl(int num){
    return controlP5.controller("slider_ctl"+str(num)).value();
}

/**
 * Linear blend where ratio/max is the weight of v1: mix(200, 100, 64, 255) is about 50.2 + 74.9 =
 * 125.1; a ratio equal to max returns v1 and a ratio of 0 returns v2.
 */
public float mix(float v1,float v2,float ratio,float max){
  return v1*ratio/max+v2*(max-ratio)/max;
}
/**
 * Rescales slider num from 0..255 to min..max; Noize at 137 with val(3, 0, 20) gives about 10.7.
 */
public float val(int num,float min,float max){
  return map(ctl(num),0,255,min,max);
}
  /**
   * Overwrites every pixel of t from s, so both must have the same size, because i comes from t's
   * width while x and y come from s's width. It does nothing if either image is null, which covers
   * a mouse release before any image is loaded.
   */
  public void effect(PImage s, PImage t) {
    long t0,t1;
    t0=System.currentTimeMillis();
   
  // Rounded because the radio reports a float; the result picks which group of three palette rows
  // is used.
  int rid = round(controlP5.controller("radio").value());
  if(s!=null&&t!=null){
    t.loadPixels();
    xp.loadPixels();
    float dist, threshold;
    int ic, ir, ig, ib, convedc, x, y, tone, o_c_r, o_c_g, o_c_b;
    // half of the image diagonal
    float M = sqrt(sq(t.width)+sq(t.height))/2;
    int w = t.width;
    int h = t.height;
    int size = w*h;  
    int i=0;    //loop index
    print ("M="+M);
    for (int v=0;v < h;v++){
      for (int u=0;u < w;u++){
         i=v*w+u;
          // Reports progress in the title every 10000 pixels, starting at 0% on the first pixel,
          // and restores the file name on the last pixel.
          if(i%10000==0){
            frame.setTitle(title+" processing "+ PApplet.parseInt((i)/(0.0f+size)*100)+"%");
          }else  if(i==size-1){
            frame.setTitle(title+" "+filename);
          }
          
        ic = s.pixels[i];
       ir = PApplet.parseInt(red(ic)); 
       ig = PApplet.parseInt(green(ic)); 
       ib = PApplet.parseInt(blue(ic));
       x = i%s.width;
       y = floor(i/s.width);
       dist = sqrt(sq(x-s.width/2.0f) + sq(y-s.height/2.0f));
      convedc=ic;  
      // Above 20, both branches apply the same fixed blur to interior pixels, so here the Blur
      // slider works as an on/off switch at 20.
      if(ctl( 2)<=20){
        convedc=ic;
      }else if(ctl(2)>20&&ctl(2)<120){
      if( x!=0 && y!=0 && x!=w-1 && y!=h-1){
      convedc = cnv(s,i,1,2,1,2,2,2,1,2,1,14);  
      }else{
      convedc=ic;
      }
      }else{
          if( x!=0 && y!=0 && x!=w-1 && y!=h-1){
      convedc = cnv(s,i,1,2,1,2,2,2,1,2,1,14);  
          }else{
          convedc=ic;
          }
      }
      // Start maps to a radius from 0 to M: on a 400x300 image M is 250, and start 63 gives about
      // 61.8 px; pixels farther from the center get the vignette.
      threshold = val(0,0,M);

      // outside the threshold radius: blend toward the blurred pixel and darken
    put(   (ctl(2)==0?ir:           
        ( x!=0 && y!=0 && x!=w-1 && y!=h-1?
                                       (dist>threshold?
                                       map(dist, threshold, M, ir, red(convedc)):ir):ir)),9);
    // Outside the radius, the value is darkened linearly from 0 at threshold up to Amount/6 at
    // distance M; Amount 73 gives about 12.2 at the corners.
    put( get(9) - (dist>threshold?constrain(map(dist,threshold,M,0,ctl(1)/6.0f),0,ctl(1)/6.0f):0),9);

    // Red gets no color shift, while the green and blue blocks below add ctl(5)/12 and subtract
    // ctl(5)/4 at this step.
    put( get(9), 10);
    // Slot 5 is the value doubled and clipped at 255, and slot 0 is the value doubled minus 255,
    // floored at 0: 100 gives 200 and 0, and 200 gives 255 and 145. They are the bright and dark
    // targets for the blend.
    put(   (get(10)+get(10))>255? 255 : (get(10)+get(10)),5);
    put(   (get(10)+get(10))<255? 0 : (get(10)*2.0f-255.0f),0);
 
   // Slots 1 and 3 are computed only in this red block and reused by green and blue, so this block
   // must run first; slot 3 squares the ramp, so halfway from threshold to M slot 1 is 12750 while
   // slot 3 is 6375.
   put( map(dist,threshold,M,0,100*255),1);
   put( map(get(1),0,100*255, 0,255),2);
   put( get(1)*get(1)/(100*255),3);
       
       // Outside the radius, the pixel moves toward its dark target with a weight of up to
       // Amount/255 at the corners. Inside, it moves toward its bright target with a weight of
       // (threshold-dist)^2/M mapped over 0..threshold onto 0..Dodge, which at the center equals
       // threshold/M times Dodge.
       put( (dist>threshold?
        (mix(get(0),get(10),map(get(3), 0, 100*255,0,   ctl(1)),255.0f))  : 
        (mix(get(5),get(10),map(((threshold-dist)*(threshold-dist)/M), 0, threshold,0,   ctl(4)),255.0f))
      ),11);     
      // noise
      put(get(11) +   random(0, val(3,0,20)),13);

      // contrast curve
      tone = PApplet.parseInt(mix(
            (get(13)<128)?
           (2.0f*map(get(13),0,255,64,192) *get(13)/255):
           (255 - 2.0f*(255-map(get(13),0,255,64,192))*(255-get(13))/255),
           get(13),ctl( 6), 255.0f));

      // tone lookup in the xp palette row of the selected process type
      o_c_r = PApplet.parseInt(mix(
          red(
           xp.pixels[constrain(tone,0,255)  +rid*256*3]),
                          tone, ctl(7), 255.0f));

    /////////////////////////////////////////////////////////////////////

    put(   (ctl(2)==0?ig:           
        ( x!=0 && y!=0 && x!=w-1 && y!=h-1?
                                       (dist>threshold?
                                       map(dist, threshold, M, ig, green(convedc)):ig):ig)),9); 
    put( get(9) - (dist>threshold?constrain(map(dist,threshold,M,0,ctl(1)/6.0f),0,ctl(1)/6.0f):0),9);

    // A Color value of 40 raises green by about 3.3 here and lowers blue by 10 in the blue block.
    put( get(9) +ctl(5)/12.0f, 10);

    put(   (get(10)+get(10))>255? 255 : (get(10)+get(10)),5);
    put(   (get(10)+get(10))<255? 0 : (get(10)*2.0f-255.0f),0);

       put( (dist>threshold?
        (mix(get(0),get(10),map(get(3), 0, 100*255,0,   ctl(1)),255.0f))  : 
        (mix(get(5),get(10),map(((threshold-dist)*(threshold-dist)/M), 0, threshold,0,   ctl(4)),255.0f))
      ),11);     
      // Noise is drawn separately for each channel, so it adds color speckle rather than only
      // brightness changes.
      put(get(11) +   random(0, val(3,0,20)),13);
      
      // The curve multiplies or screens the value against itself remapped to 64..192, so 64
      // becomes about 48.3 and 192 about 208.3, spreading tones apart; Contrast weights this curve
      // against the uncurved value, and parseInt truncates the result.
      tone = PApplet.parseInt(mix(
            (get(13)<128)?
           (2.0f*map(get(13),0,255,64,192) *get(13)/255):
           (255 - 2.0f*(255-map(get(13),0,255,64,192))*(255-get(13))/255),
           get(13),ctl( 6), 255.0f));

      // xp is read as a flat array in which each process type owns 768 consecutive pixels, with
      // red entries at offset 0, green at 256 and blue at 512, one per tone. The palette value is
      // blended with the plain tone by the X slider, so X at 0 ignores the palette.
      o_c_g = PApplet.parseInt(mix(
          green(
           xp.pixels[constrain(tone,0,255) +256+    rid*256*3  ]),
                          tone, ctl(7), 255.0f));
    /////////////////////////////////////////////////////////////////////

    put(   (ctl(2)==0?ib:           
        ( x!=0 && y!=0 && x!=w-1 && y!=h-1?
                                       (dist>threshold?
                                       map(dist, threshold, M, ib, blue(convedc)):ib):ib)),9); 
    put( get(9) - (dist>threshold?constrain(map(dist,threshold,M,0,ctl(1)/6.0f),0,ctl(1)/6.0f):0),9);

    put( get(9) -ctl(5)/4.0f, 10);

    put(   (get(10)+get(10))>255? 255 : (get(10)+get(10)),5);
    put(   (get(10)+get(10))<255? 0 : (get(10)*2.0f-255.0f),0);

           put( (dist>threshold?
        (mix(get(0),get(10),map(get(3), 0, 100*255,0,   ctl(1)),255.0f))  : 
        (mix(get(5),get(10),map(((threshold-dist)*(threshold-dist)/M), 0, threshold,0,   ctl(4)),255.0f))
      ),11);     
      put(get(11) +   random(0, val(3,0,20)),13);

      tone = PApplet.parseInt(mix(
            (get(13)<128)?
           (2.0f*map(get(13),0,255,64,192) *get(13)/255):
           (255 - 2.0f*(255-map(get(13),0,255,64,192))*(255-get(13))/255),
           get(13),ctl( 6), 255.0f));

      o_c_b = PApplet.parseInt(mix(
          blue(
           xp.pixels[constrain(tone,0,255) +256+256+    rid*256*3  ]),
                          tone, ctl(7), 255.0f));
      t.pixels[i] = color(o_c_r,o_c_g,o_c_b);    
    }
    }
    t1 = System.currentTimeMillis();
    println("time="+(t1-t0));
    // Publishes the written pixels so that draw, save and the clipboard copy see them.
    t.updatePixels();
  }
}
public void draw() {
  // The hint text is painted before the preview, so a loaded preview draws over it.
  background(30);
  fill(30);
  stroke(50);
  rect(30, 60, previewsize+1, previewsize+1);
  fill(188);
  textAlign(CENTER);
  textFont(fontA, 12);
  text("Drop Image file here !",170,200);
  textAlign(LEFT);
  if(previeweffimg!=null&&previewsrcimg!=null){
    if(controlP5.controller("preview").value()>0){
      
      // Centered in the preview square; both branches use previeweffimg's size, which matches
      // previewsrcimg because the two are always created together.
      image(previeweffimg, 30+(previewsize-previeweffimg.width)/2+1, 61+ (previewsize-previeweffimg.height)/2);
    }else{
      image(previewsrcimg, 30+(previewsize-previeweffimg.width)/2+1, 61+ (previewsize-previeweffimg.height)/2);
    }
  }
  
  image(logo,30, 402);
}

/**
 * Left empty, because the methods named after each controller handle its events.
 */
public void controlEvent(ControlEvent theEvent) {
}

public void savefile(float value) {
  if(loaded==0){
    return;
  }
  // A pasted image has no file name to save beside, so the title points the user to copy instead.
  if(filename==""){
    frame.setTitle(title+" can not save. use clipboard to save.");
    return;
  }
JFileChooser chooser = new JFileChooser();
 FileFilter ff = new FileFilter(){ 
    public boolean accept(File f)
    { 
      // Directories pass each filter so that folders stay navigable, and other files pass only
      // when their name ends in the filter's extension.
      if(f.isDirectory()) return true; 
      return f.getName().toLowerCase().endsWith(".jpg"); 
    } 
    // ファイル選択ダイアログに表示されるファイルタイプの説明 
    public String getDescription(){ 
      return ".jpg";   
    } 
  }; 

  chooser.setFileFilter(ff);
  FileFilter ff2 = new FileFilter(){ 
    public boolean accept(File f)
    { 
      if(f.isDirectory()) return true; 
      return f.getName().toLowerCase().endsWith(".png"); 
    } 
    // ファイル選択ダイアログに表示されるファイルタイプの説明 
    public String getDescription(){ 
      return ".png";   
    } 
  };
  
  chooser.addChoosableFileFilter(ff2);
  // Full-resolution run, which can be slow on large images; effect reports its progress in the
  // title.
  PImage timg = new PImage(srcimg.width,srcimg.height);
  timg.copy(srcimg,0,0,srcimg.width,srcimg.height,0,0,srcimg.width,srcimg.height);
  println("effectstart");
  effect(srcimg,timg);
  println("effectend");
  // Written next to the source file; the .png extension makes Processing choose the PNG format.
  timg.save(filename+"_effected.png");
  redraw();
}


/**
 * Slider callbacks only flag the change and redraw; the effect reruns on the next mouseReleased,
 * so dragging a slider does not recompute the image on every step.
 */
public void slider_ctl0(float val){
  editing=1;
  redraw();
}
public void slider_ctl1(float val){
  editing=1;
  redraw();
}
public void slider_ctl2(float val){
  editing=1;
  redraw();
}
public void slider_ctl3(float val){
  editing=1;
  redraw();
}
public void slider_ctl4(float val){
  editing=1;
  redraw();
}
public void slider_ctl5(float val){
  editing=1;
  redraw();
}
public void slider_ctl6(float val){
  editing=1;
  redraw();
}
public void slider_ctl7(float val){
  editing=1;
  redraw();
}
public void radio(int a) {
  editing=1;
  redraw();
}

/**
 * draw reads the toggle's value directly, so this callback only logs it.
 */
public void preview(int val){
  println(val);
}

/**
 * Because noLoop keeps the window static, mouse events redraw it so the controllers follow the
 * pointer.
 */
public void mouseMoved(){
  redraw();
}
public void mousePressed(){
  redraw();
  
}
public void mouseReleased(){
    // Runs the deferred preview effect once per release after a control change; with no image
    // loaded, effect returns at its null check.
    if(editing>0){
    editing=0;
  effect(previewsrcimg,previeweffimg);
  }
  redraw();
}
public void mouseDragged(){
  redraw();
}
public void dropEvent(DropEvent theDropEvent) {
  // if the dropped object is a file 
  if(theDropEvent.isFile()) {
    File myFile = theDropEvent.file();
    // acknowledge the successful capture of the dropped object, print the file's absolute path to the console: 
    println("file path : "+ myFile.getAbsolutePath());
    // .. and print if the dropped file is a directory to the console 
    println("is directory ? "+ myFile.isDirectory());
  }
  if(theDropEvent.isImage()) {
    File myFile = theDropEvent.file();
    srcimg = loadImage(myFile.getAbsolutePath());
    filename = myFile.getAbsolutePath();
    frame.setTitle(title+" "+filename);
    // Scales the longer side to 280: a 1000x500 image gives a ratio of 0.28 and a 280x140 preview,
    // while images that already fit keep their size because the ratio is then 1 or more.
    float ratio = previewsize/max(srcimg.width,srcimg.height);
    println(ratio );
    int dx,dy;

     dx = round(srcimg.width*ratio);
     dy = round(srcimg.height*ratio);
    if(ratio >=1){
       dx = round(srcimg.width);
       dy = round(srcimg.height);
    }
    previewsrcimg = new PImage(dx,dy);
    previewsrcimg.copy(srcimg,0,0,srcimg.width,srcimg.height,0,0,dx,dy);
    previewsrcimg.width=dx;
    previewsrcimg.height=dy;
    previeweffimg = new PImage(previewsrcimg.width,previewsrcimg.height);
    // The effect runs immediately, so a drop shows a result without waiting for a mouse release.
    effect(previewsrcimg ,previeweffimg);
    redraw();
    // Cleared so that a control change made before the drop does not rerun the same effect on the
    // next release.
    editing=0;
  }
}
public void paste(){
  if(loaded==0){
    return;
  }
println("paste1111111111111111111111111111111111111111111111111");
   // Gets null when the clipboard is empty, holds no image flavor, or the read throws.
   java.awt.Image image = getImageFromClipboard(null);
   if(image==null) {
   frame.setTitle(title+" can not paste.");
   return; 
   }
   // PImage reads a BufferedImage's raster as ints, and another program's image arrives as bytes;
   // an image made from its producer is read through PixelGrabber, which takes either.
   srcimg = new PImage(createImage(image.getSource()));  
   // Emptied so savefile refuses, leaving the result to leave through copy; the preview path below
   // repeats dropEvent's.
   filename = "";
    frame.setTitle(title);
    float ratio = previewsize/max(srcimg.width,srcimg.height);
    println(ratio );
    int dx,dy;

     dx = round(srcimg.width*ratio);
     dy = round(srcimg.height*ratio);
    if(ratio >=1){
       dx = round(srcimg.width);
       dy = round(srcimg.height);
    }
    previewsrcimg = new PImage(dx,dy);
    previewsrcimg.copy(srcimg,0,0,srcimg.width,srcimg.height,0,0,dx,dy);
    previewsrcimg.width=dx;
    previewsrcimg.height=dy;
    previeweffimg = new PImage(previewsrcimg.width,previewsrcimg.height);
    effect(previewsrcimg ,previeweffimg);
    redraw();
    editing=0;   
    
}
public void copy(){
  if(loaded==0){
    return;
  }
  if(srcimg==null) {
   frame.setTitle(title+" can not copy. image is empty.");
   return; 
   }
  
  frame.setTitle(title+"coping...");

  // The effect runs at full size into a fresh image, leaving srcimg unchanged.
  PImage timg = new PImage(srcimg.width,srcimg.height);
  timg.copy(srcimg,0,0,srcimg.width,srcimg.height,0,0,srcimg.width,srcimg.height);
  effect(srcimg,timg);
  
  // convert to java.awt.image
    timg.loadPixels();
    int imageX = timg.width;
    int imageY = timg.height;
    // Pixels are copied row-major into a plain int array for MemoryImageSource, whose default ARGB
    // model reads Processing's packed colors directly, and color() gives them full alpha.
    int[] pixArray = new int[(imageX)*(imageY)];
    for (int y = 0; y < imageY; y++) {
        for (int x = 0; x < imageX; x++) {
            pixArray[y*imageX+x] = timg.pixels[y*imageX+x];
        }
    }
    java.awt.Image imgToCopy = createImage(
        new MemoryImageSource(imageX, imageY, pixArray, 0, imageX)
    );

    // clipboard using
    ImageSelection imgSel = new ImageSelection(imgToCopy);
    // imgSel is both the contents and the owner, so it is notified when another program replaces
    // the clipboard.
    java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().setContents(imgSel, imgSel);
  frame.setTitle(title+ " copy complete.");
}
  

/**
 * Scans the flavors in order and takes the first whose representation class name is
 * java.awt.Image; it returns null when there is no content, no such flavor, or the transfer
 * throws.
 */
public static java.awt.Image getImageFromClipboard(Object requestor) {
    Clipboard clip = java.awt.Toolkit.getDefaultToolkit().getSystemClipboard();
    java.awt.datatransfer.Transferable transferData = clip.getContents(requestor);
    if(transferData == null) {
      return null;
    }

    java.awt.datatransfer.DataFlavor[] flavors = transferData.getTransferDataFlavors();    
    java.awt.datatransfer.DataFlavor flavor=null;
    int i;
    for(i=0;i<flavors.length;i++) {
      if(flavors[i].getRepresentationClass().getName()=="java.awt.Image"){
        //イメージがあったら保存しておく
        print("typeok");
        flavor=flavors[i];
        break;
      }
    }
    //なかったらイメージなし
    if(flavor==null) return null;

    try {
       return (java.awt.Image)transferData.getTransferData(flavor);

    } 
    catch(IOException ioe) {
        ioe.printStackTrace();
    } 
    catch(UnsupportedFlavorException ufe) {
        ufe.printStackTrace();
    }

    return null;
}
//コピーのイメージを実装
class ImageSelection implements Transferable, ClipboardOwner {
  java.awt.Image image = null;
  public ImageSelection(java.awt.Image image) {
    super();
    this.image = image;
  }
  /**
   * Offers only DataFlavor.imageFlavor and rejects any other flavor with
   * UnsupportedFlavorException.
   */
  public Object getTransferData(DataFlavor flavor)
    throws UnsupportedFlavorException {
    if(!DataFlavor.imageFlavor.equals(flavor)) {
      throw new UnsupportedFlavorException(flavor);
    }
    return image;
  }
  public DataFlavor[] getTransferDataFlavors() {
    return new DataFlavor[] { DataFlavor.imageFlavor };
  }
  public boolean isDataFlavorSupported(DataFlavor flavor) {
    return DataFlavor.imageFlavor.equals(flavor);
  }
  /**
   * Drops the image reference once another owner takes the clipboard.
   */
  public void lostOwnership(Clipboard clipboard, Transferable transferable){
    image = null;
  }
}

/**
 * Each preset sets every slider and the radio, then flags editing, so the release of the list
 * click runs the preview effect; preset1 matches setup's start values except X at 230.
 */
public void preset1(int theValue) {
  controlP5.controller("slider_ctl0").setValue(63);
  controlP5.controller("slider_ctl1").setValue(73);
  controlP5.controller("slider_ctl2").setValue(34);
  controlP5.controller("slider_ctl3").setValue(137);
  controlP5.controller("slider_ctl4").setValue(129);
  controlP5.controller("slider_ctl5").setValue(0);
  controlP5.controller("slider_ctl6").setValue(0);
  controlP5.controller("slider_ctl7").setValue(230);
  controlP5.controller("radio").setValue(1);
   
  editing=1;
  redraw();
}
public void preset2(int theValue) {
  controlP5.controller("slider_ctl0").setValue(153);
  controlP5.controller("slider_ctl1").setValue(209);
  controlP5.controller("slider_ctl2").setValue(34);
  controlP5.controller("slider_ctl3").setValue(107);
  controlP5.controller("slider_ctl4").setValue(140);
  controlP5.controller("slider_ctl5").setValue(-30);
  controlP5.controller("slider_ctl6").setValue(30);
  controlP5.controller("slider_ctl7").setValue(255);
  controlP5.controller("radio").setValue(1);
  editing=1;
  redraw();
}
public void preset3(int theValue) {
  controlP5.controller("slider_ctl0").setValue(random(0,255));
  controlP5.controller("slider_ctl1").setValue(random(0,255));
  controlP5.controller("slider_ctl2").setValue(random(0,255));
  controlP5.controller("slider_ctl3").setValue(random(0,255));
  controlP5.controller("slider_ctl4").setValue(random(0,255));
  // Color is kept within -60..60, inside the slider's range of -127..127.
  controlP5.controller("slider_ctl5").setValue(random(-60,60));
  controlP5.controller("slider_ctl6").setValue(random(0,255));
  controlP5.controller("slider_ctl7").setValue(random(128,255));
  
  // Rounding random(0,3) makes 1 and 2 twice as likely as 0 and 3: [0,0.5) gives 0, [0.5,1.5)
  // gives 1, [1.5,2.5) gives 2 and [2.5,3) gives 3.
  controlP5.controller("radio").setValue(round(random(0,3)));
  editing=1;
  redraw();
}

public void preset4(int theValue) {
  controlP5.controller("slider_ctl0").setValue(104);
  controlP5.controller("slider_ctl1").setValue(34);
  controlP5.controller("slider_ctl2").setValue(26);
  controlP5.controller("slider_ctl3").setValue(152);
  controlP5.controller("slider_ctl4").setValue(177);
  controlP5.controller("slider_ctl5").setValue(-6);
  controlP5.controller("slider_ctl6").setValue(62);
  controlP5.controller("slider_ctl7").setValue(255);
  
  controlP5.controller("radio").setValue(1);
  editing=1;
  redraw();
}
public void preset5(int theValue) {
  controlP5.controller("slider_ctl0").setValue(104);
  controlP5.controller("slider_ctl1").setValue(87);
  controlP5.controller("slider_ctl2").setValue(26);
  controlP5.controller("slider_ctl3").setValue(152);
  controlP5.controller("slider_ctl4").setValue(123);
  controlP5.controller("slider_ctl5").setValue(-6);
  controlP5.controller("slider_ctl6").setValue(0);
  controlP5.controller("slider_ctl7").setValue(255);
  
  controlP5.controller("radio").setValue(0);
  editing=1;
  redraw();
}

public void preset6(int theValue) {
  controlP5.controller("slider_ctl0").setValue(160);
  controlP5.controller("slider_ctl1").setValue(238);
  controlP5.controller("slider_ctl2").setValue(26);
  controlP5.controller("slider_ctl3").setValue(152);
  controlP5.controller("slider_ctl4").setValue(163);
  controlP5.controller("slider_ctl5").setValue(-17);
  controlP5.controller("slider_ctl6").setValue(131);
  controlP5.controller("slider_ctl7").setValue(174);  
  controlP5.controller("radio").setValue(1);
  editing=1;
  redraw();
}
  static public void main(String args[]) {
    // Launches the sketch by class name with a window background color.
    PApplet.main(new String[] { "--bgcolor=#ddd9d3", "sketch_toycamera_for1_01" });
  }
}
