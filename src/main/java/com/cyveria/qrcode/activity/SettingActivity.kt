/*
 * Builds the settings screen: it binds the layout's rows, fills the toggles and labels from the
 * app's stored user preferences, and sends every row tap through one click handler. Each toggle
 * row flips its checkbox and writes the new state straight back to the matching preference. The
 * other rows open dialogs, the language picker, the rating flow, a mail composer, store and
 * browser links, or the subscription list. The subscription row is shown or hidden from purchase
 * and debug flags, both when the view is built and again whenever the matching event arrives
 * through onEvent.
 */
package com.cyveria.qrcode.activity

import app.analytics.AdAnalytics
import com.cyveria.qrcode.App
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.cyveria.qrcode.R
import com.cyveria.qrcode.base.BaseActivity
import com.cyveria.qrcode.util.ClipboardAndRating
import com.cyveria.qrcode.util.DialogBuilder
import com.cyveria.qrcode.util.LocaleUtils
import com.cyveria.qrcode.view.ToolbarView
import databinding.SettingBinding
import events.EventMessage
import kotlin.jvm.internal.Ref

class SettingActivity : BaseActivity(), View.OnClickListener {

    companion object {
        const val DEFAULT_CODE = 0
        const val classInitMarker = 0
    }

    lateinit var binding: SettingBinding

    /**
     * Builds the feedback dialog from an inflated custom layout and wires its buttons. Nothing
     * happens if the activity is already finishing. The dialog is built before the send and cancel
     * listeners are attached because both listeners need the built dialog. The dismiss callback
     * and the send listener get the same one-element array, so a change the send listener makes to
     * it is visible when the dialog is dismissed.
     */
    fun showFeedbackDialog() {
        if (!isFinishing) {
            val view = LayoutInflater.from(this).inflate(R.layout.dialog_feedback, null, false)
            // The send and cancel views are asserted non-null, so a layout without them fails
            // here; the edit field is passed on as the lookup returned it.
            val sendView = view.findViewById<TextView>(R.id.feedback_send)!!
            val cancelView = view.findViewById<TextView>(R.id.feedback_cancel)!!
            val feedbackEdit = view.findViewById<EditText>(R.id.feedback_edit)
            // Flag shared between the dialog listener and the send button
            val sent = booleanArrayOf(false)
            val builder = DialogBuilder()
            builder.positiveEnabled = true
            builder.context = this
            builder.showCustomView = true
            builder.customView = view
            builder.wrapCustomView = true
            builder.showDismiss = true
            builder.dismissCallback = ExitDialogListener(sent, 0)
            val dialog = builder.build()
            sendView.setOnClickListener(FeedbackClickListener(sent, feedbackEdit, dialog, 0))
            cancelView.setOnClickListener(DismissDialogListener(dialog, 4))
        }
    }

    override fun getResID(): Int {
        try {
            App.appComponent.javaClass
        } catch (ex: Exception) {
        }
        return R.layout.activity_setting
    }

