package SolmeBex;

import java.io.IOException;
import java.util.NoSuchElementException;

/**
* This thread reads in from a <code>ViewLoader</code>.  It calls the
* member function <code>ViewLoader::Read</code> in an attempt to read
* in a line of new values.  The current implementation treats all lines
* as well formatted and simply reports on errant files.<br>
* When a read brings in a new value the thread sleeps for the base sleep
* time; when it does not, the sleep time is multiplied by the sleep factor
* until it reaches <code>_MAX_SLEEP_TIME</code>.  A read or format error
* stops the thread.
*
* @see ViewLoader
*/
public class GooguReader extends Thread
	{
	/**
	* A reference to a <code>ViewLoader</code> that this
	* <code>GooguReader</code> uses when reading a line.
	*/
	private ViewLoader _vl;
	/** 
	* Contains the sleep time used by <code>Thread.sleep(long)</code>.
	*/
	private long _sleepTime;
	/**
	* The time to sleep after getting a new line.
	*/
	private int _sleepTimeBase;
	/**
	* When a read brings no new data, this factor multiplies
	* the last sleep time.
	*/
	private float _sleepFactor;
	/**
	* Once the sleep time reaches this value it is no longer increased.
	*/
	private long _MAX_SLEEP_TIME;
	/**
	* Maximum value accepted for <code>_sleepTimeBase</code>.
	*/
	private int _MAX_SLEEP_TIME_BASE;
	/**
	* Minimum value accepted for <code>_sleepTimeBase</code>.
	*/
	private int _MIN_SLEEP_TIME_BASE;
	/**
	* Minimum factor allowed in conjuction with
	* <code>SetFileReadSleepParams(int,float)</code>.
	*/
	private float _MIN_SLEEP_FACTOR;
	/**
	* Maximum factor allowed in conjuction with
	* <code>SetFileReadSleepParams(int,float)</code>.
	*/
	private float _MAX_SLEEP_FACTOR;
	
	/**
	* Sets all of the sleep values into their default positions.
	*
	* @param vl Reference to a <code>ViewLoader</code>
	* @see GooguReader
	* @see ViewLoader
	*/
	public GooguReader(ViewLoader vl)
		{
		// All times are in milliseconds, as passed to Thread.sleep. The cap is checked before
		// multiplying, so the wait can pass 100000 once. With base 200 and factor 2 it runs 200,
		// 400, ... 51200, 102400 and then stays at 102400.
		_MAX_SLEEP_TIME=100000;
		_MAX_SLEEP_TIME_BASE=10000;
		_MIN_SLEEP_TIME_BASE=10;
		_MIN_SLEEP_FACTOR=1.0f;
		_MAX_SLEEP_FACTOR=10.0f;
		_vl=vl;
		_sleepTimeBase=200;
		// The wait starts equal to the base, so the first idle read already waits one growth step
		// longer: 400 with the defaults.
		_sleepTime=200;
		_sleepFactor=2.0f;
		}
	
	/**
	* Sets the sleep parameters which are used in <code>run</code>.
	* Values outside of the allowed ranges are ignored.
	* 
	* @param time Higher is SLOWER in reading in a new line
	* 	from files
	* @param factor Sleep time growth rate applied to all sleep times
	* 	that have no new values in them.
	*/
	public final void
	SetFileReadSleepParams(int time,float factor)
		{
		// Each parameter is checked on its own, so a valid time is kept even when the factor is
		// rejected. _sleepTime is not reset here; a new base takes effect after the next
		// successful read.
		if((time<=_MAX_SLEEP_TIME_BASE)&&(time>=_MIN_SLEEP_TIME_BASE))
			_sleepTimeBase=time;
		// A factor of exactly 1.0 is accepted and keeps the idle wait at its last value instead of
		// growing it.
		if((factor>=_MIN_SLEEP_FACTOR)&&(factor<=_MAX_SLEEP_FACTOR))
			_sleepFactor=factor;
		}
	
	/**
	* This is the main loop of reading in from a <code>ViewLoader</code>
	* object and dealing with the results.<br>
	* It calls <code>_vl.Read()</code> (where <code>_vl</code>
	* is the <code>ViewLoader</code> that was given in the
	* constructor).  If no new value was read the sleep time is increased
	* so we aren't continually trying to read a file that has nothing new.
	* An <code>IOException</code> or a <code>NoSuchElementException</code>
	* is reported and stops the thread; an interrupt while sleeping
	* returns, ending the thread.
	*
	* @see ViewLoader
	*/
	public void run()
		{
		while(true)
			{
			try
				{
				if(_vl.Read())
					{
					// Got a new value -- Reset our wait time.
					_sleepTime=_sleepTimeBase;
					try
						{ sleep(_sleepTime); }
					catch(InterruptedException ie) { return; }
					}
				else
					{
					// We didn't get a new value
					if(_sleepTime < _MAX_SLEEP_TIME)
						{
						// The product is truncated to a whole number of milliseconds.
						_sleepTime=(long)(_sleepTime*_sleepFactor);
						}
					try
						{ sleep(_sleepTime); }
					catch(InterruptedException ie) { return; }
					}
				}
			catch(IOException ioe)
				{
				// IOException!  We won't be back
				System.out.println("Error reading file/URL");
				// stop() on the running thread throws ThreadDeath, so the loop does not run
				// another pass.
				stop();
				}
			catch(NoSuchElementException nsee)
				{
				// File is bogus
				System.out.println("File format error");
				stop();
				}
			}
		}
	}
