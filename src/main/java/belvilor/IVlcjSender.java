/*
 * Abstract contract for starting, stopping, and building a playlist from a string-to-long map.
 */
package belvilor;

import java.util.Map;

public abstract class IVlcjSender {
   public abstract void play();
   public abstract void createPlayList(Map<String, Long> dtc_radius_coordinate, boolean playNow);
   public abstract void stop();
}