    override fun initView(rootView: View) {
        // Every lookup below searches under this root, not under rootView directly, so the
        // binding_root id must exist in the layout or initView fails at once.
        val bindingRoot = rootView.findViewById<View>(R.id.binding_root)!!

        // Looks up a required child view and fails with its resource name when it is absent
        fun requireView(id: Int): View {
            val found: View? = bindingRoot.findViewById(id)
            return found ?: throw NullPointerException(
                "Missing required view with ID: ".plus(bindingRoot.resources.getResourceName(id))
            )
        }

        val beepCheck = requireView(R.id.beep_check) as CheckBox
        val beepLayout = requireView(R.id.beep_layout) as ConstraintLayout
        // Lookups whose result is discarded still make requireView throw if that view is absent,
        // so every listed id must be present in the layout.
        requireView(R.id.beep_tv)
        val clipboardCheck = requireView(R.id.clipboard_check) as CheckBox
        val clipboardLayout = requireView(R.id.clipboard_layout) as ConstraintLayout
        requireView(R.id.clipboard_tv)
        val disclaimerLayout = requireView(R.id.disclaimer_layout) as ConstraintLayout
        requireView(R.id.disclaimer_tv)
        val familyLayout = requireView(R.id.family_layout) as ConstraintLayout
        requireView(R.id.family_tv)
        val feedbackLayout = requireView(R.id.feedback_layout) as ConstraintLayout
        requireView(R.id.feedback_tv)
        val languageLayout = requireView(R.id.language_layout) as ConstraintLayout
        requireView(R.id.language_tv)
        val languageTv2 = requireView(R.id.language_tv2) as TextView
        val navbarHolder = requireView(R.id.navbar_holder)
        val policyLayout = requireView(R.id.policy_layout) as ConstraintLayout
        requireView(R.id.policy_tv)
        val rateLayout = requireView(R.id.rate_layout) as ConstraintLayout
        requireView(R.id.rate_tv)
        val restoreLayout = requireView(R.id.restore_layout) as ConstraintLayout
        requireView(R.id.restore_tv)
        val settingSubsLayout = requireView(R.id.setting_subs_layout) as ConstraintLayout
        requireView(R.id.setting_title1)
        requireView(R.id.setting_title2)
        requireView(R.id.setting_title3)
        requireView(R.id.setting_title_purchase)
        val statusbarHolder = requireView(R.id.statusbar_holder)
        val statusbarHolder2 = requireView(R.id.statusbar_holder2)
        val storageLayout = requireView(R.id.storage_layout) as ConstraintLayout
        requireView(R.id.storage_tv1)
        requireView(R.id.storage_tv2)
        requireView(R.id.subs_tv)
        val toolbar = requireView(R.id.toolbar) as ToolbarView
        requireView(R.id.version_layout)
        requireView(R.id.version_tv)
        val versionTv2 = requireView(R.id.version_tv2) as TextView
        val vibrateCheck = requireView(R.id.vibrate_check) as CheckBox
        val vibrateLayout = requireView(R.id.vibrate_layout) as ConstraintLayout
        requireView(R.id.vibrate_tv)
        val websiteCheck = requireView(R.id.website_check) as CheckBox
        val websiteLayout = requireView(R.id.website_layout) as ConstraintLayout
        requireView(R.id.website_tv)

        // SettingBinding takes its views by position, so this order must match its constructor's
        // parameter order; swapping two views of the same type would compile but bind the wrong
        // widgets.
        binding = SettingBinding(
            beepCheck, beepLayout, clipboardCheck, clipboardLayout,
            disclaimerLayout, familyLayout, feedbackLayout, languageLayout,
            languageTv2, navbarHolder, policyLayout, rateLayout, restoreLayout,
            settingSubsLayout, statusbarHolder, statusbarHolder2, storageLayout, toolbar,
            versionTv2, vibrateCheck, vibrateLayout, websiteCheck, websiteLayout
        )

        // Only the row layouts are registered here, and every one of them routes to onClick below,
        // which tells them apart by view id.
        beepLayout.setOnClickListener(this)
        binding.storageLayout.setOnClickListener(this)
        binding.vibrateLayout.setOnClickListener(this)
        binding.websiteLayout.setOnClickListener(this)
        binding.clipboardLayout.setOnClickListener(this)
        binding.languageLayout.setOnClickListener(this)
        binding.rateLayout.setOnClickListener(this)
        binding.feedbackLayout.setOnClickListener(this)
        binding.familyLayout.setOnClickListener(this)
        binding.policyLayout.setOnClickListener(this)
        binding.disclaimerLayout.setOnClickListener(this)
        binding.restoreLayout.setOnClickListener(this)
        binding.settingSubsLayout.setOnClickListener(this)

        // The status bar is set up before the toolbar and the navigation bar after it.
        initStatusBar()

        binding.toolbar.setToolbarTitle(R.string.settings_general)
        binding.toolbar.setWhiteStyle()
        binding.toolbar.setToolbarBackShow(true)
        binding.toolbar.setOnToolbarClickListener(SettingToolbarListener(this))

        initNavigationBar()

        // The checkboxes start from the stored preferences, so the screen reflects earlier choices
        // each time it is created.
        binding.beepCheck.isChecked = App.instance.userPrefs.playBeep
        binding.vibrateCheck.isChecked = App.instance.userPrefs.vibrate
        binding.websiteCheck.isChecked = App.instance.userPrefs.autoOpenWeb
        binding.clipboardCheck.isChecked = App.instance.userPrefs.copyToClipboard
        binding.versionTv2.text = "1.01.76.0726"
        val options = resources.getStringArray(R.array.language_options)
        // The stored language index picks the label from the same array the picker dialog uses, so
        // the index must be within that array's bounds or this line throws.
        binding.languageTv2.text = options[LocaleUtils.getInstance(App.instance).getLanguageIndex()]
        // On API levels below 24 the language row is hidden, so its click branch cannot be reached
        // there.
        if (Build.VERSION.SDK_INT < 24) {
            binding.languageLayout.visibility = View.GONE
        }

        refreshSubsVisibility()
    }

