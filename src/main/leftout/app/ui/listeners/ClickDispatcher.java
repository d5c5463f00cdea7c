/*
 * Click listener that dispatches on mode to one of many unrelated objects held in target. Each
 * branch casts target, and sometimes the clicked view, to the type it expects. The branches cover
 * finishing an overlay, a three-view message dispatch, track selection, bottom sheet cancelling,
 * calendar mode switching, navigation items, clearing a text field, a country picker, a privacy
 * activity and a subscription listener. Any mode outside 0 to 11 sizes and shows a list popup. The
 * three-argument constructor always yields mode 11 and stores only the adapter.
 */
package app.ui.listeners;

import android.content.res.TypedArray;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;
import android.widget.TextView;

import androidx.appcompat.app.k_2;
import androidx.appcompat.widget.ListPopupWindow;

import com.google.ads.mediation.pangle.renderer.PangleNativeAd;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.android.exoplayer2.ui.n0_2;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.gms.ads.internal.overlay.zzm;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.internal.NavigationMenuItemView;
import com.google.android.material.internal.NavigationMenuPresenter;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarMenuView;
import com.hbb20.CountryCodePicker;
import com.cyveria.qrcode.model.PurchaseData;

import java.util.Arrays;

import app.create.BarcodeInputItem;
import app.ui.list.SubscriptionAdapter;
import menu.MenuItemData;

