/*
 * Drives a ViewPager with fragments from fragmentList through one shared FragmentManager
 * transaction, which b runs. e creates or reuses the fragment for a position, a removes one and
 * records its saved state, and i promotes the primary page. g and h restore and save the
 * per-position state in a Bundle. The constructor fixes behavior to 1, so every new page is capped
 * at STARTED and only the primary may reach RESUMED.
 */
package app.ui.list;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStateManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.messages.Messages;
import app.strings.StringConcat;

import com.cyveria.qrcode.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

public final class FragmentPagerAdapter extends PagerAdapter {
    /**
     * Created on demand by a, e and i so that their changes collect in one transaction; b runs it
     * and sets it back to null.
     */
    public BackStackRecord currentTransaction = null;
    /**
     * Saved state per page position, with null where nothing was saved; a pads it with nulls to
     * reach the position it writes.
     */
    public final ArrayList<Fragment.SavedState> savedStates = new ArrayList<>();
    /**
     * Live fragment per position, null where a page was removed or never created.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public Fragment currentPrimary = null;
    public boolean isUpdating = false;
    public final FragmentManager fragmentManager;
    public final int behavior;
    public final ArrayList<Fragment> fragmentList;
    public final ArrayList<String> titleList;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        this.behavior = 1;
        this.fragmentList = new ArrayList<>();
        this.titleList = new ArrayList<>();
    }

    @Override
    public void a(ViewPager viewPager, int i, Object obj) {
        Fragment fragment = (Fragment) obj;
        if (this.currentTransaction == null) {
            this.currentTransaction = new BackStackRecord(this.fragmentManager);
        }
        // The slot must exist before set below, so positions not reached before are padded with
        // null.
        int i2 = i;
        while (this.savedStates.size() <= i2) {
            this.savedStates.add(null);
        }
        ArrayList<Fragment.SavedState> consSavedStates = this.savedStates;
        Fragment.SavedState saveFragmentInstanceState;
    
        // A fragment that is not added gets no saved state. For an added one, the manager's map is
        // searched under the value of fragment.f, and the entry must hold this same fragment, or
        // the error is handed to Y.
        if (fragment.isAdded()) {
            String who = fragment.f;
            FragmentStateManager stateManager = (FragmentStateManager) ((HashMap) this.fragmentManager.c.b).get(who);
            Fragment stateFragment;
            if (stateManager == null || !(stateFragment = stateManager.c).equals(fragment)) {
                this.fragmentManager.Y(new IllegalStateException(
                        Messages.wrap("Fragment ", fragment, " is not currently in the FragmentManager")));
                // Y always throws, so this line is never reached
                throw null;
            }
            Bundle bundle;
            // A bundle is kept only when stateFragment.a is above -1 and o() returns one;
            // otherwise the slot records null.
            if (stateFragment.a > -1 && (bundle = stateManager.o()) != null) {
                saveFragmentInstanceState = new Fragment.SavedState(bundle);
            } else {
                saveFragmentInstanceState = null;
            }
        } else {
            saveFragmentInstanceState = null;
        }
        consSavedStates.set(i2, saveFragmentInstanceState);
        // fragments.set needs the slot to exist, which holds when e created this position earlier.
        // The position then reads null, so e rebuilds it on the next request.
        this.fragments.set(i2, null);
        this.currentTransaction.h(fragment);
        
        // Forgetting the removed fragment as primary stops i from later changing the menu or
        // lifecycle of a fragment no longer in the pager.
        if (fragment.equals(this.currentPrimary)) {
            this.currentPrimary = null;
        }
    }

    @Override
    public void b() {
        BackStackRecord transaction = this.currentTransaction;
        if (transaction != null) {
            // isUpdating is reset in finally, so an exception does not leave b disabled. A call
            // that finds isUpdating already set skips the run but still clears currentTransaction.
            if (!this.isUpdating) {
                try {
                    this.isUpdating = true;
                    if (transaction.g) {
                        throw new IllegalStateException("This transaction is already being added to the back stack");
                    }
                    transaction.p.y(transaction, true);
                } finally {
                    this.isUpdating = false;
                }
            }
            this.currentTransaction = null;
        }
    }

    @Override
    public int c() {
        return this.fragmentList.size();
    }

    @Override
    public CharSequence d(int i) {
        return this.titleList.get(i);
    }

    @Override
    public Object e(ViewPager container, int position) {
        Fragment fragment;
        // Try to get existing fragment
        if (this.fragments.size() > position) {
            fragment = this.fragments.get(position);
            if (fragment != null) {
                return fragment;
            }
        }
        
        if (this.currentTransaction == null) {
            this.currentTransaction = new BackStackRecord(this.fragmentManager);
        }
        
        // The registered instance is reused, so a page recreated after a is the same object. Its
        // saved state is applied while it is not yet added, which setInitialSavedState requires.
        fragment = this.fragmentList.get(position);
        
        // Set initial saved state if available
        if (this.savedStates.size() > position) {
            Fragment.SavedState savedState = this.savedStates.get(position);
            if (savedState != null) {
                fragment.setInitialSavedState(savedState);
            }
        }
        
        // Ensure fragments list is large enough
        while (this.fragments.size() <= position) {
            this.fragments.add(null);
        }
        
        fragment.setMenuVisibility(false);
        
        if (this.behavior == 0) {
            fragment.setUserVisibleHint(false);
        }
        
        // Store the fragment
        this.fragments.set(position, fragment);

        // Add the fragment to the pager container
        this.currentTransaction.c(container.getId(), fragment, null, 1);
        
        // Capping a new page at STARTED keeps off-screen pages from resuming; i lifts the primary
        // to RESUMED.
        if (this.behavior == 1) {
            this.currentTransaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
        }
        
        return fragment;
    }

    @Override
    public boolean f(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void g(Parcelable state, ClassLoader loader) {
        // Both lists are rebuilt from scratch. A key such as f3 yields position 3, and its stored
        // string is looked up through the manager. A null state leaves the lists as they are.
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            
            // Restore saved states
            Parcelable[] savedStates = bundle.getParcelableArray("states");
            this.savedStates.clear();
            this.fragments.clear();
            
            if (savedStates != null) {
                for (int i = 0; i < savedStates.length; i++) {
                    this.savedStates.add((Fragment.SavedState) savedStates[i]);
                }
            }
            
            // Restore fragments
            for (String key : bundle.keySet()) {
                // Integer.parseInt throws on a key that starts with f but is not followed by
                // digits, so only "states" and f-plus-number keys may be present.
                if (key.startsWith("f")) {
                    int index = Integer.parseInt(key.substring(1));
                    String who = bundle.getString(key);
                    Fragment fragment;
                    if (who == null) {
                        fragment = null;
                    } else {
                        fragment = this.fragmentManager.c.c(who);
                        if (fragment == null) {
                            this.fragmentManager.Y(new IllegalStateException(
                                    Messages.join("Fragment no longer exists for key ", key, ": unique id ", who)));
                            // Y always throws, so this line is never reached
                            throw null;
                        }
                    }
                    
                    if (fragment != null) {
                        // Ensure fragments list is large enough
                        while (this.fragments.size() <= index) {
                            this.fragments.add(null);
                        }
                        
                        fragment.setMenuVisibility(false);
                        this.fragments.set(index, fragment);
                    }
                }
            }
        }
    }

    @Override
    public Parcelable h() {
        Bundle bundle = null;

        // With no state slots and no added fragments the method returns null, which g treats as
        // nothing to restore.
        if (this.savedStates.size() > 0) {
            bundle = new Bundle();
            Fragment.SavedState[] savedStatesArray = new Fragment.SavedState[this.savedStates.size()];
            this.savedStates.toArray(savedStatesArray);
            bundle.putParcelableArray("states", savedStatesArray);
        }
        
        for (int i = 0; i < this.fragments.size(); i++) {
            Fragment fragment = this.fragments.get(i);
            // Only fragments still added are recorded, each under a key built from its position
            // and "f" and holding the value of its f field; g reads these back into the same
            // positions.
            if (fragment != null && fragment.isAdded()) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                String key = StringConcat.appendInt(i, "f");
                if (fragment.s != this.fragmentManager) {
                    this.fragmentManager.Y(new IllegalStateException(
                            Messages.wrap("Fragment ", fragment, " is not currently in the FragmentManager")));
                    // Y always throws, so this line is never reached
                    throw null;
                }
                bundle.putString(key, fragment.f);
            }
        }
        
        return bundle;
    }

    @Override
    public void i(Object object) {
        Fragment fragment = (Fragment) object;
        // The old primary loses its menu and is capped at STARTED; the new one gets its menu and
        // may reach RESUMED. Example: moving from page 0 to page 1 caps page 0 and lets page 1
        // resume once b runs. Passing the current primary again changes nothing.
        if (fragment != this.currentPrimary) {
            if (this.currentPrimary != null) {
                this.currentPrimary.setMenuVisibility(false);
                
                if (this.behavior == 1) {
                    if (this.currentTransaction == null) {
                        this.currentTransaction = new BackStackRecord(this.fragmentManager);
                    }
                    this.currentTransaction.setMaxLifecycle(this.currentPrimary, Lifecycle.State.STARTED);
                } else {
                    this.currentPrimary.setUserVisibleHint(false);
                }
            }
            
            fragment.setMenuVisibility(true);
            
            if (this.behavior == 1) {
                if (this.currentTransaction == null) {
                    this.currentTransaction = new BackStackRecord(this.fragmentManager);
                }
                this.currentTransaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
            } else {
                fragment.setUserVisibleHint(true);
            }
            
            this.currentPrimary = fragment;
        }
    }

    @Override
    public void k(ViewPager container) {
        // e passes container.getId() to the transaction, so a pager without an id is rejected up
        // front.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException(
                "ViewPager with adapter " + this + " requires a view id");
        }
    }
    
    public void l(BaseFragment fragment, String title) {
        this.fragmentList.add(fragment);
        this.titleList.add(title);
    }
}
