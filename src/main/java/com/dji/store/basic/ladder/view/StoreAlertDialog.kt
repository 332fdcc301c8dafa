/*
 * Builds an AlertDialog with a custom view-binding layout that shows a title, a message and up to
 * two buttons, each only when its text is non-empty. The Builder collects values through chained
 * setters, and create assembles the dialog. Each shown button dismisses the dialog before it calls
 * its listener. A dialog with no buttons gets a fallback OK button, and two buttons reveal a
 * divider. create also removes the window's decor padding and sets the window to full width with
 * wrapped height.
 */
package com.dji.store.basic.ladder.view

import com.dji.store.basic.ladder.R
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.dji.store.basic.ladder.databinding.StoreAlertDialogBinding

class StoreAlertDialog(context: Context, themeResId: Int) : AlertDialog(context, themeResId) {


    override fun dismiss() {
        super.dismiss()
    }

    /**
     * Setters can be called in any order and more than once; the last value wins, and nothing is
     * read until create.
     */
    class Builder(private val context: Context) {
        private var title: String? = null
        private var message: String? = null

        private var positiveText: String? = null
        private var positiveListener: DialogInterface.OnClickListener? = null

        private var negativeText: String? = null
        private var negativeListener: DialogInterface.OnClickListener? = null

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setMessage(message: String): Builder {
            this.message = message
            return this
        }

        fun setPositiveButton(text: String, listener: DialogInterface.OnClickListener?): Builder {
            this.positiveText = text
            this.positiveListener = listener
            return this
        }

        fun setNegativeButton(text: String, listener: DialogInterface.OnClickListener?): Builder {
            this.negativeText = text
            this.negativeListener = listener
            return this
        }

        fun create(): StoreAlertDialog {
            // Each call to create makes a new dialog and a new binding, so one Builder can produce
            // several independent dialogs.
            val dialog = StoreAlertDialog(context, R.style.width_match_parent_dialog)
            val binding = StoreAlertDialogBinding.inflate(LayoutInflater.from(context))
            // Counts the buttons with non-empty text; the count drives the fallback and the
            // divider below.
            var buttonCount = 0
            title?.let {
                if (it.isNotEmpty()) {
                    binding.titleView.visibility = View.VISIBLE
                    binding.titleView.text = title
                    // apply sets synthetic bold on the title's own paint.
                    binding.titleView.paint.set(binding.titleView.paint.apply {
                        isFakeBoldText = true
                    })
                }
            }
            message?.let {
                if (it.isNotEmpty()) {
                    binding.messageView.visibility = View.VISIBLE
                    binding.messageView.text = message
                }
            }
            // The positive button is bolded before its text is known, so the fallback OK button is
            // bold too.
            binding.positiveButton.paint.set(binding.positiveButton.paint.apply {
                isFakeBoldText = true
            })
            positiveText?.let {
                if (it.isNotEmpty()) {
                    buttonCount++
                    binding.positiveButton.text = positiveText
                    binding.positiveButton.visibility = View.VISIBLE
                    binding.positiveButton.setOnClickListener {
                        // Dismissing comes first, so the listener runs on an already dismissed
                        // dialog and receives BUTTON_POSITIVE as the which value.
                        dialog.dismiss()
                        positiveListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
                    }
                }
            }
            negativeText?.let {
                if (it.isNotEmpty()) {
                    buttonCount++
                    binding.negativeButton.text = negativeText
                    binding.negativeButton.visibility = View.VISIBLE
                    binding.negativeButton.setOnClickListener {
                        // Dismisses first, then reports BUTTON_NEGATIVE to the negative listener.
                        dialog.dismiss()
                        negativeListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
                    }
                }
            }
            // Example: setPositiveButton("", l) leaves the count at 0, so l is never attached and
            // a plain OK that only dismisses is shown. With both texts set, the count is 2 and the
            // divider appears; with one text, there is no divider.
            if (buttonCount == 0) {
                binding.positiveButton.text = "OK"
                binding.positiveButton.visibility = View.VISIBLE
                binding.positiveButton.setOnClickListener { dialog.dismiss() }
            } else if (buttonCount == 2) {
                binding.dividerView.visibility = View.VISIBLE
            }
            // Uses the bound layout as the dialog's content view.
            dialog.setView(binding.root)

            // remove padding
            val window = dialog.window
            // These window changes apply before the dialog is shown. They clear the decor padding
            // so the content can reach the edges, then set the width to MATCH_PARENT and the
            // height to WRAP_CONTENT.
            window?.decorView?.setPadding(0, 0, 0, 0)
            val lp = window?.attributes
            lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window?.attributes = lp
            return dialog
        }
    }
}
