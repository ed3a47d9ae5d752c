package fr.ralvedor.afficheur;

import chrriis.dj.nativeswing.swtimpl.NativeInterface;
import chrriis.dj.nativeswing.swtimpl.components.JVLCPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Version 1 of the camera wall: the cameras and the layout come from CDMIpCameraConfiguration.xml
 * (in the directory given as first argument, else the working directory), and each camera plays in
 * a DJ Native Swing VLC player, reloaded after a random time between the minimum and maximum
 * restart delays (CameraWallLauncher, CameraCycler).
 */
public class AfficheurCameras {
	/** Stream addresses (MRL) of the cameras. */
	static ArrayList streamAddresses = new ArrayList();
	/** VLC options of each camera (its crop string), index-aligned with streamAddresses. */
	static ArrayList cropOptions = new ArrayList();
	/** Names shown above each camera. */
	static ArrayList cameraNames = new ArrayList();
	/** Rows and columns of the wall. */
	static int rows = 1;
	static int columns = 1;
	/** Full screen and window title bar. */
	static boolean fullScreen = false;
	static boolean showTitleBar = false;
	/** Colours of the camera name bar: text and background. */
	static String headerFontColor = "#000000";
	static String headerBackColor = "#FFFF00";
	/** Bounds, in seconds, of the random delay before a player is reloaded. */
	static int minReloadSeconds;
	static int maxReloadSeconds;
	/** The players, index-aligned with the cameras. */
	static ArrayList<JVLCPlayer> players = new ArrayList<JVLCPlayer>();

	@SuppressWarnings("unchecked")
	public static void main(String[] args) {
		fr.ralvedor.tms.util.LogManager.setupLogging("ErreursAfficheurCameras");
		File fileConfig = (args.length > 0 && !"".equals(args[0]))
				? new File(args[0] + File.separator + "CDMIpCameraConfiguration.xml")
				: new File("CDMIpCameraConfiguration.xml");
		try {
			Document document = new SAXBuilder().build(fileConfig);
			Element camerasNode = document.getRootElement().getChild("Cameras");
			if (camerasNode != null) {
				for (Element element : (List<Element>) camerasNode.getChildren("Camera")) {
					streamAddresses.add(element.getChildText("StreamAddress"));
					cropOptions.add(element.getChildText("CropString"));
					cameraNames.add(element.getChildText("CameraName"));
				}
			}
			Element parameters = document.getRootElement().getChild("DisplayParameters");
			if (parameters != null) {
				rows = Integer.parseInt(parameters.getChildTextTrim("Rows"));
				columns = Integer.parseInt(parameters.getChildTextTrim("Columns"));
				fullScreen = isTrue(parameters.getChildTextTrim("FullScreen"));
				showTitleBar = isTrue(parameters.getChildTextTrim("ShowTitleBar"));
				String color = parameters.getChildTextTrim("HeaderFontColor");
				if (color != null && color.length() == 7 && color.startsWith("#")) {
					headerFontColor = color;
				}
				color = parameters.getChildTextTrim("HeaderBackColor");
				if (color != null && color.length() == 7 && color.startsWith("#")) {
					headerBackColor = color;
				}
				minReloadSeconds = Integer.parseInt(parameters.getChildTextTrim("MinimumNumberOfSecondsToRestart"));
				maxReloadSeconds = Integer.parseInt(parameters.getChildTextTrim("MaximumNumberOfSecondsToRestart"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}
		// The VLC players are native components: the native interface must be open before they are
		// made, and its event pump keeps the main thread.
		NativeInterface.open();
		SwingUtilities.invokeLater(new CameraWallLauncher());
		NativeInterface.runEventPump();
	}

	/** TRUE, 1 or YES in any case. */
	private static boolean isTrue(String value) {
		if (value == null) {
			return false;
		}
		value = value.toUpperCase();
		return "TRUE".equals(value) || "1".equals(value) || "YES".equals(value);
	}
}
