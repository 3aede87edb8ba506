package com.obmevia.quotables;

/**
 * A point value shown on screen, with its position and display string.
 */
public class PointDisplay
{
	public int x, y;
	public long timeAwarded = 0;
	public boolean flagRemove = false;
	
	private String valueStr;
	private int value;
	public boolean isNegative = false;// do we display this number as negative (the # itself)?
		
	/**
	 * Also sets the display string to the decimal form, so -5 gives "-5". A later setDisplayString
	 * overrides it.
	 */
	public void setValue(int value)
	{ 
		this.value = value;
		
		valueStr = "" + value; // converts int to string:
	}
	
	public void setDisplayString(String valueStr)
	{
		this.valueStr  = valueStr;
	}
	
	public  String getDisplayString()
	{
		return valueStr;
	}
}
