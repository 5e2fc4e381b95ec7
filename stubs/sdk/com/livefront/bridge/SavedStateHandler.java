/*
 * Stand-in for livefront Bridge's SavedStateHandler (com.livefront.bridge), which no registry
 * serves: it writes an object's state into a Bundle and reads it back, for Bridge.
 */
package com.livefront.bridge;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface SavedStateHandler {

    void saveInstanceState(@NonNull Object target, @NonNull Bundle state);

    void restoreInstanceState(@NonNull Object target, @Nullable Bundle state);
}
