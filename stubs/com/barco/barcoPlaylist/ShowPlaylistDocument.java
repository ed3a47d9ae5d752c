/*
 * Replaces the XMLBeans-generated type ShowPlaylistDocument of the maker's schema
 * (namespace http://www.barco.com/barco-playlist).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package com.barco.barcoPlaylist;

import java.math.BigDecimal;
import java.util.Calendar;
import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface ShowPlaylistDocument extends XmlObject {

    /**
     * Factory here is a field holding a DocumentFactory object, whereas XMLBeans-generated
     * document types declare Factory as a nested class with static creation and parsing methods.
     */
    DocumentFactory<ShowPlaylistDocument> Factory = new DocumentFactory<>(ShowPlaylistDocument.class,
            "http://www.barco.com/barco-playlist", "ShowPlaylist");

    ShowPlaylist getShowPlaylist();

    ShowPlaylist addNewShowPlaylist();

    interface ShowPlaylist extends XmlObject {
        void setVersion(BigDecimal version);

        String getId();

        void setId(String id);

        String getContentTitleText();

        void setContentTitleText(String title);

        void setAnnotationText(String text);

        void setIssuer(String issuer);

        void setIssueDate(Calendar date);

        void setCreator(String creator);

        ClipList getClipList();

        ClipList addNewClipList();

        interface ClipList extends XmlObject {
            Clip[] getClipArray();

            Clip getClipArray(int i);

            Clip addNewClip();

            interface Clip extends XmlObject {
                /** "CPL" or "BLACK". */
                String getType();

                void setType(String type);

                String getId();

                void setId(String id);

                String getContentTitleText();

                void setContentTitleText(String title);

                long getDurationInMilliseconds();

                void setDurationInMilliseconds(long duration);

                void setDurationInFrames(long frames);

                void setEntryPointFrameIndex(long frame);

                void setPartNumber(int part);

                void setDynamicInsertionLevel(int level);

                CueList getCueList();

                CueList addNewCueList();

                interface CueList extends XmlObject {
                    Cue[] getCueArray();

                    Cue addNewCue();

                    interface Cue extends XmlObject {
                        String getName();

                        void setName(String name);

                        long getOffsetInMilliseconds();

                        void setOffsetInMilliseconds(long offset);
                    }
                }
            }
        }
    }
}
