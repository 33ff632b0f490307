package text;

import annotations.NonNull2;
import annotations.Nullable2;

public final class ShiftCipher {

    @NonNull2
    public static final ShiftCipher INSTANCE = new ShiftCipher();

    @Nullable2
    public final String decode(@Nullable2 String content) {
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

    @Nullable2
    public final String encode(@Nullable2 String content) {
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
