/*
 * Replaces the XMLBeans-generated type CPLDetailsDocument of the maker's schema
 * (namespace http://xmlns.sony.net/d-cinema/sms/2008b).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package net.sony.xmlns.dCinema.sms.x2008B;

import java.math.BigInteger;
import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface CPLDetailsDocument extends XmlObject {

    DocumentFactory<CPLDetailsDocument> Factory = new DocumentFactory<>(CPLDetailsDocument.class,
            "http://xmlns.sony.net/d-cinema/sms/2008b", "CPLDetails");

    CPLDetails getCPLDetails();

    interface CPLDetails extends XmlObject {
        String getID();

        String getContentTitle();

        String getContentType();

        String getPath();

        BigInteger getRunningTime();

        FrameRate getFrameRate();

        AspectRatio getAspectRatio();

        int getNumberOfChannels();

        int getQuantizationBitRate();

        CompressionType.Enum getCompression();

        DimensionType.Enum getDimension();

        EncryptionFlagsDocument.EncryptionFlags getEncryptionFlags();

        interface FrameRate extends XmlObject {
            int getNumerator();

            int getDenominator();
        }

        interface AspectRatio extends XmlObject {
            short getWidth();

            short getHeight();
        }
    }
}
