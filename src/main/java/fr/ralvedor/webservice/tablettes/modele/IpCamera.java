/*
 * Copies an IpCameraModel into tablet-facing fields; the no-argument constructor leaves id 0 and
 * every string null.
 */
package fr.ralvedor.webservice.tablettes.modele;

import fr.ralvedor.tms.modele.IpCameraModel;

public class IpCamera {
	private int id;
	private String name;
	private String stream;
	private String crop;
	private String image;
	
	public IpCamera() {
	}
	
	public IpCamera(IpCameraModel camera) {
		this.id = camera.getId();
		// Fields take differently named model values: name from address, stream from username,
		// crop from password, image from stream path.
		this.name = camera.getAddress();
		this.stream = camera.getUsername();
		this.crop = camera.getPassword();
		this.image = camera.getStreamPath();
	}

	public final String getName() {
		return name;
	}

	public final String getStream() {
		return stream;
	}

	public final String getCrop() {
		return crop;
	}

	public final String getImage() {
		return image;
	}

	public final int getId() {
		return id;
	}
	

}
