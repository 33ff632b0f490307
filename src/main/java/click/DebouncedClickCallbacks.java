package click;

import android.view.View;

/**
 * The callbacks of {@link DebouncedClickListener}: override onDebouncedClick, or onSingleClick which it calls.
 * Declared in Java so that Kotlin overrides may take the View as nullable or not.
 */
public abstract class DebouncedClickCallbacks {

    public void onDebouncedClick(View v) {
        onSingleClick(v);
    }

    public void onSingleClick(View v) {
    }
}
