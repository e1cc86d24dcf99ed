// Stand-in for androidx.viewbinding (the view binding runtime that the Android Gradle plugin ships;
// no Maven registry serves it): the interface the generated bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
