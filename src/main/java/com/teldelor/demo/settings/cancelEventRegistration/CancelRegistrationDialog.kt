/*
 * A dialog asks for a password and passes it to CancelRegistrationViewModel to cancel the user's
 * event registration. onCreateView inflates the binding first. onViewCreated then applies colours,
 * enables the confirm button only while the password field has text, wires both buttons and
 * observes the view model's two status streams. An error posting shows a toast with the given
 * message, or a fallback text. A success posting shows a toast and closes the dialog.
 */
package com.teldelor.demo.settings.cancelEventRegistration

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.teldelor.demo.R
import com.teldelor.demo.databinding.DialogCancelRegistrationBinding
import com.teldelor.demo.tools.ColorManager
import com.teldelor.demo.ui.setOnSingleClickListener
import com.teldelor.libraries.utils.extension.getStringSafe

class CancelRegistrationDialog : DialogFragment() {

    /**
     * Assigned in onCreateView, and every init method reads it, so none of them may run before
     * that.
     */
    private lateinit var binding: DialogCancelRegistrationBinding
    /**
     * Scoped to this fragment, so the instance and its LiveData survive the dialog being
     * recreated.
     */
    private val viewModel by viewModels<CancelRegistrationViewModel>()

    private fun initButtons() = with(binding) {
        // Closes the dialog without calling the view model.
        btnCancel.setOnSingleClickListener { dismiss() }
        btnCancelRegistration.setOnSingleClickListener {
            // The outcome does not come back here; it arrives through the status observers set up
            // in onViewCreated.
            viewModel.cancelRegistrationOnEvent(tietPassword.text.toString())
        }
    }

    private fun initEditText() = with(binding) {
        tietPassword.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The watcher runs only on edits, so the button's state before the first keystroke
                // comes from the layout. Deleting the last character disables it again.
                btnCancelRegistration.isEnabled = tietPassword.text.toString().isNotEmpty()
            }
        })
    }

    private fun updateColors() = with(binding) {
        tvCancelRegistration.setTextColor(ColorManager.color4)
        tvCancelRegistrationHint.setTextColor(ColorManager.color5)
        // The two arrays are paired by index, and the first state set that matches the current
        // state decides the stroke color, so reordering the entries changes which color is shown:
        // disabled and hovered come before the focused and not-focused entries, which between them
        // match every state. The first color is the default (unfocused) one.
        tilPassword.setBoxStrokeColorStateList(ColorStateList(
                arrayOf(
                        intArrayOf(android.R.attr.state_active),
                        intArrayOf(-android.R.attr.state_enabled),
                        intArrayOf(android.R.attr.state_hovered),
                        intArrayOf(android.R.attr.state_focused),
                        intArrayOf(-android.R.attr.state_focused),
                        intArrayOf(android.R.attr.state_enabled)
                ),
                intArrayOf(
                        ColorManager.color1,
                        ColorManager.color5, // disabled
                        ColorManager.color5, //hovered
                        ColorManager.color1,
                        ColorManager.color1,
                        ColorManager.color1
                )
        ))
        tietPassword.setTextColor(ColorManager.color4)
        btnCancel.setTextColor(ColorManager.color4)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding is inflated without a parent, and its root is returned as the dialog's
        // content.
        binding = DialogCancelRegistrationBinding.inflate(layoutInflater)

        // Safe calls skip the background change when no dialog or window exists.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.dialog_bkg)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateColors()
        initEditText()
        initButtons()

        viewModel.cancelRegistrationErrorStatus.observe(viewLifecycleOwner) {
            // Null or empty error text falls back to the already-canceled message, so an empty
            // string from the view model still gives a readable toast.
            val message = it.takeIf { !it.isNullOrEmpty() } ?: context?.getStringSafe(R.string.dialog_message_already_canceled_registration)
            // A detached fragment has no context, so the toast is skipped.
            context?.let { ctx ->
                Toast.makeText(ctx, message, Toast.LENGTH_LONG).show()
            }
        }
        viewModel.cancelRegistrationSuccessStatus.observe(viewLifecycleOwner) {
            context?.let { ctx ->
                Toast.makeText(ctx, context?.getStringSafe(R.string.action_hint_success) , Toast.LENGTH_LONG).show()
            }
            // The dialog is dismissed on success even when no toast could be shown.
            dismiss()
        }
    }
}
