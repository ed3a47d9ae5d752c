/*
 * Evicts entries older than one day from five pairs of static maps on WebServiceTMS. In each pair,
 * a timestamp map and a cache share the same keys. It runs as a TimerTask, so the timer decides
 * how often a purge happens. Each pair sits in its own try block, so an exception in one pair is
 * logged at FINEST and the other pairs are still purged.
 */
package fr.ralvedor.webservice;

import fr.ralvedor.tms.util.LogManager;

import java.util.HashMap;
import java.util.TimerTask;
import java.util.logging.Level;

	final class CachePurgeTask extends TimerTask
	{

		@Override
		public final void run()
		{
			try
			{
				// The loop walks the keys of a shallow clone of the timestamp map, so removing
				// entries from the live map does not break the iteration.
				for(String key : ((HashMap<String, Long>)WebServiceTMS.splCacheTimes.clone()).keySet())
				{
					// 24*60*60*1000 is 86,400,000 ms, one day. The test is strictly greater, so an
					// entry stamped 25 hours ago is removed and one stamped exactly 24 hours ago
					// stays until the next run. If the key has vanished from the live map, get
					// returns null and unboxing throws, which ends this pair's pass until the next
					// run.
					if(System.currentTimeMillis() - WebServiceTMS.splCacheTimes.get(key) > 24*60*60*1000)
					{
						// The timestamp and the cache entry are removed together so both maps keep
						// the same key set; the same rule holds for the four pairs below.
						WebServiceTMS.splCacheTimes.remove(key);
						WebServiceTMS.splCache.remove(key);
					}
				}
			}
			catch(final Exception e)
			{
				LogManager.logMainWithLevel(e,"----purgeCache ", Level.FINEST, -1);
			}
			try
			{
				for(String key : ((HashMap<String, Long>)WebServiceTMS.cplCacheTimes.clone()).keySet())
				{
					if(System.currentTimeMillis() - WebServiceTMS.cplCacheTimes.get(key) > 24*60*60*1000)
					{
						WebServiceTMS.cplCacheTimes.remove(key);
						WebServiceTMS.cplCache.remove(key);
					}
				}
			}
			catch(final Exception e)
			{
				LogManager.logMainWithLevel(e, "----purgeCache ", Level.FINEST, -1);
			}
			try
			{
				for(String key : ((HashMap<String, Long>)WebServiceTMS.ignoreFlagTimes.clone()).keySet())
				{
					if(System.currentTimeMillis() - WebServiceTMS.ignoreFlagTimes.get(key) > 24*60*60*1000)
					{
						WebServiceTMS.ignoreFlagTimes.remove(key);
						WebServiceTMS.ignoreFlagCache.remove(key);
					}
				}
			}
			catch(final Exception e)
			{
				LogManager.logMainWithLevel(e,"----purgeCache ", Level.FINEST, -1);
			}
			try
			{
				for(String key : ((HashMap<String, Long>)WebServiceTMS.infosMediaCacheTimes.clone()).keySet())
				{
					if(System.currentTimeMillis() - WebServiceTMS.infosMediaCacheTimes.get(key) > 24*60*60*1000)
					{
						WebServiceTMS.infosMediaCacheTimes.remove(key);
						WebServiceTMS.infosMediaCache.remove(key);
					}
				}
			}
			catch(final Exception e)
			{
				LogManager.logMainWithLevel(e,"----purgeCache ", Level.FINEST, -1);
			}
			try
			{
				for(String key : ((HashMap<String, Long>)WebServiceTMS.scheduleDisplayPropsTimes.clone()).keySet())
				{
					if(System.currentTimeMillis() - WebServiceTMS.scheduleDisplayPropsTimes.get(key) > 24*60*60*1000)
					{
						WebServiceTMS.scheduleDisplayPropsTimes.remove(key);
						WebServiceTMS.scheduleDisplayPropsCache.remove(key);
					}
				}
			}
			catch(final Exception e)
			{
				LogManager.logMainWithLevel(e,"----purgeCache ", Level.FINEST, -1);
			}
		}
	}
