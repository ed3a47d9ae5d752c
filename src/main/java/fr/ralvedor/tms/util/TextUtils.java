/*
 * Static string helpers. They join strings, pull quoted values out of command strings, replace
 * newlines, classify file names by upper-cased prefixes and substrings, format sizes, sanitise
 * file names, and produce hex, Base64 and URL-style Base64. They also gzip, clean text and compute
 * SHA-1 digests. The helpers don't depend on each other. The Base64 and SHA-1 helpers report a
 * failing library call through HypervisorDao.showError and return a fallback value instead of
 * throwing.
 */
package fr.ralvedor.tms.util;

import com.Ostermiller.util.Base64;

import fr.ralvedor.database.HypervisorDao;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.Normalizer;
import java.util.zip.GZIPOutputStream;

public final class TextUtils {
    private static final CharsetEncoder ENCODER_UTF8 = StandardCharsets.UTF_8.newEncoder();

    public TextUtils() {
    }

    /**
     * Null and empty tokens are skipped, and the delimiter goes only between kept tokens:
     * join(",", "a", "", null, "b") gives "a,b", and all-empty input gives "".
     */
    public static String join(final String delimiter, final String... token) {
        String result = "";

        for (String s : token) {
            if (!((s == null) || "".equals(s))) {
                result = result + ("".equals(result) ? "" : delimiter) + s;
            }
        }

        return result;
    }

    /**
     * Skips the first four characters and returns the text up to the next double quote: for do
     * "abc" x it returns abc. StringIndexOutOfBoundsException is thrown if no quote follows or the
     * string is shorter than four characters.
     */
    public static String extractQuoted(final String strCmd) {
        final String start = strCmd.substring(4);
        final int iEndIndex = start.indexOf('"');
        return start.substring(0, iEndIndex);
    }

    public static String extractDoValue(final String strCmd) {
        final String strDoForm = "\" do \"";
        // If the marker is absent, indexOf gives -1, so the value starts at index 5.
        final int startIndex = strCmd.indexOf(strDoForm) + strDoForm.length();
        // Drops the last character, which is expected to be the closing quote: for a "b" do "c"
        // the result is c.
        final int endIndex = strCmd.length() - 1;
        return strCmd.substring(startIndex, endIndex);
    }

    public static String replaceNewlines(final String string, final String replacement) {
        // The two-character forms come first in the alternation so that a CRLF or LFCR pair is
        // replaced once, not twice.
        final String LINE_SEPARATOR = "(\r\n|\n\r|\r|\n)";
        return string.replaceAll(LINE_SEPARATOR, replacement);
    }