    /**
     * The row is visible when either the subscriptionsAlreadyBuy2 flag or the userDebug flag is
     * set. The show event is logged on every call that finds the row visible, including repeat
     * calls made from onEvent.
     */
    fun refreshSubsVisibility() {
        if (App.instance.userPrefs.subsAlreadyBuy2 || App.instance.userPrefs.userDebug) {
            binding.settingSubsLayout.visibility = View.VISIBLE
            AdAnalytics.instance.logEvent("me_setting_subscription_show")
        } else {
            binding.settingSubsLayout.visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.beep_layout, R.id.beep_check -> {
                // The row tap inverts the checkbox and then saves its new value; the same pattern
                // is used by the vibrate, website and clipboard branches.
                if (binding.beepCheck.isChecked) {
                    binding.beepCheck.isChecked = false
                } else {
                    binding.beepCheck.isChecked = true
                }
                App.instance.userPrefs.playBeep = binding.beepCheck.isChecked
            }
            R.id.vibrate_layout, R.id.vibrate_check -> {
                if (binding.vibrateCheck.isChecked) {
                    binding.vibrateCheck.isChecked = false
                } else {
                    binding.vibrateCheck.isChecked = true
                }
                App.instance.userPrefs.vibrate = binding.vibrateCheck.isChecked
            }
            R.id.website_layout, R.id.website_check -> {
                if (binding.websiteCheck.isChecked) {
                    binding.websiteCheck.isChecked = false
                } else {
                    binding.websiteCheck.isChecked = true
                }
                App.instance.userPrefs.autoOpenWeb = binding.websiteCheck.isChecked
            }
            R.id.clipboard_layout, R.id.clipboard_check -> {
                if (binding.clipboardCheck.isChecked) {
                    binding.clipboardCheck.isChecked = false
                    AdAnalytics.instance
                } else {
                    binding.clipboardCheck.isChecked = true
                    AdAnalytics.instance
                }
                App.instance.userPrefs.copyToClipboard = binding.clipboardCheck.isChecked
            }
            // Opens a single-choice list whose initial selection is the current language index.
            R.id.language_layout -> {
                if (isFinishing) {
                    return
                }
                val oldLanguage = LocaleUtils.getInstance(App.instance).getLanguageIndex()
                // A mutable holder shared by the selection callback and the dismiss listener, so a
                // change the callback makes to it is visible when the dialog closes.
                val languageChanged = Ref.BooleanRef()
                val dialog = MaterialDialog(this).apply {
                    title(R.string.setting_language_title)
                    // With waitForPositiveButton set to true, the selection callback runs only
                    // when the choose button is pressed, not on each tap in the list.
                    listItemsSingleChoice(
                        R.array.language_options,
                        initialSelection = oldLanguage,
                        waitForPositiveButton = true,
                        selection = LanguageSelectCallback(oldLanguage, languageChanged)
                    )
                    positiveButton(R.string.setting_language_choose)
                    negativeButton(R.string.button_cancel)
                    setOnDismissListener(SettingDismissListener(languageChanged))
                }
                dialog.show()
            }
            R.id.rate_layout -> {
                if (isFinishing) {
                    return
                }

                // The rating dialog gets this activity as both its context and the target of the
                // action listener.
                ClipboardAndRating.showRateDialog(this, null, ActivityActionListener(7, this))
            }
            R.id.feedback_layout -> {
                // Sends a plain-text message with the preset recipient and the version string as
                // the subject.
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@apps.example"))
                intent.putExtra(Intent.EXTRA_SUBJECT, "1.01.76.0726")
                try {
                    // The intent is first tied to one mail app package; if starting it throws, for
                    // example because that app is absent, the package is cleared and a system
                    // chooser with an empty title is shown instead.
                    intent.setPackage("com.google.android.gm")
                    startActivity(intent)
                } catch (e: Exception) {
                    intent.setPackage(null)
                    startActivity(Intent.createChooser(intent, ""))
                }
            }
            // Opens a publisher search in the store app, tied to the store's package; if that
            // fails, the exception is swallowed and the tap does nothing.
            R.id.family_layout -> {
                try {
                    val intent = Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("market://search?q=pub:Example+Apps")
                    )
                    intent.setPackage("com.android.vending")
                    startActivity(intent)
                } catch (e2: Exception) {
                }
            }
            // Opens the policy page in any app that handles the view intent; a failure only prints
            // the stack trace.
            R.id.policy_layout -> {
                try {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://apps.example/privacy-policy")
                    )
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.disclaimer_layout -> {
                if (isFinishing) {
                    return
                }
                // DialogBuilder shows its message field as the dialog's title and its title field
                // as the body. The positive button closes the dialog by itself.
                val builder = DialogBuilder()
                builder.positiveEnabled = true
                builder.wrapCustomView = true
                builder.context = this
                builder.showMessage = true
                builder.message = getString(R.string.disclaimer)
                builder.showTitle = true
                builder.title = getString(R.string.disclaimer_content)
                builder.showPositive = true
                builder.positiveText = getString(R.string.got_it)
                builder.build()
            }
            R.id.storage_layout -> {
            }
            R.id.restore_layout -> {
            }
            // Opens the subscription list, then logs the click event.
            R.id.setting_subs_layout -> {
                startActivity(Intent(this, SubsListActivity::class.java))
                AdAnalytics.instance.logEvent("me_setting_subscription_click")
            }
        }
    }

    /**
     * A null event gives a null code, which matches no branch, so it is ignored. Only code 1013
     * causes an action, which re-evaluates whether the subscription row should be shown.
     */
    override fun onEvent(event: EventMessage?) {
        when (event?.code) {
            1013 -> {
                refreshSubsVisibility()
            }
        }
    }
}
