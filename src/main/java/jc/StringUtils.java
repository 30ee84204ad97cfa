package jc;

public class StringUtils
{
	/**
	 * Takes one pair of angle quotes off a line that they enclose, e.g. "\u00ab3 Apple\u00bb" gives
	 * "3 Apple". Any other line comes back as it was.
	 */
	public static String deAngleQuotes(String s)
	{
		if (s.length() >= 2 && s.charAt(0) == '\u00ab' && s.charAt(s.length()-1) == '\u00bb')
			return s.substring(1, s.length()-1);
		return s;
	}
}