    public static boolean isCompositionXml(String name) {
        if (name == null) {
            return false;
        }

        name = name.toUpperCase();

        // Callers may pass any case, because the name is upper-cased first and the tested parts
        // are upper case.
        if (name.startsWith("SEP") || name.startsWith("SVF") || name.contains("SVB") || name.contains("SFM") || name.contains("HBA") || name.contains("MDV") || name.contains("HBF") || name.contains("GOL") || name.contains("HBS") || name.contains("HBD") || name.contains("SPL_") || name.startsWith("PLAYLIST_") || name.contains("ALM") || name.contains("SPL_CPX_") || TextUtils.isAcaFileName(name)) {
            if (name.endsWith(".XML")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Case-sensitive, with the tested parts in upper case; isCompositionXml calls it with an
     * already upper-cased name.
     */
    public static boolean isAcaFileName(final String sFileName) {
        if (sFileName.contains("ACA1") || sFileName.contains("ACA3") || sFileName.contains("ACD1") || sFileName.contains("ACD3") || sFileName.contains("ACP")) {
            if (sFileName.startsWith("S")) {
                return true;
            }
        }

        return false;
    }

    public static boolean isLogFile(String name) {
        if (name == null) {
            return false;
        }

        name = name.toUpperCase();

        if (name.contains("_LOGS_") || name.startsWith("LOGS_") || name.startsWith("LOGREQUEST_CPX_")) {
            return true;
        }

        return false;
    }

    public static boolean isKdmFile(String name) {
        if (name == null) {
            return false;
        }

        name = name.toUpperCase();

        if (name.startsWith("K_") || name.contains(".KDM") || name.contains("_KDM") || name.contains("KDM_")) {
            if (name.endsWith(".XML")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Values above 1000 are divided by 1000 and get the LBL_GO label, others the LBL_MO label. The
     * pattern shows at most two decimals and no trailing zeros: 2500 gives "2.5" plus the LBL_GO
     * label, and exactly 1000 gives "1000" plus the LBL_MO label.
     */
    public static String formatSize(final double sizeMoByte) {
        final DecimalFormat df = new DecimalFormat("########.##");
        if (sizeMoByte > 1000) {
            return df.format(sizeMoByte / 1000) + " " + Messages.getCplInfosMessage("LBL_GO");
        }
        return df.format(sizeMoByte) + " " + Messages.getCplInfosMessage("LBL_MO");
    }

    public static String sanitizeFileName(final String name) {
        if (name == null) {
            return null;
        }

        String sanitizedName = name;
        // replaceAll takes a regex, so backslash, star, question mark and bar are escaped. Each of
        // : \ / * ? < > | " becomes '-'.
        sanitizedName = sanitizedName.replaceAll(":", "-");
        sanitizedName = sanitizedName.replaceAll("\\\\", "-");
        sanitizedName = sanitizedName.replaceAll("/", "-");
        sanitizedName = sanitizedName.replaceAll("\\*", "-");
        sanitizedName = sanitizedName.replaceAll("\\?", "-");
        sanitizedName = sanitizedName.replaceAll("<", "-");
        sanitizedName = sanitizedName.replaceAll(">", "-");
        sanitizedName = sanitizedName.replaceAll("\\|", "-");
        sanitizedName = sanitizedName.replaceAll("\"", "-");
        return sanitizedName;
    }

    public static String toHex(final byte[] bytes) {
        // Each byte gives exactly two lower-case hex digits: 10 becomes "0a" and -1, masked to
        // 0xFF, becomes "ff".
        final StringBuilder out = new StringBuilder(bytes.length << 1);
        for (int n = 0; n < bytes.length; n++) {
            final int ival = bytes[n] & 0xFF;

            if (ival < 0x10) {
                out.append('0');
            }

            out.append(Integer.toHexString(ival));
        }
        return out.toString();
    }

    public static String base64Encode(final String text) {
        try {
            return Base64.encode(text, "UTF-8");
        } catch (final Exception e) {
            HypervisorDao.showError(e, null);
        }
        // On failure the input comes back unchanged, so the caller can't tell it apart from a real
        // result.
        return text;
    }

    public static String base64Decode(final String text) {
        try {
            return Base64.decode(text, "UTF-8");
        } catch (final Exception e) {
            HypervisorDao.showError(e, null);
        }
        return text;
    }

    /**
     * URL-safe Base64 encoding.
     *
     * @param text: Input message
     * @return the Base64 string with '+', '/' and '=' replaced by '-', '_' and ','
     */
    public static String base64UrlEncode(final String text) {
        try {
            final String original = Base64.encode(text, "UTF-8");

            // the encoded message
            String encoded = original;

            // specific transformations for base64url
            encoded = encoded.replaceAll("\\+", "-"); // 62th char of encoding
            encoded = encoded.replaceAll("/", "_");   // 63th char of encoding
            // Padding is kept as ',' instead of being dropped, so base64UrlDecode can restore it
            // one-for-one.
            encoded = encoded.replaceAll("=", ",");   // padding '=' becomes ','

            return encoded;
        } catch (final Exception e) {
            HypervisorDao.showError(e, null);
        }
        return text;
    }

    public static String base64UrlDecode(final String text) {
        String decode = text;
        try {
            // specific transformations for base64url
            decode = decode.replaceAll("-", "\\+"); // 62th char of encoding
            decode = decode.replaceAll("_", "/");   // 63th char of encoding
            decode = decode.replaceAll(",", "=");   // ',' back to padding '='

            return Base64.decode(decode, "UTF-8");
        } catch (final Exception e) {
            HypervisorDao.showError(e, null);
        }
        // On failure this returns the string with '+', '/' and '=' already restored, not the
        // original input.
        return decode;
    }

    public static boolean isNullOrEmpty(final String value) {
        return (value == null) || value.isEmpty();
    }

    public static byte[] gzip(final String text) throws IOException {
        // Null or empty text gives null, not an empty array.
        if ((text == null) || (text.length() == 0)) {
            return null;
        }

        final ByteArrayOutputStream obj = new ByteArrayOutputStream();
        final GZIPOutputStream gzip = new GZIPOutputStream(obj);
        gzip.write(text.getBytes("UTF-8"));
        // close writes the gzip trailer, so the bytes must be read only after it.
        gzip.close();

        return obj.toByteArray();
    }

    public static String cleanText(final String input) {
        if (input == null) {
            return null;
        }

        // A fresh encoder per call, since CharsetEncoder instances are not safe for concurrent
        // use.
        final CharsetEncoder encoder = StandardCharsets.UTF_8.newEncoder();
        final StringBuilder cleaned = new StringBuilder();

        for (int i = 0; i < input.length(); i++) {
            final char c = input.charAt(i);

            // --- 1. Filtre les caractères nuls ---
            // Filtre aussi le caractère de remplacement Unicode (U+FFFD)
            // Il apparaît souvent quand un charset échoue à décoder ou quand le XML est malformé.
            if ((c == 0) || (c == 0xFFFD)) {
                continue;
            }

            // --- 2. Supprime les caractères de contrôle ---
            if (Character.isISOControl(c) && (c != '\n') && (c != '\r') && (c != '\t')) {
                continue; // ne garde que les sauts de ligne et tabulations
            }

            // --- 3. Ajoute le caractère s'il peut être encodé en UTF-8 ---
            if (Character.isHighSurrogate(c) && ((i + 1) < input.length()) && Character.isLowSurrogate(input.charAt(i + 1))) {
                final CharSequence pair = input.subSequence(i, i + 2);
                if (encoder.canEncode(pair)) {
                    cleaned.append(pair);
                }
                i++;
                continue;
            }
            if (encoder.canEncode(c)) {
                cleaned.append(c);
            }
        }

        // --- 4. Applique une normalisation NFC ---
        final String normalizedText = Normalizer.normalize(
                cleaned.toString(),
                Normalizer.Form.NFC
        );

        // NFC composes base letters with combining marks, so "e" followed by U+0301 becomes the
        // single character U+00E9.
        return normalizedText;
    }

    public static String sha1Hex(final String input) {
        try {
            final MessageDigest md = MessageDigest.getInstance("SHA-1");
            // A null input throws NullPointerException here, which the catch reports and turns
            // into a null result.
            final byte[] digest = md.digest(input.getBytes(StandardCharsets.UTF_8));
            final StringBuilder sb = new StringBuilder();
            for (final byte b : digest) {
                // The mask and %02x give two lower-case hex digits per byte, so the result is
                // always 40 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (final Exception e) {
            HypervisorDao.showError(e, null);
            return null;
        }
    }
}
