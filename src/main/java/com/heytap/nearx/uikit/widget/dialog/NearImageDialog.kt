/*
 * Shows an image dialog whose controller is an ImageAlertController. Every path that calls
 * createDialogInternal puts that controller into mAlert, and onCreate then sets up the image,
 * buttons and message after the base onCreate. NearImageBuilder keeps general dialog settings in P
 * and image settings in a private ImageAlertController.ImageAlertBinder. Its create() builds the
 * dialog, applies P to the controller, then binds the image settings onto that same controller.
 * The builder's overrides exist so chained calls keep the NearImageBuilder type.
 */
package com.heytap.nearx.uikit.widget.dialog

import android.content.Context
import android.content.DialogInterface.OnCancelListener
import android.content.DialogInterface.OnClickListener
import android.content.DialogInterface.OnDismissListener
import android.content.DialogInterface.OnKeyListener
import android.content.DialogInterface.OnMultiChoiceClickListener
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListAdapter
import com.heytap.nearx.uikit.R

@Deprecated(message = "用 NearAlertDialogBuilder 替换")
open class NearImageDialog : AlertDialog {
    @Deprecated(message = "用 NearAlertDialogBuilder 替换")
    protected constructor(context: Context, nx_theme: Int) : this(context, nx_theme, true)
    protected constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: OnCancelListener
    ) : super(context, AlertDialog.resolveDialogTheme(context, 0)) {
        val window = window ?: throw IllegalArgumentException(" window must not be null ")
        mAlert = ImageAlertController(context, this, window)
    }

    @Deprecated(message = "用 NearAlertDialogBuilder 替换")
    constructor(context: Context) : super(context)

    @Deprecated(message = "用 NearAlertDialogBuilder 替换")
    constructor(
        context: Context, nx_theme: Int, createThemeContextWrapper: Boolean
    ) : super(context, nx_theme, createThemeContextWrapper, 0) {
        // Passes 0 as the delete option, matching the 0 handed to the base constructor above.
        createDialogInternal(0)
    }

    constructor(
        context: Context, nx_theme: Int, createThemeContextWrapper: Boolean,
        mDeleteDialogOption: Int
    ) : super(
        context, nx_theme,
        createThemeContextWrapper, mDeleteDialogOption
    ) {
        createDialogInternal(mDeleteDialogOption)
    }

    override fun createDialog(deleteDialogOption: Int) {
        createDialogInternal(deleteDialogOption)
    }

    internal open fun createDialogInternal(deleteDialogOption: Int) {
        // Always installs a new ImageAlertController, so calling createDialog again replaces
        // whatever controller mAlert held. It also turns off cancel-on-outside-touch and gives the
        // window the NXColorDialogAnimation style.
        val window = window ?: throw IllegalArgumentException(" window must not be null ")
        mAlert = ImageAlertController(context, this, window)
        setCanceledOnTouchOutside(false)
        window.setWindowAnimations(R.style.NXColorDialogAnimation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // By this point mAlert must hold an ImageAlertController, or the three casts throw
        // ClassCastException. Image, buttons and message are then set up in that order, after the
        // base onCreate.
        super.onCreate(savedInstanceState)
        (mAlert as ImageAlertController).setupImage()
        (mAlert as ImageAlertController).setupButtons()
        (mAlert as ImageAlertController).setupMessage()
    }

    class NearImageBuilder : BaseBuilder {

        /**
         * There is one binder per builder, so its settings persist between create() calls. Every
         * dialog made from the same builder gets the same image settings bound.
         */
        private val alertBinder: ImageAlertController.ImageAlertBinder =
            ImageAlertController.ImageAlertBinder()

        constructor(context: Context) : super(context)

        override fun create(): AlertDialog {
            // With createThemeContextWrapper false, the four-argument constructor runs with the
            // builder's delete option and calls createDialogInternal, so mAlert is an
            // ImageAlertController.
            val dialog = NearImageDialog(
                P.context, mTheme, false,
                mDeleteDialogOption
            )
            // P is applied to the controller first, then the binder adds the image settings on
            // top. The key listener is set only when one was given.
            P.applyTo(dialog.mAlert)
            alertBinder.bind(dialog.mAlert as ImageAlertController)
            dialog.setCancelable(P.cancelable)
            dialog.setOnCancelListener(P.onCancelListener)
            dialog.setOnDismissListener(P.onDismissListener)
            P.onKeyListener?.let { dialog.setOnKeyListener(it) }
            return dialog
        }

        // Shows the image from the given drawable resource
        fun setImageRes(resId: Int): NearImageBuilder {
            // Also sets the binder's image-visible flag to true, so no separate visibility call is
            // needed.
            this.alertBinder.setImageResId(resId)
            this.alertBinder.setImageVisible(true)
            return this
        }

        /**
         * Like every override below, this only calls the base method and returns this. The chained
         * result stays a NearImageBuilder, so setImageRes or setImageOnly can still follow.
         */
        override fun setRecycleOnMeasureEnabled(enabled: Boolean): NearImageBuilder {
            super.setRecycleOnMeasureEnabled(enabled)
            return this
        }

        override fun setItems(
            items: Array<CharSequence>?,
            listener: OnClickListener?,
            textColor: IntArray?
        ): NearImageBuilder {
            super.setItems(items, listener, textColor)
            return this
        }

        override fun setMultiChoiceItems(
            items: Array<CharSequence>?,
            checkedItems: BooleanArray?, listener: OnMultiChoiceClickListener?
        ): NearImageBuilder {
            super.setMultiChoiceItems(items, checkedItems, listener)
            return this
        }

        override fun setCancelable(cancelable: Boolean): NearImageBuilder {
            super.setCancelable(cancelable)
            return this
        }

        override fun setIcon(iconId: Int): NearImageBuilder {
            super.setIcon(iconId)
            return this
        }

        override fun setIcon(icon: Drawable?): NearImageBuilder {
            super.setIcon(icon)
            return this
        }

        override fun setAdapter(
            adapter: ListAdapter?,
            listener: OnClickListener?
        ): NearImageBuilder {
            super.setAdapter(adapter, listener)
            return this
        }

        override fun setCursor(
            cursor: Cursor?, listener: OnClickListener?,
            labelColumn: String?
        ): NearImageBuilder {
            super.setCursor(cursor, listener, labelColumn)
            return this
        }

        override fun setCustomTitle(customTitleView: View?): NearImageBuilder {
            super.setCustomTitle(customTitleView)
            return this
        }

        override fun setDeleteDialogOption(deleteDialogOption: Int): NearImageBuilder {
            super.setDeleteDialogOption(deleteDialogOption)
            return this
        }

        override fun setIconAttribute(attrId: Int): NearImageBuilder {
            super.setIconAttribute(attrId)
            return this
        }

        fun setImageOnly(imgOnly: Boolean): NearImageBuilder {
            // Only stores the flag in the binder; it reaches the dialog when create() binds it.
            this.alertBinder.setOnlyImage(imgOnly)
            return this
        }

        override fun setItems(itemsId: Int, listener: OnClickListener?): NearImageBuilder {
            super.setItems(itemsId, listener)
            return this
        }

        override fun setItems(
            itemsId: Int,
            listener: OnClickListener?,
            textColor: IntArray?
        ): NearImageBuilder {
            super.setItems(itemsId, listener, textColor)
            return this
        }

        override fun setItems(
            items: Array<CharSequence>?,
            listener: OnClickListener?
        ): NearImageBuilder {
            super.setItems(items, listener)
            return this
        }

        override fun setMessage(messageId: Int): NearImageBuilder {
            super.setMessage(messageId)
            return this
        }

        override fun setMessage(message: CharSequence?): NearImageBuilder {
            super.setMessage(message)
            return this
        }

        override fun setMultiChoiceItems(
            itemsId: Int, checkedItems: BooleanArray?,
            listener: OnMultiChoiceClickListener?
        ): NearImageBuilder {
            super.setMultiChoiceItems(itemsId, checkedItems, listener)
            return this
        }

        override fun setMultiChoiceItems(
            cursor: Cursor?, isCheckedColumn: String?,
            labelColumn: String?, listener: OnMultiChoiceClickListener?
        ): NearImageBuilder {
            super.setMultiChoiceItems(
                cursor,
                isCheckedColumn,
                labelColumn,
                listener
            )
            return this
        }

        override fun setNegativeButton(
            textId: Int, listener: OnClickListener?
        ): NearImageBuilder {
            super.setNegativeButton(textId, listener)
            return this
        }

        override fun setNegativeButton(
            text: CharSequence?,
            listener: OnClickListener?
        ): NearImageBuilder {
            super.setNegativeButton(text, listener)
            return this
        }

        override fun setNeutralButton(
            textId: Int, listener: OnClickListener?
        ): NearImageBuilder {
            super.setNeutralButton(textId, listener)
            return this
        }

        override fun setNeutralButton(
            text: CharSequence?,
            listener: OnClickListener?
        ): NearImageBuilder {
            super.setNeutralButton(text, listener)
            return this
        }

        override fun setOnCancelListener(
            onCancelListener: OnCancelListener?
        ): NearImageBuilder {
            super.setOnCancelListener(onCancelListener)
            return this
        }

        override fun setOnDismissListener(
            onDismissListener: OnDismissListener?
        ): NearImageBuilder {
            super.setOnDismissListener(onDismissListener)
            return this
        }

        override fun setOnItemSelectedListener(
            listener: AdapterView.OnItemSelectedListener?
        ): NearImageBuilder {
            super.setOnItemSelectedListener(listener)
            return this
        }

        override fun setOnKeyListener(
            onKeyListener: OnKeyListener?
        ): NearImageBuilder {
            super.setOnKeyListener(onKeyListener)
            return this
        }

        override fun setPositiveButton(
            textId: Int, listener: OnClickListener?
        ): NearImageBuilder {
            super.setPositiveButton(textId, listener)
            return this
        }

        override fun setPositiveButton(
            text: CharSequence?,
            listener: OnClickListener?
        ): NearImageBuilder {
            super.setPositiveButton(text, listener)
            return this
        }

        override fun setSingleChoiceItems(
            itemsId: Int, checkedItem: Int, listener: OnClickListener?
        ): NearImageBuilder {
            super.setSingleChoiceItems(itemsId, checkedItem, listener)
            return this
        }

        override fun setSingleChoiceItems(
            cursor: Cursor?, checkedItem: Int,
            labelColumn: String?, listener: OnClickListener?
        ): NearImageBuilder {
            super.setSingleChoiceItems(
                cursor,
                checkedItem,
                labelColumn,
                listener
            )
            return this
        }

        override fun setSingleChoiceItems(
            adapter: ListAdapter?, checkedItem: Int,
            listener: OnClickListener?
        ): NearImageBuilder {
            super.setSingleChoiceItems(adapter, checkedItem, listener)
            return this
        }

        override fun setSingleChoiceItems(
            items: Array<CharSequence>?, checkedItem: Int,
            listener: OnClickListener?
        ): NearImageBuilder {
            super.setSingleChoiceItems(items, checkedItem, listener)
            return this
        }

        override fun setTitle(titleId: Int): NearImageBuilder {
            // Unlike setTitle(CharSequence), this writes P.title directly, looking the text up
            // through P.context at call time. An unknown id throws Resources.NotFoundException
            // from getText.
            P.title = P.context.getText(titleId)
            return this
        }

        override fun setTitle(title: CharSequence?): NearImageBuilder {
            super.setTitle(title)
            return this
        }

        override fun setView(layoutResId: Int): NearImageBuilder {
            super.setView(layoutResId)
            return this
        }

        override fun setView(view: View?): NearImageBuilder {
            super.setView(view)
            return this
        }

        /**
         * The theme id goes to the base builder; create() later builds the dialog with mTheme and
         * createThemeContextWrapper false.
         */
        constructor(context: Context, nx_theme: Int) : super(context, nx_theme)
    }

}
