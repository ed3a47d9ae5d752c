/*
 * Stand-in for DJ Native Swing's NSOption (an option handed to the constructor of a native
 * component). No registry serves DJ Native Swing; the Swing stand-ins of this folder keep the
 * options they are given and need none of them to work.
 */
package chrriis.dj.nativeswing;

public class NSOption {

	private final String name;

	protected NSOption(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
