package jc;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * A Panel with a frame of its colour round its edge; the children are laid out inside it. The
 * booleans are those of Graphics.draw3DRect: a 3-D frame, and raised or sunk.
 */
public class FramedPanel extends Panel
{
	static int FRAMEWIDTH = 2;

	Color framecolour;
	boolean threed, raised;

	public FramedPanel(Color framecolour, boolean threed, boolean raised)
	{
		this.framecolour = framecolour;
		this.threed = threed;
		this.raised = raised;
	}

	public Insets getInsets()
	{
		return new Insets(FRAMEWIDTH+1, FRAMEWIDTH+1, FRAMEWIDTH+1, FRAMEWIDTH+1);
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		g.setColor(framecolour);
		for (int i = 0; i < FRAMEWIDTH; i++) {
			if (threed) g.draw3DRect(i, i, d.width-1-2*i, d.height-1-2*i, raised);
			else g.drawRect(i, i, d.width-1-2*i, d.height-1-2*i);
		}
		super.paint(g);
	}
}
