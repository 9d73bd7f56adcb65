/*
 * Wires the settings screen. The resend button starts the view model's scan sync, and the cancel
 * button opens the cancel-registration dialog. Each sync result the view model posts is shown as
 * an alert.
 */
package com.teldelor.demo.settings

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.teldelor.demo.R
import com.teldelor.demo.databinding.ActivitySettingsBinding
import com.teldelor.demo.settings.cancelEventRegistration.CancelRegistrationDialog
import com.teldelor.demo.ui.setOnSingleClickListener
import com.teldelor.libraries.utils.extension.getAppString

/** The app's settings: resend all badge scans (the outcome in a dialog), cancel the event registration. */
class SettingsActivity : AppCompatActivity() {

    private val viewModel by viewModels<SettingsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.settings_title)
        val binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnResendScans.setOnSingleClickListener { viewModel.startScanSync() }
        binding.btnCancelRegistration.setOnSingleClickListener {
            // The dialog's class name serves as its fragment tag.
            CancelRegistrationDialog().show(supportFragmentManager, CancelRegistrationDialog::class.java.simpleName)
        }
        // A dialog appears only when the event yields its info. Its title and message are app
        // strings resolved through getAppString, and OK just closes it.
        viewModel.syncResultStr.observe(this) { event ->
            event.infoOrNull?.let { (title, message) ->
                AlertDialog.Builder(this).setTitle(getAppString(title)).setMessage(getAppString(message))
                    .setPositiveButton(android.R.string.ok, null).show()
            }
        }
    }
}
