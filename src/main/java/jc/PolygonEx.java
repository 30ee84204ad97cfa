package jc;

import java.awt.Polygon;

public class PolygonEx extends Polygon
{
	public PolygonEx()
	{
		super();
	}

	public PolygonEx(int[] xpoints, int[] ypoints, int npoints)
	{
		super(xpoints, ypoints, npoints);
	}

	/**
	 * Moves every point by dx, dy.
	 */
	public void offset(int dx, int dy)
	{
		translate(dx, dy);
	}
}
