package jc;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text wrapped to the width of the box: "\n" starts a new line and <b>...</b> draws bold. When the
 * lines don't fit, an up and a down scroll region at the right edge page through them.
 */
public class TextBox extends Canvas implements MouseListener
{
	public static final int NO_REGION = 0;
	public static final int UP_REGION = 1;
	public static final int DOWN_REGION = 2;

	static int MARGIN = 3;
	static int SCROLLWIDTH = 12;
	static Pattern WORDS = Pattern.compile("<b>|</b>|\n| |[^ \n<]+|<");
	static Pattern PLACEHOLDERS = Pattern.compile("#([1-9][0-9]*)");

	/**
	 * 1-based number of the first line shown.
	 */
	public int startline = 1;
	public Color scrollbuttonbg = Color.lightGray;

	String text;		// as last set, with its placeholders
	String shown;		// after searchReplace
	Dimension size;

	public TextBox(String text)
	{
		this(text, null, null, null);
	}

	/**
	 * A null font, colour or size is taken from the container.
	 */
	public TextBox(String text, Font font, Color foreground, Dimension size)
	{
		this.text = shown = text;
		this.size = size;
		setFont(font);
		setForeground(foreground);
		addMouseListener(this);
	}

	public void setText(String text)
	{
		this.text = shown = text;
		repaint();
	}

	public String getText()
	{
		return shown;
	}

	/**
	 * Puts r[0], r[1], ... in place of #1, #2, ... of the text last set; a placeholder with no entry
	 * becomes empty.
	 */
	public void searchReplace(String[] r)
	{
		StringBuffer sb = new StringBuffer();
		Matcher m = PLACEHOLDERS.matcher(text);
		while (m.find()) {
			int n = Integer.parseInt(m.group(1));
			m.appendReplacement(sb, Matcher.quoteReplacement(n <= r.length ? r[n-1] : ""));
		}
		m.appendTail(sb);
		shown = sb.toString();
		repaint();
	}

	public Dimension preferredSize()
	{
		return size == null ? super.preferredSize() : size;
	}

	/**
	 * Each line is a Vector of words, each word {String text, Boolean bold, Integer x}.
	 */
	Vector lines(int width)
	{
		Font plain = getFont(), bold = plain.deriveFont(Font.BOLD);
		Vector lines = new Vector(), line = new Vector();
		lines.addElement(line);
		boolean b = false, space = false;
		int x = 0;
		Matcher m = WORDS.matcher(shown);
		while (m.find()) {
			String word = m.group();
			if (word.equals("<b>")) b = true;
			else if (word.equals("</b>")) b = false;
			else if (word.equals(" ")) space = true;
			else {
				FontMetrics fm = getFontMetrics(b ? bold : plain);
				int w = fm.stringWidth(word), sp = space && x > 0 ? fm.charWidth(' ') : 0;
				if (word.equals("\n") || x > 0 && x + sp + w > width) {
					line = new Vector();
					lines.addElement(line);
					x = sp = 0;
				}
				if (!word.equals("\n")) {
					line.addElement(new Object[] {word, Boolean.valueOf(b), Integer.valueOf(x + sp)});
					x += sp + w;
				}
				space = false;
			}
		}
		return lines;
	}

	/**
	 * The scroll regions take their room only when the lines don't fit.
	 */
	Vector lines()
	{
		int width = getSize().width - 2*MARGIN;
		Vector lines = lines(width);
		if (lines.size() > linesFit()) lines = lines(width - SCROLLWIDTH);
		return lines;
	}

	int linesFit()
	{
		return Math.max(1, (getSize().height - 2*MARGIN) / getFontMetrics(getFont()).getHeight());
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		Vector lines = lines();
		int fit = linesFit();
		Font plain = getFont(), bold = plain.deriveFont(Font.BOLD);
		FontMetrics fm = getFontMetrics(plain);
		g.setColor(getForeground());
		for (int i = startline-1; i < lines.size() && i < startline-1 + fit; i++) {
			Vector line = (Vector)lines.elementAt(i);
			int y = MARGIN + (i - startline + 1) * fm.getHeight() + fm.getAscent();
			for (int j = 0; j < line.size(); j++) {
				Object[] word = (Object[])line.elementAt(j);
				g.setFont(((Boolean)word[1]).booleanValue() ? bold : plain);
				g.drawString((String)word[0], MARGIN + ((Integer)word[2]).intValue(), y);
			}
		}
		if (lines.size() > fit) {
			int x = d.width - SCROLLWIDTH, c = x + SCROLLWIDTH/2;
			g.setColor(scrollbuttonbg);
			g.fillRect(x, 0, SCROLLWIDTH, d.height);
			g.setColor(getForeground());
			g.drawLine(x, d.height/2, d.width, d.height/2);
			g.fillPolygon(new int[] {x+2, c, x+SCROLLWIDTH-2}, new int[] {12, 4, 12}, 3);
			g.fillPolygon(new int[] {x+2, c, x+SCROLLWIDTH-2}, new int[] {d.height-12, d.height-4, d.height-12}, 3);
		}
	}

	/**
	 * The region at (x,y): UP_REGION or DOWN_REGION, or NO_REGION where there is none or the text
	 * fits.
	 */
	public int inScrollRegion(int x, int y)
	{
		if (x < getSize().width - SCROLLWIDTH || lines().size() <= linesFit()) return NO_REGION;
		return y < getSize().height/2 ? UP_REGION : DOWN_REGION;
	}

	public void pageUp()
	{
		startline = Math.max(1, startline - linesFit());
		repaint();
	}

	public void pageDown()
	{
		int fit = linesFit();
		if (startline + fit <= lines().size()) startline += fit;
		repaint();
	}

	public void mousePressed(MouseEvent e)
	{
		int region = inScrollRegion(e.getX(), e.getY());
		if (region == UP_REGION) pageUp();
		else if (region == DOWN_REGION) pageDown();
	}
	public void mouseClicked(MouseEvent e) {}
	public void mouseReleased(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
}
