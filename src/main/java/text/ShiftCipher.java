/*
 * Shifts every UTF-16 char of a string up by one to encode and down by one to decode, so "abc"
 * encodes to "bcd" and decodes back to "abc". Char arithmetic wraps at 65536, so decode always
 * undoes encode. Null or empty input returns null.
 */
package text;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ShiftCipher {

    @NonNull
    public static final ShiftCipher INSTANCE = new ShiftCipher();

    @Nullable
    public final String decode(@Nullable String content) {
        if (content == null || content.length() == 0) {
            return null;
        }

        StringBuffer sb = new StringBuffer();
        int i=0;
        while (i < content.length()){
            char src = content.charAt(i);
            char decrypt = (char) (src - 1);
            sb.append(decrypt);
            i++;
        }
        return sb.toString();
    }

    @Nullable
    public final String encode(@Nullable String content) {
        if (content == null || content.length() == 0) {
            return null;
        }

        StringBuffer sb = new StringBuffer();
        int i=0;
        while (i < content.length()){
            char src = content.charAt(i);
            char encrypted = (char) (src + 1);
            sb.append(encrypted);
            i++;
        }
        return sb.toString();
    }
}
