/*
 * Resizes the content panel and preview widget to the layers' bounds and revalidates them. It then
 * refreshes the preview, but only when a video file is set and the reel number is 0 or 1.
 */
package fr.ralvedor.tms.gui.creationDCP;

final class LayoutRefresher implements Runnable
{
	private DcpCreationPanel owner;
	
	LayoutRefresher(final DcpCreationPanel owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		owner.layers.repaint();
		owner.contentPanel.setBounds(owner.layers.getBounds());
		owner.previewWidget.setBounds(owner.layers.getBounds());
		owner.contentPanel.validate();
		owner.previewWidget.validate();
		
		if (owner.dcpParams.getVideoFile() != null)
		{
			if (owner.dcpParams.getReelNumber() == 0 || owner.dcpParams.getReelNumber() == 1)
			{
				owner.refreshPreview();
			}
		}
	}
}
