package jc;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * A one-line label in its own font. CENTRE centres the text in that direction; any other value puts
 * it at the left or top.
 */
public class LabelEx extends Canvas
{
	public static final int CENTRE = 1;

	String text;
	int halign, valign;

	public LabelEx(String text, int halign, int valign, boolean flag, Font font)
	{
		this.text = text;
		this.halign = halign;
		this.valign = valign;
		setFont(font);
	}

	public Dimension preferredSize()
	{
		FontMetrics fm = getFontMetrics(getFont());
		return new Dimension(fm.stringWidth(text) + 4, fm.getHeight() + 2);
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		FontMetrics fm = getFontMetrics(getFont());
		int x = halign == CENTRE ? (d.width - fm.stringWidth(text))/2 : 0;
		int y = valign == CENTRE ? (d.height - fm.getHeight())/2 : 0;
		g.setFont(getFont());
		g.drawString(text, x, y + fm.getAscent());
	}
}
