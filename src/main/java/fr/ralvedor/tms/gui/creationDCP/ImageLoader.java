/*
 * Rebuilds the still-image preview in the owning creation panel's image canvas. It removes any
 * earlier view, then sizes a new black ImagePanel to a 1.85 or 2.39 frame that fits the canvas. It
 * then reads the image file and scales it into that frame. The panel's rating flag picks both the
 * frame ratio and the reference width, 1998 or 2048, used for the first scale. With a scaling
 * style set, the view draws the image in that style; otherwise a second scale makes the image
 * cover the frame. Results are written to the owner's imageView and previewImage.
 */
package fr.ralvedor.tms.gui.creationDCP;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.ImagePanel;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

final class ImageLoader implements Runnable
{
	private String path;
	private DcpCreationPanel owner;
	
	ImageLoader(final DcpCreationPanel owner, final String path)
	{
		this.owner = owner;
		this.path = path;
	}
	
	@Override
	public final void run()
	{
		// The earlier view is taken out before a new one is made, so repeated runs do not stack
		// image panels in the canvas.
		if (owner.imageView != null)
		{
			owner.imageCanvas.remove(owner.imageView);
			owner.imageCanvas.repaint();
		}
		
		owner.imageView = new ImagePanel();
		owner.imageView.setOpaque(true);
		
		int 		width = (int) owner.imageCanvas.getSize().getWidth();
		// Height follows the canvas width at 1.85:1 when rating is enabled, else at 2.39:1. For
		// example, a width of 1000 gives a height of 541 or 418.
		int 		height = ((owner.dcpParams.getRatingEnabled()) ? (int) Math.round(width / 1.85) : (int) Math.round(width / 2.39));
		
		// A frame too tall for the canvas has its height capped and its width recomputed, then is
		// centred horizontally; otherwise it spans the full width and is centred vertically. For
		// example, a 1000x400 canvas at 1.85 gives height 400, width 740 and x = 130.
		if (height > (int) owner.imageCanvas.getSize().getHeight())
		{
			height = (int) owner.imageCanvas.getSize().getHeight();
			width = ((owner.dcpParams.getRatingEnabled()) ? (int) Math.round(height * 1.85) : (int) Math.round(height * 2.39));
			owner.imageView.setBounds((int) ((owner.imageCanvas.getSize().getWidth() - width) / 2.0), 0, width, height);
		}
		else
		{
			owner.imageView.setBounds(0, (int) ((owner.imageCanvas.getSize().getHeight() - height) / 2.0), width, height);
		}
		
		owner.imageView.setLayout(new GridBagLayout());
		owner.imageView.setBackground(Color.BLACK);
		owner.imageCanvas.add(owner.imageView);
		GuiUtils.doNothing();
		owner.imageView.repaint();
		
		try
		{
			final BufferedImage		image = ImageIO.read(new File(path));
			
			// With a scaling style set, the image is scaled only by width/1998 or width/2048, and
			// the view applies the style itself.
			if (owner.dcpParams.getScaling() != null)
			{				
				if (owner.dcpParams.getRatingEnabled())
				{
					owner.previewImage = GuiUtils.scaleImage(image, width / 1998.0, width / 1998.0);
				}
				else
				{
					owner.previewImage = GuiUtils.scaleImage(image, width / 2048.0, width / 2048.0);
				}
				
				owner.imageView.setImage(owner.previewImage);
				owner.imageView.setStyle(owner.dcpParams.getScaling());
			}
			else
			{
				// The first pass maps the reference width onto the frame width. For example, a
				// 2048-wide source in a 1000-wide frame is scaled by about 0.488.
				BufferedImage 		tmpImage;
				
				if (owner.dcpParams.getRatingEnabled())
				{
					tmpImage = GuiUtils.scaleImage(image, width / 1998.0, width / 1998.0);
				}
				else
				{
					tmpImage = GuiUtils.scaleImage(image, width / 2048.0, width / 2048.0);
				}
				
				if (owner.dcpParams.getRatingEnabled())
				{
					// The second pass applies the larger of the two fit factors, so the image
					// covers the frame in both directions and may overflow on one side.
					if (((double) width / tmpImage.getWidth()) < ((double) height / tmpImage.getHeight()))
					{
						owner.previewImage = GuiUtils.scaleImage(tmpImage, (double) height / tmpImage.getHeight(), (double) height / tmpImage.getHeight());
					}
					else
					{
						owner.previewImage = GuiUtils.scaleImage(tmpImage, (double) width / tmpImage.getWidth(), (double) width / tmpImage.getWidth());
					}
				}
				else
				{
					if (((double) width / tmpImage.getWidth()) < ((double) height / tmpImage.getHeight()))
					{
						owner.previewImage = GuiUtils.scaleImage(tmpImage, (double) height / tmpImage.getHeight(), (double) height / tmpImage.getHeight());
					}
					else
					{
						owner.previewImage = GuiUtils.scaleImage(tmpImage, (double) width / tmpImage.getWidth(), (double) width / tmpImage.getWidth());
					}
				}
				
				owner.imageView.setImage(owner.previewImage);
			}
			
			owner.imageView.repaint();
		}
		catch (final Exception error)
		{
			// Read or scaling failures go to the shared handler; the empty black view stays in the
			// canvas because it was added before the read.
			fr.ralvedor.database.HypervisorDao.handleException(error, null, false, null);
		}
	}
}
