package adconfig;

/**
 * One entry of a placement's source list: the adapter key (e.g. "adm_h", "lovin_media") and the ad
 * unit id it loads.
 */
public final class AdSource {
    public final String key;
    public final String name;

    public AdSource(String key, String name) {
        this.key = key;
        this.name = name;
    }

    @Override
    public String toString() {
        return key + ":" + name;
    }
}
