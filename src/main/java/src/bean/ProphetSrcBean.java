package src.bean;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import src.ad.adapters.AdLoader2;

/**
 * One house ("prophet") ad, as kept in the house-ad lists (Gson JSON in LocalDataSourceImpl):
 * the advertised app's package, its type ("app" opens the app or its store page, "web" opens
 * link), and the texts and picture URLs the banner shows.
 */
public final class ProphetSrcBean {
    private String pkg;
    private String type;
    private String link;
    private String title;
    private String desprion;
    private String button;
    private String icon;
    private String image;

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesprion() {
        return desprion;
    }

    public void setDesprion(String desprion) {
        this.desprion = desprion;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /** Loads the picture at url into the view. */
    public void showInImageView(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(view).load(url).into(view);
    }

    /** Fetches the picture at url into the image cache ahead of the banner being shown. */
    public void preload(String url) {
        if (TextUtils.isEmpty(url) || AdLoader2.context == null) {
            return;
        }
        Glide.with(AdLoader2.context).load(url).preload();
    }
}
