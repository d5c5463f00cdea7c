package app.ids;

import com.cyveria.qrcode.R;

/**
 * The remote config defaults resource (res/xml/default_remote_config.xml).
 */
public abstract class RemoteConfigDefaults {
    public static int default_remote_config = R.xml.default_remote_config;
}
