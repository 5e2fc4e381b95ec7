/*
 * Stand-in for livefront Bridge's ViewSavedStateHandler (com.livefront.bridge), which no registry
 * serves: it wraps and unwraps a View's saved state, for Bridge.
 */
package com.livefront.bridge;

import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ViewSavedStateHandler {

    @NonNull
    <T extends View> Parcelable saveInstanceState(@NonNull T target, @NonNull Parcelable state);

    @Nullable
    <T extends View> Parcelable restoreInstanceState(@NonNull T target, @Nullable Parcelable state);
}
