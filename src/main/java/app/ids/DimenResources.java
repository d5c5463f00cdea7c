/*
 * Maps dimension names to fixed int values as public static, non-final fields on an abstract class
 * with no methods. Nothing is computed here; readers take the current field value. Because the
 * fields are not final, a write from any code is seen by all later readers.
 */
package app.ids;

public abstract class DimenResources {
    /**
     * Values rise with declaration order, which is sorted by name as text, so
     * bottom_navigation_height, the color_icon names and the dialog names come before the result_*
     * and size_* runs.
     */
    public static int bottom_navigation_height = 2131165278;
    public static int color_icon_size = 2131165285;
    public static int color_icon_size_total = 2131165286;
    /**
     * dialog_max_size jumps from 2131165286 to 2131165351, so neighbouring fields need not differ
     * by one.
     */
    public static int dialog_max_size = 2131165351;
    public static int dialog_padding = 2131165352;
    /**
     * The five result_* values are consecutive, 2131166112 to 2131166116, and the size_* run
     * continues straight after them.
     */
    public static int result_btn_text_size = 2131166112;
    public static int result_content_subtext_size = 2131166113;
    public static int result_content_text_padding = 2131166114;
    public static int result_content_text_padding_bottom = 2131166115;
    public static int result_content_text_size = 2131166116;
    /**
     * From here the size_* names sort as text, not by number, so size_100dp, size_104dp and
     * size_108dp come before size_10dp; find an entry by name rather than expecting numeric order.
     */
    public static int size_100dp = 2131166117;
    public static int size_104dp = 2131166118;
    public static int size_108dp = 2131166119;
    /**
     * The 110 size_* fields take consecutive values, one more per line, from 2131166117 at
     * size_100dp to 2131166226 at size_9dp.
     */
    public static int size_10dp = 2131166120;
    /**
     * Names ending in _invert exist only for 6, 10, 20, 21 and 24 dp; each sits right after its
     * plain name and takes the next value.
     */
    public static int size_10dp_invert = 2131166121;
    public static int size_110dp = 2131166122;
    public static int size_114dp = 2131166123;
    public static int size_11dp = 2131166124;
    public static int size_120dp = 2131166125;
    public static int size_124dp = 2131166126;
    public static int size_128dp = 2131166127;
    public static int size_12dp = 2131166128;
    public static int size_136dp = 2131166129;
    public static int size_138dp = 2131166130;
    public static int size_13dp = 2131166131;
    public static int size_140dp = 2131166132;
    public static int size_142dp = 2131166133;
    public static int size_148dp = 2131166134;
    public static int size_14dp = 2131166135;
    public static int size_150dp = 2131166136;
    public static int size_158dp = 2131166137;
    public static int size_15dp = 2131166138;
    public static int size_160dp = 2131166139;
    public static int size_163dp = 2131166140;
    public static int size_164dp = 2131166141;
    public static int size_168dp = 2131166142;
    public static int size_16dp = 2131166143;
    public static int size_172dp = 2131166144;
    public static int size_173dp = 2131166145;
    public static int size_174dp = 2131166146;
    public static int size_176dp = 2131166147;
    public static int size_17dp = 2131166148;
    public static int size_180dp = 2131166149;
    public static int size_182dp = 2131166150;
    public static int size_184dp = 2131166151;
    public static int size_18dp = 2131166152;
    public static int size_19dp = 2131166153;
    /**
     * size_1dp falls between size_19dp and size_200dp, again because ordering is by text.
     */
    public static int size_1dp = 2131166154;
    public static int size_200dp = 2131166155;
    public static int size_20dp = 2131166156;
    public static int size_20dp_invert = 2131166157;
    public static int size_210dp = 2131166158;
    public static int size_21dp = 2131166159;
    public static int size_21dp_invert = 2131166160;
    public static int size_220dp = 2131166161;
    public static int size_22dp = 2131166162;
    public static int size_232dp = 2131166163;
    public static int size_23dp = 2131166164;
    public static int size_240dp = 2131166165;
    public static int size_245dp = 2131166166;
    public static int size_248dp = 2131166167;
    public static int size_24dp = 2131166168;
    public static int size_24dp_invert = 2131166169;
    public static int size_252dp = 2131166170;
    public static int size_254dp = 2131166171;
    public static int size_256dp = 2131166172;
    public static int size_25dp = 2131166173;
    public static int size_26dp = 2131166174;
    public static int size_27dp = 2131166175;
    public static int size_280dp = 2131166176;
    public static int size_28dp = 2131166177;
    public static int size_29dp = 2131166178;
    /**
     * size_2dp falls between size_29dp and size_300dp for the same reason, and size_3dp through
     * size_9dp follow the same pattern.
     */
    public static int size_2dp = 2131166179;
    public static int size_300dp = 2131166180;
    public static int size_30dp = 2131166181;
    public static int size_31dp = 2131166182;
    public static int size_320dp = 2131166183;
    public static int size_32dp = 2131166184;
    public static int size_34dp = 2131166185;
    public static int size_350dp = 2131166186;
    public static int size_35dp = 2131166187;
    public static int size_36dp = 2131166188;
    public static int size_38dp = 2131166189;
    public static int size_3dp = 2131166190;
    public static int size_40dp = 2131166191;
    public static int size_42dp = 2131166192;
    public static int size_44dp = 2131166193;
    public static int size_45dp = 2131166194;
    public static int size_46dp = 2131166195;
    public static int size_48dp = 2131166196;
    public static int size_49dp = 2131166197;
    public static int size_4dp = 2131166198;
    public static int size_50dp = 2131166199;
    public static int size_52dp = 2131166200;
    public static int size_54dp = 2131166201;
    public static int size_55dp = 2131166202;
    public static int size_56dp = 2131166203;
    public static int size_58dp = 2131166204;
    public static int size_5dp = 2131166205;
    public static int size_60dp = 2131166206;
    public static int size_62dp = 2131166207;
    public static int size_64dp = 2131166208;
    public static int size_65dp = 2131166209;
    public static int size_66dp = 2131166210;
    public static int size_68dp = 2131166211;
    public static int size_6dp = 2131166212;
    public static int size_6dp_invert = 2131166213;
    public static int size_70dp = 2131166214;
    public static int size_72dp = 2131166215;
    public static int size_74dp = 2131166216;
    public static int size_76dp = 2131166217;
    public static int size_78dp = 2131166218;
    public static int size_7dp = 2131166219;
    public static int size_80dp = 2131166220;
    public static int size_88dp = 2131166221;
    public static int size_8dp = 2131166222;
    public static int size_92dp = 2131166223;
    public static int size_96dp = 2131166224;
    public static int size_98dp = 2131166225;
    public static int size_9dp = 2131166226;
    /**
     * The two tab_ heights continue the consecutive run, but toolbar_height skips one value to
     * 2131166230.
     */
    public static int tab_edit_layout_height = 2131166227;
    public static int tab_layout_height = 2131166228;
    public static int toolbar_height = 2131166230;
}
