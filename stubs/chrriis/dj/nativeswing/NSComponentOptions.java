/*
 * Stand-in for DJ Native Swing's NSComponentOptions (factory of the options of native components).
 * No registry serves DJ Native Swing; the options only name what the caller asked for.
 */
package chrriis.dj.nativeswing;

public final class NSComponentOptions {

	private static final NSOption DESTROY_ON_FINALIZATION = new NSOption("destroyOnFinalization");
	private static final NSOption PROXY_COMPONENT_HIERARCHY = new NSOption("proxyComponentHierarchy");

	private NSComponentOptions() {
	}

	/** The component releases its resources when it is garbage collected. */
	public static NSOption destroyOnFinalization() {
		return DESTROY_ON_FINALIZATION;
	}

	/** The component may be moved in the Swing hierarchy without being rebuilt. */
	public static NSOption proxyComponentHierarchy() {
		return PROXY_COMPONENT_HIERARCHY;
	}
}
