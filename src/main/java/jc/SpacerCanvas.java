/*
 * Blank AWT canvas whose preferred size is the width and height given at construction, reserving
 * empty layout space.
 */
package jc;

import java.awt.Canvas;
import java.awt.Dimension;

public class SpacerCanvas extends Canvas
{
	public int spacew, spaceh;
	
	public SpacerCanvas(int sw,int sh)
	{
		spacew=sw;
		spaceh=sh;
	}
	public Dimension preferredSize()
         {
	return new Dimension(spacew,spaceh);
	 } 
         
}
