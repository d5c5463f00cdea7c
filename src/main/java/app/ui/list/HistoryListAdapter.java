package app.ui.list;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.create.ActionClickListener;
import app.create.ClickActionListener;
import app.ids.DimenResources;
import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.ViewIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.result.ParsedResultType;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.activity.HistoryScanActivity;
import com.cyveria.qrcode.activity.HistoryScanHolder;
import com.cyveria.qrcode.model.History;
import app.scan.result.UriResultHandler;
import com.cyveria.qrcode.util.ShareUtils;

import java.util.ArrayList;

/**
 * Binds scan-history rows. In selection mode each row shows a checkbox in place of the more badge.
 */
public final class HistoryListAdapter extends RecyclerView.Adapter {
    public ArrayList items;
    public HistoryScanHolder holder;

    public ArrayList selectedItems;
    public boolean selectionMode;

    /**
     * Does nothing when the mode is unchanged. Otherwise it drops earlier picks so old checks
     * don't carry into the new mode.
     */
    public final void setSelectionMode(boolean enabled) {
        if (selectionMode == enabled) return;
        selectedItems.clear();
        selectionMode = enabled;
        // Only entering the mode resets the activity's count and calls it back. Leaving the mode
        // never touches the activity.
        if (enabled && holder != null) {
            HistoryScanActivity activity = holder.activity;
            activity.selectedCount = 0;
            activity.setSelectionMode(true);
        }
        // A full rebind is needed because every visible row swaps its checkbox and badge
        // visibility.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder droidHolder, final int position) {
        HistoryViewHolder viewHolder = (HistoryViewHolder) droidHolder;
        History history = (History) this.items.get(position);
        viewHolder.titleView.setText(ShareUtils.getResultTypeLabelRes(history));
        String infoView = history.getName();
        viewHolder.subtitleView.setText(infoView);

        Integer iconResId;
        // Result types are stored as ParsedResultType ordinals, so reordering that enum would
        // remap every stored row.
        if (history.getResultType() == ParsedResultType.TEXT.ordinal()) {
            iconResId = DrawableIds.ic_type_text;
        } else if (history.getResultType() == ParsedResultType.ADDRESSBOOK.ordinal()) {
            iconResId = DrawableIds.ic_type_contact;
        } else if (history.getResultType() == ParsedResultType.EMAIL_ADDRESS.ordinal()) {
            iconResId = DrawableIds.ic_type_email;
        } else if (history.getResultType() == ParsedResultType.PRODUCT.ordinal()) {
            iconResId = DrawableIds.ic_type_product;
        } else if (history.getResultType() == ParsedResultType.URI.ordinal()) {
            // URI results pick a brand icon from the second type. An unknown second type falls
            // back to the text icon.
            if (history.getResultSecondType() == UriResultHandler.URI_TYPE.URI.ordinal()) {
                iconResId = DrawableIds.ic_type_url;
            } else if (history.getResultSecondType() == UriResultHandler.URI_TYPE.INSTAGRAM.ordinal()) {
                iconResId = DrawableIds.ic_type_instagram;
            } else if (history.getResultSecondType() == UriResultHandler.URI_TYPE.YOUTUBE.ordinal()) {
                iconResId = DrawableIds.ic_type_youtube;
            } else if (history.getResultSecondType() == UriResultHandler.URI_TYPE.FACEBOOK.ordinal()) {
                iconResId = DrawableIds.ic_type_facebook;
            } else if (history.getResultSecondType() == UriResultHandler.URI_TYPE.SPOTIFY.ordinal()) {
                iconResId = DrawableIds.ic_type_spotify;
            } else if (history.getResultSecondType() == UriResultHandler.URI_TYPE.VIBER.ordinal()) {
                iconResId = DrawableIds.ic_type_viber;
            } else if (history.getResultSecondType() == UriResultHandler.URI_TYPE.PAYPAL.ordinal()) {
                iconResId = DrawableIds.ic_type_paypal;
            } else if (history.getResultSecondType() == UriResultHandler.URI_TYPE.TWITTER.ordinal()) {
                iconResId = DrawableIds.ic_type_twitter;
            } else if (history.getResultSecondType() == UriResultHandler.URI_TYPE.WHATSAPP.ordinal()) {
                iconResId = DrawableIds.ic_type_whatsapp;
            } else if (history.getResultSecondType() == UriResultHandler.URI_TYPE.LINE.ordinal()) {
                iconResId = DrawableIds.ic_type_line;
            } else if (history.getResultSecondType() == UriResultHandler.URI_TYPE.LINKEDIN.ordinal()) {
                iconResId = DrawableIds.ic_type_linkedin;
            } else if (history.getResultSecondType() == UriResultHandler.URI_TYPE.TIKTOK.ordinal()) {
                iconResId = DrawableIds.ic_type_tiktok;
            } else {
                iconResId = DrawableIds.ic_type_text;
            }
        } else if (history.getResultType() == ParsedResultType.GEO.ordinal()) {
            iconResId = DrawableIds.ic_type_geo;
        } else if (history.getResultType() == ParsedResultType.TEL.ordinal()) {
            iconResId = DrawableIds.ic_type_tel;
        } else if (history.getResultType() == ParsedResultType.SMS.ordinal()) {
            iconResId = DrawableIds.ic_type_sms;
        } else if (history.getResultType() == ParsedResultType.CALENDAR.ordinal()) {
            iconResId = DrawableIds.ic_type_calendar;
        } else if (history.getResultType() == ParsedResultType.WIFI.ordinal()) {
            iconResId = DrawableIds.ic_type_wifi;
        } else if (history.getResultType() == ParsedResultType.ISBN.ordinal()) {
            iconResId = DrawableIds.ic_type_book;
        } else if (history.getResultType() == ParsedResultType.CLIPBOARD.ordinal()) {
            iconResId = DrawableIds.ic_type_clipboard;
        } else if (history.getResultType() == -1 - BarcodeFormat.EAN_8.ordinal()) {
            iconResId = DrawableIds.ic_type_barcode;
        } else if (history.getResultType() == -1 - BarcodeFormat.EAN_13.ordinal()) {
            iconResId = DrawableIds.ic_type_barcode;
        } else if (history.getResultType() == -1 - BarcodeFormat.UPC_A.ordinal()) {
            iconResId = DrawableIds.ic_type_barcode;
        } else if (history.getResultType() == -1 - BarcodeFormat.UPC_E.ordinal()) {
            iconResId = DrawableIds.ic_type_barcode;
        } else if (history.getResultType() == -1 - BarcodeFormat.ITF.ordinal()) {
            iconResId = DrawableIds.ic_type_barcode;
        } else if (history.getResultType() == -1 - BarcodeFormat.CODABAR.ordinal()) {
            iconResId = DrawableIds.ic_type_barcode;
        } else if (history.getResultType() == -1 - BarcodeFormat.CODE_39.ordinal()) {
            iconResId = DrawableIds.ic_type_barcode;
        } else if (history.getResultType() == -1 - BarcodeFormat.CODE_93.ordinal()) {
            iconResId = DrawableIds.ic_type_barcode;
        } else if (history.getResultType() == -1 - BarcodeFormat.CODE_128.ordinal()) {
            iconResId = DrawableIds.ic_type_barcode;
        } else {
            iconResId = DrawableIds.ic_type_text;
        }
        // The icon loads through Glide into the row's image view, so a recycled row's earlier
        // request is replaced.
        RequestBuilder request =
                Glide.with(viewHolder.itemView.getContext()).as(Drawable.class);
        ((RequestBuilder) request.x(request.E(iconResId))
                .i(DrawableIds.ic_type_text))
                .into(viewHolder.image);
        // Listeners are rebuilt on every bind because a recycled row gets a different history and
        // position.
        viewHolder.badgeView.setOnClickListener(new ActionClickListener(this, 2, history));
        viewHolder.itemView.setOnLongClickListener(new LongClickListener(this, 0));
        // The checkbox listener keeps the position from this bind.
        viewHolder.checkBox.setOnCheckedChangeListener(
                new CheckChangeListener(this, position, 1)
        );
        viewHolder.itemView.setOnClickListener(
                new ClickActionListener(
                        this, viewHolder, history, 5
                )
        );

        // The listener is already attached here, so it also runs when this call changes the
        // checked state. Selection is keyed by position, so it holds only while items keep their
        // order.
        viewHolder.checkBox.setChecked(selectedItems.contains(position));

        // INVISIBLE keeps the badge's space so row text doesn't shift. Outside selection mode the
        // checkbox is GONE and takes no space.
        if (selectionMode) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.badgeView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.badgeView.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the XML layout params apply.
        View rowView = LayoutInflater.from(parent.getContext()).inflate(
                LayoutIds.item_history_list, parent, false
        );
        HistoryViewHolder holder = new HistoryViewHolder(rowView);
        // ตั้งค่า view ต่าง ๆ ภายใน holder
        CardView cardView = rowView.findViewById(ViewIds.history_item_card);
        holder.image = rowView.findViewById(ViewIds.history_item_img);
        holder.titleView = rowView.findViewById(ViewIds.history_item_title);
        holder.subtitleView = rowView.findViewById(ViewIds.history_item_info);
        holder.badgeView = rowView.findViewById(ViewIds.history_item_more);
        holder.checkBox = rowView.findViewById(ViewIds.history_item_checkbox);
        // Every row gets the same 8dp inset once, at creation, rather than on each bind.
        int padding = App.instance.getResources()
                .getDimensionPixelOffset(DimenResources.size_8dp);
        holder.image.setPadding(padding, padding, padding, padding);
        return holder;
    }
}
