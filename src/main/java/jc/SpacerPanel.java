/*
 * Empty AWT panel whose preferred size is the width and height given at construction, reserving
 * layout space.
 */
package jc;

import java.awt.Dimension;
import java.awt.Panel;

public class SpacerPanel extends Panel
{
	public int spacew, spaceh;
	
	public SpacerPanel(int sw,int sh)
	{
		spacew=sw;
		spaceh=sh;
	}
	public Dimension preferredSize()
         {
	return new Dimension(spacew,spaceh);
	 } 
         
}
