/*
 * Holds two integer kind constants and one shared instance of the class.
 */
package ads2;

import androidx.annotation.NonNull;

public final class AdKind {

    public static final int KIND_FIRST = 0;
    public static final int KIND_SECOND = 1;

    @NonNull
    public static final AdKind INSTANCE = new AdKind();

}
