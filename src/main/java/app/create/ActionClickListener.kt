/*
 * Routes clicks from a barcode format hint, history rows, template cards and banner ads to one of
 * several actions, chosen by the integer kind fixed at construction. owner and argument are
 * untyped and each branch of onClick casts them to the types it expects, so every constructor call
 * must pair a kind with matching owner and argument types or the click throws ClassCastException.
 * The hint branch fills an input field and the history branches open popup menus. The template
 * branch shows a premium dialog or opens InputActivity with the template as JSON. The ad branch
 * launches or installs an app or opens a link, then records the click.
 */
package app.create

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.analytics.AdAnalytics
import app.ids.ViewIds2
import app.ui.list.CreateHistoryAdapter
import app.ui.list.HistoryListAdapter
import app.ui.list.TemplateAdapter
import app.ui.list.TemplateViewHolder2
import com.amazon.aps.ads.MenuCallback
import com.google.gson.Gson
import com.cyveria.qrcode.App
import com.cyveria.qrcode.activity.InputActivity
import com.cyveria.qrcode.fragment.HomeFragment
import com.cyveria.qrcode.model.CodeBean
import com.cyveria.qrcode.model.History
import com.cyveria.qrcode.util.CodeUtils
import com.cyveria.qrcode.util.DialogHelper
import com.cyveria.qrcode.util.PopupMenuHelper
import ads.AdManager
import src.ad.adapters.AdLoader2
import src.ad.adapters.BannerAdAdapter2
import src.bean.ProphetSrcBean

// One listener shared by several views; kind selects which action a click runs.
class ActionClickListener : View.OnClickListener {

    /**
     * Selects the branch in onClick: 0, 2, 3 and 4 each have their own action, and any other value
     * is handled as a banner ad click.
     */
    val kind: Int
    /**
     * Payload for the branch: the replacement text for kind 0, a History for kinds 2 and 3, a
     * CodeBean for kind 4, and the hosting FragmentActivity for ad clicks.
     */
    val argument: Any?
    val owner: Any?

    constructor(kind: Int, argument: Any?, owner: Any?, flag: Boolean) {
        this.kind = kind
        this.argument = argument
        this.owner = owner
    }

    /**
     * Same fields as the first constructor, with owner first. BarcodeInputItem uses this order for
     * kind 0, passing itself as owner.
     */
    constructor(owner: Any?, kind: Int, argument: Any?) {
        this.kind = kind
        this.owner = owner
        this.argument = argument
    }

    /**
     * Template-card form: kind is fixed at 4, with the adapter as owner and the card's CodeBean as
     * argument.
     */
    constructor(adapter: TemplateAdapter, codeBean: CodeBean, holder: TemplateViewHolder2, position: Int) {
        kind = 4
        owner = adapter
        argument = codeBean
    }

