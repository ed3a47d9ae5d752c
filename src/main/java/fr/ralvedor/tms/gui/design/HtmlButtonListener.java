/*
 * Opens an HTML editor on the panel's current pane text. When it returns HTML, the listener stores
 * a converted copy in the panel's html field and shows the editor output in the pane.
 */
package fr.ralvedor.tms.gui.design;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HtmlButtonListener implements ActionListener {
    private HtmlPropertyPanel panel;

    HtmlButtonListener(HtmlPropertyPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) 
    {
        HtmlPropertyPanel panel = this.panel;
        HtmlEditorDialog htmlEditorDialog = new HtmlEditorDialog(null, true,panel.htmlPane.getText());
        String result= htmlEditorDialog.getHtml();
        htmlEditorDialog.dispose();
        // A null result leaves both the pane and the html field as they were.
        if(result!=null) 
        {
            panel.html=result;

            // Converting font tags and tabs to span styles and entities
            panel.html = panel.html.replaceAll("\t", "&emsp;");
            // Sized font tags are rewritten before the generic color and tag rules run, so tags
            // that begin with a size already carry a style attribute by then.
            panel.html = panel.html.replaceAll("<content>", "<div>");
            panel.html = panel.html.replaceAll("<font size=\"1\"", "<span style=\"font-size:24px;\"");
            panel.html = panel.html.replaceAll("<font size=\"2\"", "<span style=\"font-size:28px;\"");
            panel.html = panel.html.replaceAll("<font size=\"3\"", "<span style=\"font-size:32px;\"");
            panel.html = panel.html.replaceAll("<font size=\"4\"", "<span style=\"font-size:48px;\"");
            panel.html = panel.html.replaceAll("<font size=\"5\"", "<span style=\"font-size:72px;\"");
            panel.html = panel.html.replaceAll("<font size=\"6\"", "<span style=\"font-size:96px;\"");
            panel.html = panel.html.replaceAll("<font size=\"7\"", "<span style=\"font-size:128px;\"");
            // Example: <font color="red" size="3"> becomes <span style="color:red" size="3"> here,
            // then <span style="color:red;font-size:32px"> after the size rules below.
            panel.html = panel.html.replaceAll("<font color=\"", "<span style=\"color:");
            panel.html = panel.html.replaceAll("</font>", "</span>");
            panel.html = panel.html.replaceAll("<font ", "<span ");
            panel.html = panel.html.replaceAll("\" size=\"1\"", ";font-size:24px\"");
            panel.html = panel.html.replaceAll("\" size=\"2\"", ";font-size:28px\"");
            panel.html = panel.html.replaceAll("\" size=\"3\"", ";font-size:32px\"");
            panel.html = panel.html.replaceAll("\" size=\"4\"", ";font-size:48px\"");
            panel.html = panel.html.replaceAll("\" size=\"5\"", ";font-size:72px\"");
            panel.html = panel.html.replaceAll("\" size=\"6\"", ";font-size:96px\"");
            panel.html = panel.html.replaceAll("\" size=\"7\"", ";font-size:128px\"");
            // Joins tags that begin with a size: <font size="3" color="red"> has become <span
            // style="font-size:32px;" color="red"> and ends as <span
            // style="font-size:32px;color:red">.
            panel.html = panel.html.replaceAll("px;\" color=\"", "px;color:");
            // The pane gets the unconverted editor output, while html keeps the converted copy
            // that getProperty stores as the value.
            panel.htmlPane.setText(result);
        }
    }
}