/** Click listener whose behaviour is chosen by {@code mode}; {@code target} is the object the click acts on. */
public final class ClickDispatcher implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ClickDispatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    public ClickDispatcher(SubscriptionAdapter adapter, PurchaseData purchaseData, int i) {
        this.mode = 11;
        this.target = adapter;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                zzm overlay = (zzm) target;
                // Sets v to 2 before finish(), so the value is already in place while finishing
                // runs.
                overlay.v = 2;
                overlay.a.finish();
                return;
            case 1:
                k_2 controller = (k_2) target;
                Message obtain;
                Message obtain2;
                // Matches the clicked view against o, s and w and copies the message stored for it
                // in q, u or y. Message.obtain(Message) makes a fresh copy, so the stored message
                // can be sent again on the next click.
                if (v == controller.o && controller.q != null) {
                    obtain2 = Message.obtain(controller.q);
                } else if (v == controller.s && controller.u != null) {
                    obtain2 = Message.obtain(controller.u);
                } else if (v != controller.w || controller.y == null) {
                    obtain = null;
                    if (obtain != null) {
                        obtain.sendToTarget();
                    }
                    // With no matching view, or no stored message for it, only message 1 carrying
                    // b is sent to P.
                    controller.P.obtainMessage(1, controller.b).sendToTarget();
                    return;
                } else {
                    obtain2 = Message.obtain(controller.y);
                }
                obtain = obtain2;
                if (obtain != null) {
                    obtain.sendToTarget();
                }
                // Every click ends by sending message 1 with b to P, after any button message.
                controller.P.obtainMessage(1, controller.b).sendToTarget();
                return;
            case 2:
                BarcodeInputItem barcodeInputItem = (BarcodeInputItem) target;
                TextView textView = barcodeInputItem.inputEdit;
                if (textView != null && barcodeInputItem.hintContainer != null) {
                    textView.setText("");
                    barcodeInputItem.hintContainer.setVisibility(View.GONE);
                    return;
                }
                return;
            case 3:
                TrackSelectionView trackSelectionView = (TrackSelectionView) target;
                SparseArray sparseArray = trackSelectionView.f;
                // View c sets n and clears every override, and view d clears n and every override.
                // Any other view is a track whose tag supplies the key a and the track b.
                if (v == trackSelectionView.c) {
                    trackSelectionView.n = true;
                    sparseArray.clear();
                } else if (v == trackSelectionView.d) {
                    trackSelectionView.n = false;
                    sparseArray.clear();
                } else {
                    trackSelectionView.n = false;
                    n0_2 trackInfo = (n0_2) Assertions.checkNotNull(v.getTag());
                    int i = trackInfo.a;
                    DefaultTrackSelector.SelectionOverride selectionOverride = (DefaultTrackSelector.SelectionOverride) sparseArray.get(i);
                    Assertions.checkNotNull(trackSelectionView.k);
                    if (selectionOverride == null) {
                        // Without an override for this key, a new one holding only b is added.
                        // When h is false, overrides under other keys are cleared first, so at
                        // most one key is kept.
                        if (!trackSelectionView.h && sparseArray.size() > 0) {
                            sparseArray.clear();
                        }
                        sparseArray.put(i, new DefaultTrackSelector.SelectionOverride(i, trackInfo.b));
                    } else {
                        int selectedCount = selectionOverride.length;
                        int[] tracks = selectionOverride.tracks;
                        boolean isChecked = ((CheckedTextView) v).isChecked();
                        boolean adaptive = trackSelectionView.a(i);
                        boolean multiSelect;
                        // Several tracks may be toggled when a(i) is true, or when h is set and m
                        // has more than one entry.
                        if (adaptive || (trackSelectionView.h && trackSelectionView.m.length > 1)) {
                            multiSelect = true;
                        } else {
                            multiSelect = false;
                        }
                        if (isChecked && multiSelect) {
                            // Unchecking the last track drops the key entirely rather than storing
                            // an empty override.
                            if (selectedCount == 1) {
                                sparseArray.remove(i);
                            } else {
                                // Builds the array without b: tracks {0, 2, 3} with b = 2 give {0,
                                // 3}. The size assumes b occurs exactly once in tracks.
                                int[] remainingTracks = new int[tracks.length - 1];
                                int length = tracks.length;
                                int i3 = 0;
                                for (int i4 = 0; i4 < length; i4++) {
                                    int track = tracks[i4];
                                    if (track != trackInfo.b) {
                                        remainingTracks[i3] = track;
                                        i3++;
                                    }
                                }
                                sparseArray.put(i, new DefaultTrackSelector.SelectionOverride(i, remainingTracks));
                            }
                        } else if (!isChecked) {
                            if (adaptive) {
                                // Appends b to the current tracks, so {0, 3} with b = 2 becomes
                                // {0, 3, 2}. Otherwise b replaces the selection.
                                int[] extendedTracks = Arrays.copyOf(tracks, tracks.length + 1);
                                extendedTracks[extendedTracks.length - 1] = trackInfo.b;
                                sparseArray.put(i, new DefaultTrackSelector.SelectionOverride(i, extendedTracks));
                            } else {
                                sparseArray.put(i, new DefaultTrackSelector.SelectionOverride(i, trackInfo.b));
                            }
                        }
                    }
                }
                // b() runs before the listener is told, and the listener receives the disabled
                // flag and the overrides as they stand after the change.
                trackSelectionView.b();
                TrackSelectionView.TrackSelectionListener trackSelectionListener = trackSelectionView.p;
                if (trackSelectionListener != null) {
                    trackSelectionListener.onTrackSelectionChanged(trackSelectionView.getIsDisabled(), trackSelectionView.getOverrides());
                    return;
                }
                return;
            case 4:
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) target;
                if (bottomSheetDialog.k && bottomSheetDialog.isShowing()) {
                    // Runs only when k is set and the dialog is showing. It reads
                    // windowCloseOnTouchOutside once, defaulting to true, caches the result in l
                    // and sets m so later clicks skip the attribute lookup.
                    if (!bottomSheetDialog.m) {
                        TypedArray atts = bottomSheetDialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        bottomSheetDialog.l = atts.getBoolean(0, true);
                        atts.recycle();
                        bottomSheetDialog.m = true;
                    }
                    if (bottomSheetDialog.l) {
                        bottomSheetDialog.cancel();
                        return;
                    }
                    return;
                }
                return;
            case 5:
                MaterialCalendar materialCalendar = (MaterialCalendar) target;
                int i = materialCalendar.g0;
                // Switches g0 between its two values through m(); any other value leaves the
                // calendar unchanged.
                if (i == 2) {
                    materialCalendar.m(1);
                    return;
                } else if (i == 1) {
                    materialCalendar.m(2);
                    return;
                } else {
                    return;
                }
            case 6:
                NavigationMenuItemView navigationMenuItemView = (NavigationMenuItemView) v;
                NavigationMenuPresenter navigationMenuPresenter = (NavigationMenuPresenter) target;
                // Updates are suspended around performItemAction so the presenter does not refresh
                // mid-action. The menu is refreshed once afterwards, and only when a checkable
                // item was handled.
                navigationMenuPresenter.setUpdateSuspended(true);
                MenuItemData itemData = navigationMenuItemView.getItemData();
                boolean performItemAction = navigationMenuPresenter.d.performItemAction(itemData, navigationMenuPresenter, 0);
                boolean updateNeeded = true;
                if (itemData == null || !itemData.isCheckable() || !performItemAction) {
                    updateNeeded = false;
                } else {
                    navigationMenuPresenter.f.b(itemData);
                }
                navigationMenuPresenter.setUpdateSuspended(false);
                if (updateNeeded) {
                    navigationMenuPresenter.updateMenuView(false);
                    return;
                }
                return;
            case 7:
                MenuItemData itemData2 = ((NavigationBarItemView) v).getItemData();
                NavigationBarMenuView navigationBarMenuView = (NavigationBarMenuView) target;
                // When performItemAction returns false, the clicked item is marked checked; when
                // it returns true, nothing more happens here.
                if (!navigationBarMenuView.E.performItemAction(itemData2, navigationBarMenuView.D, 0)) {
                    itemData2.setChecked(true);
                    return;
                }
                return;
            case 8:
                ((com.hbb20.f_2) target).n.setText("");
                return;
            case 9:
                int i2 = CountryCodePicker.A0;
                ((CountryCodePicker) target).getClass();
                if (((CountryCodePicker) target).f0) {
                    if (((CountryCodePicker) target).I) {
                        ((CountryCodePicker) target).f(((CountryCodePicker) target).getSelectedCountryNameCode());
                        return;
                    } else {
                        ((CountryCodePicker) target).f(null);
                        return;
                    }
                } else {
                    return;
                }
            case 10:
                ((PangleNativeAd) target).y.showPrivacyActivity();
                return;
            case 11:
                com.bumptech.glide.manager.d_2 listener = ((SubscriptionAdapter) target).listener;
                // Only reads and null-checks the adapter's listener at click time.
                if (listener != null) {
                    listener.getClass();
                    return;
                }
                return;
            default:
                // Every mode not listed above lands here. The popup is sized for at most six rows
                // of album_item_height, so 4 items give 4 rows and 9 items give 6, and then it is
                // shown. With no items the height is zero.
                int dimensionPixelSize = v.getResources().getDimensionPixelSize(album.Dimens.album_item_height);
                billing.BillingHelper billingHelper = (billing.BillingHelper) target;
                ((ListPopupWindow) billingHelper.popupWindow).setHeight(((CursorAdapter) billingHelper.adapter).getCount() > 6 ? dimensionPixelSize * 6 : dimensionPixelSize * ((CursorAdapter) billingHelper.adapter).getCount());
                ((ListPopupWindow) billingHelper.popupWindow).show();
                return;
        }
    }
}
