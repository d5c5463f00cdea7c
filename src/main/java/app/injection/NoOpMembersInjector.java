/*
 * Members injector for types that have nothing to inject. It only rejects null and does no other
 * work, and it exists as one enum constant.
 */
package app.injection;

import com.google.android.datatransport.runtime.dagger.MembersInjector;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

public enum NoOpMembersInjector implements MembersInjector {
    INSTANCE;

    @Override
    public final void injectMembers(Object object) {
        // Throws NullPointerException with this message when object is null.
        Preconditions.checkNotNull(object, "Cannot inject members into a null reference");
    }
}
