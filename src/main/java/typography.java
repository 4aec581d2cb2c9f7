/*
 * Draws two layers in a Processing window: a web of jittering line segments whose points follow
 * the mouse or a random target, and the outline of the last typed character, which the Geomerative
 * library turns into points that drift each frame. setup loads the font and centres every point,
 * then Processing calls draw each frame. keyPressed swaps the glyph in grp and pnts and advances
 * the pen position held in letterX, letterY and textW. keyReleased saves PNGs, freezes drawing
 * with noLoop and starts or stops PDF recording.
 */
import geomerative.RCommand;
import geomerative.RFont;
import geomerative.RG;
import geomerative.RGroup;
import geomerative.RPoint;

import java.util.Calendar;

import processing.core.PApplet;

// GEOMERATIVE
// FONTS TO OUTLINES
// typography

/*!
	Controls
	------------------
	[BACKSPACE] - Clear
	[ENTER] - Carriage return
	[SPACE] - Add a space
	[SHIFT] - Freeze movement of all points
	[CTRL] / [ALT] - start/stop PDF capture
	[TAB] - Save PNG
*/



public class typography extends PApplet {

		
 boolean recordPDF=false; // test flag for writing a PDF.
 int whiteBlack=0;	   // Background colour sequence number.	
 int turns=0;
 int tempo=0;
 int sizeWIDTH=1200;
 int sizeHEIGHT=800;
 int numberPoints=10;
 /**
  * Each pair shares its index, and the Rnd_ pair is a jittered copy of the plain pair that serves
  * as the far end of each drawn line.
  */
 int[] NumbersArrayX= new int [numberPoints];
 int[] NumbersArrayY= new int [numberPoints];
 int[] Rnd_NumbersArrayX= new int [numberPoints];
 int[] Rnd_NumbersArrayY= new int [numberPoints];
 int countMouse=0;
 int MX=sizeWIDTH/2;
 int MY=sizeHEIGHT/2;

 char typedKey = 'a';
 float spacing = 20;
 float spaceWidth = 150;
 int fontSize = 200;
 /**
  * The line height equals the font size, so the first baseline sits at y=200.
  */
 float lineSpacing=fontSize;
 float stepSize = 2;
 float danceFactor = 1;
 float letterX = 50;
 /**
  * Holds the width of the previous glyph, which is added to letterX before the next glyph is
  * placed.
  */
 float textW = 50;
 float letterY = lineSpacing;
 RFont font;
 RGroup grp;
 /**
  * Outline points of the current glyph, moved in place by draw until another key replaces them.
  */
 RPoint[] pnts;
 boolean freeze = false;
 boolean red = false;
 

