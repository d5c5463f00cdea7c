package app.keys;

/**
 * The editor host handed to EditShowFragment. EditPermissionListener implements it, and the panel
 * reaches the EditActivity through that listener to switch the editor's tabs.
 */
public interface FragmentInter {
}
