/*
 * Plain holder for reel edit and frame rates, a stereoscopic flag, duration and aspect ratio, with
 * no methods.
 */
package fr.ralvedor.tms.webservice.weischer.modele;

public class ReelList {
	private String editRate;
	private String frameRate;
	private Boolean sterescopic;
	private Integer duration;
	private String screenAspectRatio;
}