  public void setup() {
  size(sizeWIDTH, sizeHEIGHT);						// Size of working area
  frame.setResizable(true);	// Lets the frame be resized dynamically
  smooth();
  frameRate(15);
  
   RG.init(this);
  
  font = new RFont("FreeSansNoPunch.ttf", fontSize, LEFT);
  
  // Segmentation settings; the segmentator ends up as mode 1
  RCommand.setSegmentStep(10);
  RCommand.setSegmentator(2);
  RCommand.setSegmentLength(25);
  RCommand.setSegmentator(1);

  // With an empty group, draw skips the glyph part until a key is typed, because it only draws
  // when grp.getWidth() > 0.
  grp = font.toGroup("");  
  
  letterX = 0; letterY = lineSpacing; textW = 0;
  
  pnts = grp.getPoints(); 
  	   
  background(255);		// Background colour.
  frameRate(20);
  smooth();

  background(255, 255, 255);
  size(sizeWIDTH, sizeHEIGHT);
  // All points start at the centre, so the first lines have zero length.
  for (int i = 0; i < numberPoints; i++) {
  
  NumbersArrayX[i]=sizeWIDTH/2;
  NumbersArrayY[i]=sizeHEIGHT/2;
  }

  for (int i = 0; i < numberPoints; i++) {
  
  Rnd_NumbersArrayX[i]=sizeWIDTH/2;
  Rnd_NumbersArrayY[i]=sizeHEIGHT/2;
  }

}
 
// ------------------ DRAW() --------------------  
  
public void draw() {
	
	turns++;
	
	// On every 101st frame a white rectangle at alpha 10 washes over the canvas, so old lines fade
	// gradually instead of being cleared.
	if(turns>100){
		fill(255, 255, 255, 10);	// TRANSPARENCY DETERMINES WHEN BACKGROUND IS RESET
		noStroke();				// NO OUTLINE ON THE RECTANGLE
		rect(-40, -40, sizeWIDTH+40, sizeHEIGHT+40);

		turns = 0;		// RESET RECYCLING COUNTER
	}

	tempo++;
	
	if (mousePressed == true) {									// while mouse is pressed?
		MX = mouseX;											// Get X
		MY = mouseY;
	}
	else if (tempo > 15){										// Select random point
		MX = (int) random(50, sizeWIDTH-50); 
 		MY = (int) random(100, sizeHEIGHT-100); 	
		tempo = 0;												// Reset tempo	
	}
	
	
	// The index is incremented before use, so it writes slots 1 to 9 and resets at 10. Slot 0 only
	// ever moves by jitter.
	countMouse++;
	
// Assigns the current position to the next slot in the array
	if (countMouse < numberPoints) {
	
		// A target within 40 px of the left or right edge leaves the slot unchanged.
		if (MX>40 && MX<sizeWIDTH-40) {	//make perimeter

			NumbersArrayX[countMouse]=MX;
			NumbersArrayY[countMouse]=MY;
		
			// The cast truncates toward zero, so the offset lies in -9..9.
			Rnd_NumbersArrayX[countMouse]=MX+(int)random(-10, 10);
			Rnd_NumbersArrayY[countMouse]=MY+(int)random(-10, 10);
		
		}
	
	}
	else {
		countMouse = 0;
	}

	whiteBlack++;

	// whiteBlack runs 0..400, so the second line is dark for about 200 frames and then white for
	// about 200.
	if (whiteBlack > 400) {
		whiteBlack = 0;
	}
	
	// A thick stroke appears only on the frame where turns is 50. Every other frame is reset to
	// weight 1, because the glyph part below changes the weight.
	if (turns == 50){
  		strokeWeight(15);
  	}
  	else {
  		strokeWeight(1);
  	}

  	if (turns == 300){
  		strokeWeight(15);
  	}
	
  for (int i = 0; i < numberPoints; i++) {	// Note: Counter start at zero!
  				//  numberPoints are how many segments are drawn; % Transparency on color
  	  
// Skip the first entry, which has no predecessor to connect to.
if (i > 0 && i < numberPoints) {	// Points to draw
	stroke(10, 10, 10, 20); 	// stroke with transparency
	line(Rnd_NumbersArrayX[i], Rnd_NumbersArrayY[i], Rnd_NumbersArrayX[i-1], Rnd_NumbersArrayY[i-1]);

  	if (whiteBlack < 200) {
  		stroke(5, 5, 5, 80); 
  	}
  	else {
  		stroke(255, 255, 255, 90);	
  	}

	// Joins plain point i to jittered point i-1, while the line above joins consecutive jittered
	// points.
	line(NumbersArrayX[i], NumbersArrayY[i], Rnd_NumbersArrayX[i-1], Rnd_NumbersArrayY[i-1]);
  }

   NumbersArrayX[i] += (int) random(-10, 10);
   NumbersArrayY[i] += (int) random(-10, 10);
   Rnd_NumbersArrayX[i] += (int) random(-10, 10);
   Rnd_NumbersArrayY[i] += (int) random(-10, 10);
   
// Corrects masses of points spreading to the edges   
 if (NumbersArrayX[i] < 0 || NumbersArrayX[i] > width) {
   NumbersArrayX[i] = (int) random(0, width);
 }
   
 if (NumbersArrayY[i] < 0 || NumbersArrayY[i] > height) {
   NumbersArrayY[i] = (int) random(0, height);
 }   

 if (Rnd_NumbersArrayX[i] < 0 || Rnd_NumbersArrayX[i] > width) {
   Rnd_NumbersArrayX[i] = (int) random(0, width);
 } 
   
 if (Rnd_NumbersArrayY[i] < 0 || Rnd_NumbersArrayY[i] > height) {
   Rnd_NumbersArrayY[i] = (int) random(0, height);
 }
  }
  
// End of loop
    
  noFill();
  
  pushMatrix();
  // Glyph points are relative to the font origin, so they are drawn at the pen position.
  translate(letterX, letterY);
  
  if (mousePressed == true) {
  	// Scales the jitter from 1 to 3 across the window. With stepSize 2 at the right edge, each
  	// point moves up to ±6 per frame.
  	danceFactor = map(mouseX, 0, width, 1, 3);
  }
  else {
  	danceFactor = 1;
  }
    
  if(grp.getWidth() > 0){

	for(int i=0; i<pnts.length; i++) {
		// The moves add up and are never undone, so the glyph spreads until a new key replaces it.
		pnts[i].x += random(-stepSize, stepSize) * danceFactor;
		pnts[i].y += random(-stepSize, stepSize) * danceFactor;
  	}
	
	strokeWeight(.01f);
	stroke(0, 0, 0);
	
	if(red)
		stroke(200, 0, 0);
	
	beginShape();
  	// curveVertex needs extra control points at each end. Repeating the last point first and the
  	// first two points last closes the curve, which requires at least two points.
  	curveVertex(pnts[pnts.length-1].x, pnts[pnts.length-1].y);
	for(int i=0; i<pnts.length; i++) {
		curveVertex(pnts[i].x, pnts[i].y);
  	}
  	curveVertex(pnts[0].x, pnts[0].y);
  	curveVertex(pnts[1].x, pnts[1].y);
	endShape();
	
	strokeWeight(.5f);
	stroke(0);

	// Draws a second pass as a straight closed polygon with a small dot on each point.
	beginShape();
	for(int i=0; i<pnts.length; i++) {
		vertex(pnts[i].x, pnts[i].y);
		ellipse(pnts[i].x, pnts[i].y, 2, 2);
  	}
	vertex(pnts[0].x, pnts[0].y);
	endShape();
  }

  popMatrix();
}

public void keyReleased() {

  if (keyCode == TAB) {
    // saveFrame fills the ## with the frame number.
    saveFrame(timestamp()+"_##.png");
  }

  if (keyCode == SHIFT) {	// SHIFT freezes the geometry
    freeze = !freeze;
    // noLoop stops draw, so the glyph freezes. Any glyph key calls loop again.
    if (freeze) noLoop();
    else 		loop();
  }

  // CONTROL only starts recording and ALT only stops it, and the flag ignores repeated presses.
  if (keyCode == CONTROL) {
    if (recordPDF == false) {
      beginRecord(PDF, timestamp()+".pdf"); 
      println("recording started");
      recordPDF = true;
    }
  } 
  else if (keyCode == ALT) {
    if (recordPDF == true) {
      println("recording stopped");
      endRecord();
      recordPDF = false;
    }
  }
}


public void keyPressed() {
  // Coded keys such as SHIFT, CONTROL and ALT are handled in keyReleased.
  if(key == CODED) return;

  switch(key) {
	  case TAB:
		  break;
	  case ESC:
		  break;
	  case BACKSPACE:
	  case DELETE:
		  background(255);
		  grp = font.toGroup("");  
		  // Clears the canvas and returns the pen to the start of the first line.
		  letterX = 0; letterY = lineSpacing; textW = 0; 
		  freeze = false; loop();
		  break;
	  case ENTER:
	  case RETURN:
		  grp = font.toGroup("");  
		  letterY += lineSpacing;
		  // Moves down one line and indents. The next glyph then gets textW 20+20=40, so it starts
		  // at x=60.
		  letterX = 20; textW = 20;
		  break;
	  case 'v':
		  // v, o and i draw in red. '-' shows the glyph "d".
		  red = true;
		  textW += spacing;
		  letterX += textW;
		  grp = font.toGroup("v");
		  textW = grp.getWidth();
		  pnts = grp.getPoints();
		  freeze = false; loop();
		  break;
	  case 'o':
		  red = true;
		  textW += spacing;
		  letterX += textW;
		  grp = font.toGroup("o");
		  textW = grp.getWidth();
		  pnts = grp.getPoints();
		  freeze = false; loop();
		  break;
	  case 'i':
		  red = true;
		  textW += spacing;
		  letterX += textW;
		  grp = font.toGroup("i");
		  textW = grp.getWidth();
		  pnts = grp.getPoints();
		  freeze = false; loop();
		  break;		  
	  case '-':
		  red = true;
		  textW += spacing;
		  letterX += textW;
		  grp = font.toGroup("d");
		  textW = grp.getWidth();
		  pnts = grp.getPoints();
		  freeze = false; loop();
		  break;
	  case ' ':
		  grp = font.toGroup("");  
		  // Advances by 150 but keeps textW, so the next glyph also adds the previous glyph's
		  // width.
		  letterX += spaceWidth;
		  freeze = false; loop();
		  break;
	  default:
		  typedKey = key;
		  red = false;
		  // Each advance is the previous glyph's width plus 20. After a glyph 100 wide, the next
		  // one starts 120 further right.
		  textW += spacing;
		  letterX += textW;
		  grp = font.toGroup(typedKey+"");
		  textW = grp.getWidth();
		  pnts = grp.getPoints();
		  freeze = false; loop();
		  break;
  }
}

 public String timestamp() {
    Calendar now = Calendar.getInstance();
    // Builds a yyMMdd_HHmmss stamp from two-digit fields.
    return String.format("%1$ty%1$tm%1$td_%1$tH%1$tM%1$tS", now);
  }

static public void main(String args[]) {
    // Starts the sketch in present mode under the class name typography.
    PApplet.main(new String[] { "--present", "--bgcolor=#666666", "--stop-color=#cccccc", "typography" });
}
}