    override fun onClick(v: View) {
        when (kind) {
            // Hint tap: the input text is replaced with argument. Nothing happens if the item's
            // inputEdit has not been set.
            0 -> {
                val input = owner as BarcodeInputItem
                input.inputEdit?.let {
                    it.setText(argument as String)
                    // Putting the selection at text.length places the cursor after the inserted
                    // text, so typing continues from the end.
                    it.setSelection(it.text.length)
                }
            }
            2 -> {
                // Scan-history row: with no listener on the adapter the click does nothing.
                // Otherwise the scan-history menu opens anchored at the clicked view, and the tap
                // is logged.
                val itemCallback = (owner as HistoryListAdapter).scanListener
                if (itemCallback != null) {
                    val history = argument as History
                    val callback = MenuCallback(itemCallback.activity, 5, history)
                    PopupMenuHelper.showPopupMenu(
                        v.context,
                        v,
                        ViewIds2.scan_history_action,
                        callback
                    )
                    AdAnalytics.instance.logEvent("scan_record_dot")
                }
            }
            3 -> {
                val itemCallback = (owner as CreateHistoryAdapter).createListener
                if (itemCallback != null) {
                    val history = argument as History
                    val callback = MenuCallback(itemCallback.activity, 4, history)
                    // A negative resultType selects the create_history_action_bar menu instead of
                    // create_history_action. Both menus use the same callback.
                    if (history.resultType < 0) {
                        PopupMenuHelper.showPopupMenu(v.context,
                            v, ViewIds2.create_history_action_bar, callback)
                    } else {
                        PopupMenuHelper.showPopupMenu(v.context,
                            v, ViewIds2.create_history_action, callback)
                    }
                    AdAnalytics.instance.logEvent("create_history_dot")
                }
            }
            4 -> {
                // This bare cast lets owner be used as a TemplateAdapter below through a smart
                // cast. It throws at once if another type was passed.
                owner as TemplateAdapter
                owner.itemCallback?.let { holder ->
                    val fragment = holder.target as HomeFragment
                    fragment.activity?.let { activity ->
                        if (activity.isFinishing) {
                            return
                        }
                        val codeBean = argument as CodeBean

                        // Premium templates stop here for users without premium. A join-VIP dialog
                        // is shown with sample content: vCard text when the template is a vCard, a
                        // plain line otherwise. The template is not opened.
                        if (codeBean.vip && !App.instance.isPremium()) {
                            var content = "Please give us 5 stars!"
                            if (codeBean.vCard != null && codeBean.vCard!!.isVcard) {
                                content = "BEGIN:VCARD\n" +
                                        "VERSION:3.0\n" +
                                        "N:QR Code Generator\n" +
                                        "TEL:XXX-XXX-XXXX\n" +
                                        "EMAIL:qrcode@mail.example\n" +
                                        "ADR:No.2333, QR Code Avenue, Generator City\n" +
                                        "ORG:QR Code Generator Co., Ltd.\n" +
                                        "END:VCARD"
                            }
                            DialogHelper.showJoinVipDialog(activity, content, codeBean, 0, "${codeBean.id}")
                            AdAnalytics.instance.logEvent("vip_guide_tem_show")
                            return
                        }

                        // The template is serialized once and used twice: as CodeUtils.defaultText
                        // and as the code_bean_json extra for InputActivity.
                        val json = Gson().toJson(codeBean)
                        CodeUtils.defaultText = json
                        AdAnalytics.instance.logEventWithParam("home_template_click", "key", "${codeBean.id}")
                        try {
                            val intent = Intent(App.instance, InputActivity::class.java)
                            intent.putExtra("code_bean_json", json)
                            intent.putExtra("from", "home_tem")
                            fragment.startActivity(intent)
                        } catch (e: Exception) {
                            val intent = Intent(App.instance, InputActivity::class.java)
                            intent.putExtra("from", "home_tem")
                            fragment.startActivity(intent)
                        }
                    }
                }
            }
            else -> {
                // Ad click: the adapter's adData must be a ProphetSrcBean. argument must be the
                // activity used both for package lookups and for starting intents.
                owner as BannerAdAdapter2
                val data = owner.adData as ProphetSrcBean
                val activity = argument as FragmentActivity

                // isInstall is true only when pkg is non-empty and the package manager finds it.
                // NameNotFoundException is swallowed, which leaves isInstall false.
                var isInstall = false
                val pkg = data.pkg
                if (pkg != null && !pkg.isEmpty()) {
                    try {
                        if (activity.packageManager.getPackageInfo(pkg, 0) != null) {
                            isInstall = true
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                    }
                }

                val type = data.type
                // Only types "app" and "web" start anything. Any other type still reaches the
                // tracking call below.
                if ("app" == type) {
                    if (isInstall) {
                        // Prefer the app's info activity, else fall back to its launcher activity.
                        val launchPkg = data.pkg
                        val packageManager = activity.packageManager
                        val launchIntent = Intent(Intent.ACTION_MAIN)
                        launchIntent.addCategory(Intent.CATEGORY_INFO)
                        launchIntent.setPackage(launchPkg)
                        var list: List<ResolveInfo>? = packageManager.queryIntentActivities(launchIntent, 0)
                        if (list == null || list.size <= 0) {
                            launchIntent.removeCategory(Intent.CATEGORY_INFO)
                            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                            launchIntent.setPackage(launchPkg)
                            list = packageManager.queryIntentActivities(launchIntent, 0)
                        }
                        // The new intent copies the action, category and package from
                        // launchIntent. It then targets the first resolved activity by class name
                        // and runs in a new task. If neither query matched, nothing is started.
                        var intent: Intent? = null
                        if (list != null && list.size > 0) {
                            intent = Intent(launchIntent)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            intent.setClassName(list[0].activityInfo.packageName, list[0].activityInfo.name)
                        }
                        if (intent != null) {
                            activity.startActivity(intent)
                        }
                    } else {
                        // Not installed: the market link is restricted to the com.android.vending
                        // package. The referrer carries utm_source and utm_campaign, both set to
                        // sourcePrefix followed by adUnitId. The '=' and '&' are written as %3D
                        // and %26 so they stay inside the single referrer value.
                        val adUnitId = owner.adUnitId
                        try {
                            val url = "market://details?id=" + data.pkg + "&referrer=utm_source%3D" +
                                    AdLoader2.sourcePrefix + adUnitId + "%26utm_campaign%3D" +
                                    AdLoader2.sourcePrefix + adUnitId
                            val uri = Uri.parse(url)
                            val intent = Intent(
                                Intent.ACTION_VIEW,
                                uri
                            )
                            intent.setPackage("com.android.vending")
                            activity.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            // When no activity handles the market link, the https store page is
                            // tried with an unrestricted ACTION_VIEW. Any failure there is
                            // ignored.
                            try {
                                val url =
                                    "https://play.google.com/store/apps/details?id=${data.pkg}"
                                val uri = Uri.parse(url)
                                val intent = Intent(
                                    Intent.ACTION_VIEW,
                                    uri
                                )
                                activity.startActivity(intent)
                            } catch (e: Exception) {
                            }
                        }
                    }
                } else if ("web" == type) {
                    // A web ad hands data.link to whatever activity handles ACTION_VIEW.
                    val uri = Uri.parse(data.link)
                    activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                }

                // Reached after every ad-click branch that returns normally, including unknown
                // types. It reports under sourcePrefix plus adUnitId plus "_click_prophet".
                AdManager.getInstance().trackAdShow(
                    owner,
                    AdLoader2.sourcePrefix + owner.adUnitId + "_click_prophet"
                )
            }
        }
    }
}
