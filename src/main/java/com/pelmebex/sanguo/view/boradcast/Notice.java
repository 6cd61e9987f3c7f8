/*
 * Holds one broadcast: its title, URL, raw size and position values, frame and close flags, and a
 * begin-to-end date window. Gson fills the fields by name through the no-argument constructor. The
 * other two constructors build fixed settings. The width, height, left and top getters turn the
 * raw floats into pixels against the screen size. isValid checks the server clock against the date
 * window.
 */
package com.pelmebex.sanguo.view.boradcast;

import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Notice
{
	private String title = null;
	/**
	 * -1 marks a side as unset. getInt passes it through unchanged, and BoradCastView then applies
	 * its own default size.
	 */
	private float size[] = new float[]{-1f,-1f};
	private float positioin[] = new float[]{-1,-1};
	private String url = null;
	private boolean isclose = true;
	private boolean isframe = true;
	private String beginDate;
	private String endDate;
	
	public Notice()
	{
		
	}
	
	public Notice(String Url, String Title )
	{
		title = Title;
		size = new float[]{-1,-1};
		positioin = new float[]{-1,-1};
		url = Url;
		isclose = true;
		isframe = true;
	}
	
	public Notice( String Url, boolean isFrame )
	{
		title = null;
		size = new float[]{1,1};
		positioin = new float[]{0,0};
		url = Url;
		isclose = true;
		isframe = isFrame;
	}
	
	public String getTitle(){ return title; }
	
	// Values in (0, 1] are fractions of def, -1 means unset, anything else is taken as pixels
	public int getInt( float num, int def )
	{
		int result = -1;
		if( num != -1 )
		{
			// With a screen width of 800, a value of 0.5 gives 400 and 1 gives 800. A value of 300
			// gives 300 pixels, and 0 gives 0.
			if( ( num <= 1 ) && ( num > 0 ) ) result = (int)( def * num );
			else result = (int)num;
		}
		return result;
	}
	
	public void setSize(float[] size)
	{
		this.size = size;
	}

	public int getWidth() { return getInt( size[0],ClientConfig.getScreenWidth() ); }
	public int getHeight() { return getInt( size[1],ClientConfig.getScreenHeight() ); }
	public int getLeft() { return getInt( positioin[0],ClientConfig.getScreenWidth() ); }
	public int getTop() { return getInt( positioin[1],ClientConfig.getScreenHeight() ); }
	public String getUrl() { return url; }
	public boolean isClose() { return isclose; }
	public boolean isFrame() { return isframe; }
	
	private static long curTime()
	{
		// Server time is scaled by 1000 so it can be compared with Date.getTime, which counts
		// milliseconds.
		return GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime() * 1000L;
	}
	
	private long beginTime()
	{
		SimpleDateFormat date = Common.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date begin = null;
		try{ begin = date.parse(beginDate); } catch (Exception e) {
			// A missing or unparsable begin date falls back to a fixed date, which is compared
			// against the server clock like any other.
			try{ begin = date.parse("2044-04-01 12:00:00"); } catch (Exception e2) {}
			e.printStackTrace();
		}
		return begin.getTime();
	}
	
	private long endTime()
	{
		SimpleDateFormat date = Common.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date end = null;
		try{ end = date.parse(endDate); } catch (Exception e) {
			// A missing or unparsable end date falls back to a fixed date, which is compared
			// against the server clock like any other.
			try{ end = date.parse("1999-04-01 12:00:00"); } catch (Exception e2) {}
			e.printStackTrace();
		}
		return end.getTime();
	}
	
	public boolean isValid()
	{
		// Both bounds are strict, so a server time exactly at the begin or end instant counts as
		// invalid.
		return ( curTime() < endTime() ) && ( curTime() > beginTime() );
	}
}
