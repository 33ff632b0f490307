package ads2;

import annotations.NonNull2;

public final class AdKind {

    public static final int KIND_FIRST = 0;
    public static final int KIND_SECOND = 1;

    @NonNull2
    public static final AdKind INSTANCE = new AdKind();

}
