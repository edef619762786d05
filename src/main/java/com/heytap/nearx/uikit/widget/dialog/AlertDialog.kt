/*
 * Builds a dialog in two stages. A builder first gathers content into AlertParams. create() then
 * makes the dialog, whose constructor fills mAlert through createDialog, and applyTo writes the
 * gathered content through that controller. Cancel, dismiss and key listeners, window gravity, and
 * keeping the dialog open on button taps are then applied to the dialog itself. A list comes from
 * an adapter, items or a cursor and is set as the dialog's view, with tap handling that depends on
 * plain, single- or multi-choice mode.
 */
package com.heytap.nearx.uikit.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.SimpleCursorAdapter
import android.widget.TextView

/**
 * The kit's alert dialog: AppCompat's dialog whose content is put on it through [mAlert], the
 * kit's controller. Subclasses choose their controller in [createDialog]; a positive delete option
 * gives the delete-style controller.
 */
open class AlertDialog : androidx.appcompat.app.AlertDialog {

    /**
     * Every constructor sets this, by createDialog or directly, so it is ready once construction
     * ends; AlertParams.applyTo writes through it.
     */
    lateinit var mAlert: AlertController

    constructor(context: Context) : this(context, 0)

    constructor(context: Context, theme: Int) : super(context, resolveDialogTheme(context, theme)) {
        // The plain constructors go through createDialog with delete option 0, after theme 0 has
        // been resolved to the context's alertDialogTheme.
        createDialog(0)
    }

    constructor(
        context: Context,
        theme: Int,
        createThemeContextWrapper: Boolean,
        deleteDialogOption: Int
    ) : super(context, resolveDialogTheme(context, theme)) {
        // create() uses this constructor, and the delete option passes through createDialog into
        // the controller.
        createDialog(deleteDialogOption)
    }

    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener) {
        // This path skips theme resolution and createDialog, so a subclass's createDialog override
        // is not called and the controller gets delete option 0.
        mAlert = AlertController(context, this, window)
    }

    internal open fun createDialog(deleteDialogOption: Int) {
        // Overrides choose the controller; this one builds a plain AlertController carrying the
        // option and the dialog's window.
        mAlert = AlertController(context, this, window, deleteDialogOption)
    }

    /** What a builder gathers before the dialog exists; [applyTo] puts it on the controller. */
    class AlertParams(@JvmField val context: Context) {
        @JvmField var title: CharSequence? = null
        @JvmField var message: CharSequence? = null
        @JvmField var icon: Drawable? = null
        @JvmField var iconId: Int = 0
        @JvmField var positiveButtonText: CharSequence? = null
        @JvmField var positiveButtonListener: DialogInterface.OnClickListener? = null
        @JvmField var negativeButtonText: CharSequence? = null
        @JvmField var negativeButtonListener: DialogInterface.OnClickListener? = null
        @JvmField var neutralButtonText: CharSequence? = null
        @JvmField var neutralButtonListener: DialogInterface.OnClickListener? = null
        @JvmField var cancelable: Boolean = true
        @JvmField var onCancelListener: DialogInterface.OnCancelListener? = null
        @JvmField var onDismissListener: DialogInterface.OnDismissListener? = null
        @JvmField var onKeyListener: DialogInterface.OnKeyListener? = null
        @JvmField var items: Array<CharSequence>? = null
        @JvmField var onItemsListener: DialogInterface.OnClickListener? = null
        @JvmField var view: View? = null
        @JvmField var viewLayoutResId: Int = 0
        @JvmField var customTitleView: View? = null
        @JvmField var iconAttrId: Int = 0
        @JvmField var itemTextColors: IntArray? = null
        @JvmField var adapter: ListAdapter? = null
        @JvmField var cursor: Cursor? = null
        @JvmField var labelColumn: String? = null
        @JvmField var isCheckedColumn: String? = null
        @JvmField var isSingleChoice: Boolean = false
        @JvmField var isMultiChoice: Boolean = false
        @JvmField var checkedItem: Int = -1
        @JvmField var checkedItems: BooleanArray? = null
        @JvmField var onMultiChoiceListener: DialogInterface.OnMultiChoiceClickListener? = null
        @JvmField var onItemSelectedListener: AdapterView.OnItemSelectedListener? = null
        @JvmField var recycleOnMeasure: Boolean = true

        fun applyTo(alert: AlertController) {
            val custom = customTitleView
            // A custom title view wins over a plain title: when both are set, the title text is
            // never applied.
            if (custom != null) {
                alert.dialog.setCustomTitle(custom)
            } else {
                title?.let { alert.setTitle(it) }
            }
            message?.let { alert.setMessage(it) }
            icon?.let { alert.setIcon(it) }
            // Icons are applied drawable first, then resource id, then theme attribute, so when
            // several are set the attribute's icon wins, then the resource id's; an attribute that
            // does not resolve adds nothing.
            if (iconId != 0) alert.setIcon(iconId)
            if (iconAttrId != 0) {
                val value = TypedValue()
                if (context.theme.resolveAttribute(iconAttrId, value, true)) alert.setIcon(value.resourceId)
            }
            // A button is added only when it has text; a listener given with null text is dropped.
            positiveButtonText?.let {
                alert.setButton(DialogInterface.BUTTON_POSITIVE, it, positiveButtonListener)
            }
            negativeButtonText?.let {
                alert.setButton(DialogInterface.BUTTON_NEGATIVE, it, negativeButtonListener)
            }
            neutralButtonText?.let {
                alert.setButton(DialogInterface.BUTTON_NEUTRAL, it, neutralButtonListener)
            }
            val listAdapter = listAdapter()
            // The content has a fixed priority: a list built from any adapter source, else the
            // given view, else the inflated layout. Only one of them becomes the dialog's view.
            if (listAdapter != null) {
                alert.setView(createListView(alert, listAdapter))
            } else if (view != null) {
                alert.setView(view)
            } else if (viewLayoutResId != 0) {
                // The layout is inflated with no parent, so its root's layout parameters are not
                // applied.
                alert.setView(LayoutInflater.from(context).inflate(viewLayoutResId, null))
            }
        }

        /** The list's adapter: the one given, or one over the items or the cursor. */
        private fun listAdapter(): ListAdapter? {
            // The source priority is adapter, then items, then cursor; null means there is no list
            // at all.
            adapter?.let { return it }
            // Multi-choice is checked before single-choice, so setting both gives a multi-choice
            // list.
            val layout = when {
                isMultiChoice -> android.R.layout.simple_list_item_multiple_choice
                isSingleChoice -> android.R.layout.simple_list_item_single_choice
                else -> android.R.layout.simple_list_item_1
            }
            val list = items
            if (list != null) {
                val colors = itemTextColors
                // Each row's android.R.id.text1 takes the colour at its position; with 3 items and
                // 2 colours, only the first two rows get a colour set.
                return object : ArrayAdapter<CharSequence>(context, layout, android.R.id.text1, list) {
                    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                        val row = super.getView(position, convertView, parent)
                        if (colors != null && position < colors.size) {
                            (row.findViewById<View>(android.R.id.text1) as? TextView)?.setTextColor(colors[position])
                        }
                        return row
                    }
                }
            }
            // The cursor's labelColumn feeds text1; flags 0 means the adapter registers no content
            // observer and does not requery.
            val c = cursor ?: return null
            return SimpleCursorAdapter(context, layout, c, arrayOf(labelColumn), intArrayOf(android.R.id.text1), 0)
        }

        /**
         * Plain items close the dialog when tapped; single-choice items keep it open for a button;
         * multi-choice items toggle and report their new state.
         */
        private fun createListView(alert: AlertController, listAdapter: ListAdapter): ListView {
            val listView = ListView(context)
            listView.adapter = listAdapter
            if (isMultiChoice) {
                listView.choiceMode = ListView.CHOICE_MODE_MULTIPLE
                val checked = checkedItems
                val c = cursor
                for (i in 0 until listAdapter.count) {
                    // Initial checks come from checkedItems when it is given, with positions past
                    // its end unchecked. Otherwise they come from isCheckedColumn, read by moving
                    // the cursor to each row and treating 1 as checked.
                    val on = if (checked != null) i < checked.size && checked[i]
                    else c != null && isCheckedColumn != null && c.moveToPosition(i) &&
                            c.getInt(c.getColumnIndexOrThrow(isCheckedColumn)) == 1
                    listView.setItemChecked(i, on)
                }
                listView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                    val on = listView.isItemChecked(position)
                    if (checked != null && position < checked.size) checked[position] = on
                    onMultiChoiceListener?.onClick(alert.dialog, position, on)
                }
            } else {
                if (isSingleChoice) {
                    listView.choiceMode = ListView.CHOICE_MODE_SINGLE
                    // A negative checkedItem leaves no row preselected.
                    if (checkedItem > -1) listView.setItemChecked(checkedItem, true)
                }
                listView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                    onItemsListener?.onClick(alert.dialog, position)
                    // Plain lists close after the listener runs, single-choice lists stay open so
                    // a button can confirm, and multi-choice lists never close on a row tap.
                    if (!isSingleChoice) alert.dialog.dismiss()
                }
            }
            onItemSelectedListener?.let { listView.onItemSelectedListener = it }
            listView.isScrollContainer = recycleOnMeasure
            return listView
        }
    }

    /**
     * Setters only record into P or the builder's own fields, and nothing touches a dialog until
     * create(), so order matters only where two setters write the same field.
     */
    open class BaseBuilder @JvmOverloads constructor(context: Context, theme: Int = 0) {
        @JvmField val P: AlertParams = AlertParams(context)
        @JvmField var mTheme: Int = theme
        /**
         * This is passed to the dialog constructor in create(), and from there to the controller.
         */
        @JvmField var mDeleteDialogOption: Int = 0
        @JvmField var mWindowGravity: Int = -1
        @JvmField var mDialogDismissIfClick: Boolean = true

        val context: Context get() = P.context

        open fun setTitle(titleId: Int): BaseBuilder {
            // Text resources are looked up at once against the params' context, so a missing id
            // fails here rather than at create().
            P.title = P.context.getText(titleId)
            return this
        }

        open fun setTitle(title: CharSequence?): BaseBuilder {
            P.title = title
            return this
        }

        open fun setMessage(messageId: Int): BaseBuilder {
            P.message = P.context.getText(messageId)
            return this
        }

        open fun setMessage(message: CharSequence?): BaseBuilder {
            P.message = message
            return this
        }

        open fun setIcon(iconId: Int): BaseBuilder {
            P.iconId = iconId
            return this
        }

        open fun setIcon(icon: Drawable?): BaseBuilder {
            P.icon = icon
            return this
        }

        open fun setPositiveButton(textId: Int, listener: DialogInterface.OnClickListener?): BaseBuilder =
            setPositiveButton(P.context.getText(textId), listener)

        open fun setPositiveButton(text: CharSequence?, listener: DialogInterface.OnClickListener?): BaseBuilder {
            P.positiveButtonText = text
            P.positiveButtonListener = listener
            return this
        }

        open fun setNegativeButton(textId: Int, listener: DialogInterface.OnClickListener?): BaseBuilder =
            setNegativeButton(P.context.getText(textId), listener)

        open fun setNegativeButton(text: CharSequence?, listener: DialogInterface.OnClickListener?): BaseBuilder {
            P.negativeButtonText = text
            P.negativeButtonListener = listener
            return this
        }

        open fun setNeutralButton(textId: Int, listener: DialogInterface.OnClickListener?): BaseBuilder =
            setNeutralButton(P.context.getText(textId), listener)

        open fun setNeutralButton(text: CharSequence?, listener: DialogInterface.OnClickListener?): BaseBuilder {
            P.neutralButtonText = text
            P.neutralButtonListener = listener
            return this
        }

        open fun setCancelable(cancelable: Boolean): BaseBuilder {
            P.cancelable = cancelable
            return this
        }

        open fun setOnCancelListener(listener: DialogInterface.OnCancelListener?): BaseBuilder {
            P.onCancelListener = listener
            return this
        }

        open fun setOnDismissListener(listener: DialogInterface.OnDismissListener?): BaseBuilder {
            P.onDismissListener = listener
            return this
        }

        open fun setOnKeyListener(listener: DialogInterface.OnKeyListener?): BaseBuilder {
            P.onKeyListener = listener
            return this
        }

        /**
         * The items, adapter and cursor setters all write onItemsListener, so the last one called
         * supplies the tap listener.
         */
        open fun setItems(itemsId: Int, listener: DialogInterface.OnClickListener?): BaseBuilder {
            P.items = P.context.resources.getTextArray(itemsId)
            P.onItemsListener = listener
            return this
        }

        open fun setItems(items: Array<CharSequence>?, listener: DialogInterface.OnClickListener?): BaseBuilder {
            P.items = items
            P.onItemsListener = listener
            return this
        }

        open fun setView(view: View?): BaseBuilder {
            P.view = view
            return this
        }

        open fun setDeleteDialogOption(deleteDialogOption: Int): BaseBuilder {
            mDeleteDialogOption = deleteDialogOption
            return this
        }

        open fun setWindowGravity(gravity: Int): BaseBuilder {
            mWindowGravity = gravity
            return this
        }

        open fun setView(layoutResId: Int): BaseBuilder {
            // view is cleared because applyTo prefers a view over a layout id; without it, an
            // earlier setView(view) would hide this layout.
            P.view = null
            P.viewLayoutResId = layoutResId
            return this
        }

        open fun setCustomTitle(customTitleView: View?): BaseBuilder {
            P.customTitleView = customTitleView
            return this
        }

        open fun setIconAttribute(attrId: Int): BaseBuilder {
            P.iconAttrId = attrId
            return this
        }

        open fun setRecycleOnMeasureEnabled(enabled: Boolean): BaseBuilder {
            P.recycleOnMeasure = enabled
            return this
        }

        /** Items drawn in the given colours, one a row. */
        open fun setItems(
            items: Array<CharSequence>?,
            listener: DialogInterface.OnClickListener?,
            textColor: IntArray?
        ): BaseBuilder {
            // The colour array is kept by reference and indexed by row position.
            setItems(items, listener)
            P.itemTextColors = textColor
            return this
        }

        open fun setItems(itemsId: Int, listener: DialogInterface.OnClickListener?, textColor: IntArray?): BaseBuilder =
            setItems(P.context.resources.getTextArray(itemsId), listener, textColor)

        open fun setAdapter(adapter: ListAdapter?, listener: DialogInterface.OnClickListener?): BaseBuilder {
            // An adapter wins over items and a cursor in listAdapter, whatever the call order.
            P.adapter = adapter
            P.onItemsListener = listener
            return this
        }

        open fun setCursor(cursor: Cursor?, listener: DialogInterface.OnClickListener?, labelColumn: String?): BaseBuilder {
            P.cursor = cursor
            P.labelColumn = labelColumn
            P.onItemsListener = listener
            return this
        }

        open fun setMultiChoiceItems(
            items: Array<CharSequence>?,
            checkedItems: BooleanArray?,
            listener: DialogInterface.OnMultiChoiceClickListener?
        ): BaseBuilder {
            P.items = items
            // checkedItems is kept by reference and updated in place as rows are toggled.
            P.checkedItems = checkedItems
            P.onMultiChoiceListener = listener
            // No other setter clears the multi-choice flag, so later setItems or
            // setSingleChoiceItems calls still build a multi-choice list.
            P.isMultiChoice = true
            return this
        }

        open fun setMultiChoiceItems(
            itemsId: Int,
            checkedItems: BooleanArray?,
            listener: DialogInterface.OnMultiChoiceClickListener?
        ): BaseBuilder = setMultiChoiceItems(P.context.resources.getTextArray(itemsId), checkedItems, listener)

        open fun setMultiChoiceItems(
            cursor: Cursor?,
            isCheckedColumn: String?,
            labelColumn: String?,
            listener: DialogInterface.OnMultiChoiceClickListener?
        ): BaseBuilder {
            P.cursor = cursor
            P.isCheckedColumn = isCheckedColumn
            P.labelColumn = labelColumn
            P.onMultiChoiceListener = listener
            P.isMultiChoice = true
            return this
        }

        open fun setSingleChoiceItems(itemsId: Int, checkedItem: Int, listener: DialogInterface.OnClickListener?): BaseBuilder =
            setSingleChoiceItems(P.context.resources.getTextArray(itemsId), checkedItem, listener)

        open fun setSingleChoiceItems(
            cursor: Cursor?,
            checkedItem: Int,
            labelColumn: String?,
            listener: DialogInterface.OnClickListener?
        ): BaseBuilder {
            // setCursor records the cursor, label column and listener; single() then turns on
            // single-choice mode and sets the preselected row.
            setCursor(cursor, listener, labelColumn)
            return single(checkedItem)
        }

        open fun setSingleChoiceItems(adapter: ListAdapter?, checkedItem: Int, listener: DialogInterface.OnClickListener?): BaseBuilder {
            setAdapter(adapter, listener)
            return single(checkedItem)
        }

        open fun setSingleChoiceItems(
            items: Array<CharSequence>?,
            checkedItem: Int,
            listener: DialogInterface.OnClickListener?
        ): BaseBuilder {
            setItems(items, listener)
            return single(checkedItem)
        }

        /**
         * The single-choice setters share this; a checkedItem of -1 or below preselects nothing.
         */
        private fun single(checkedItem: Int): BaseBuilder {
            P.checkedItem = checkedItem
            P.isSingleChoice = true
            return this
        }

        open fun setOnItemSelectedListener(listener: AdapterView.OnItemSelectedListener?): BaseBuilder {
            P.onItemSelectedListener = listener
            return this
        }

        /** With false, a button tap reaches its listener and the dialog stays open. */
        open fun setDialogDismissIfClick(dismiss: Boolean): BaseBuilder {
            mDialogDismissIfClick = dismiss
            return this
        }

        protected fun applyDismissIfClick(dialog: AlertDialog) {
            // The default true keeps AppCompat's behaviour, where a button tap calls its listener
            // and closes the dialog.
            if (mDialogDismissIfClick) return
            val listeners = mapOf(
                DialogInterface.BUTTON_POSITIVE to P.positiveButtonListener,
                DialogInterface.BUTTON_NEGATIVE to P.negativeButtonListener,
                DialogInterface.BUTTON_NEUTRAL to P.neutralButtonListener
            )
            // Button views exist only once the dialog is shown, so their click handlers are
            // replaced in the show listener. The new handlers call only the builder's listener and
            // never dismiss, and a button with no listener does nothing when tapped.
            dialog.setOnShowListener {
                for ((which, listener) in listeners) {
                    dialog.getButton(which)?.setOnClickListener { listener?.onClick(dialog, which) }
                }
            }
        }

        open fun create(): AlertDialog {
            // The constructor resolves the theme and builds the controller that applyTo then
            // writes into.
            val dialog = AlertDialog(P.context, mTheme, false, mDeleteDialogOption)
            P.applyTo(dialog.mAlert)
            dialog.setCancelable(P.cancelable)
            // Cancel and dismiss listeners are set even when null, while the key listener is set
            // only when present.
            dialog.setOnCancelListener(P.onCancelListener)
            dialog.setOnDismissListener(P.onDismissListener)
            P.onKeyListener?.let { dialog.setOnKeyListener(it) }
            if (mWindowGravity != -1) dialog.window?.setGravity(mWindowGravity)
            // The listener map is captured here, so builder changes made after create() do not
            // reach the buttons.
            applyDismissIfClick(dialog)
            return dialog
        }

        /**
         * Each call builds a new dialog through create(), so calling show() twice shows two
         * dialogs.
         */
        fun show(): AlertDialog {
            val dialog = create()
            dialog.show()
            return dialog
        }
    }

    /** The builder the account screens use; its setters keep its own type for chaining. */
    open class Builder @JvmOverloads constructor(context: Context, theme: Int = 0) : BaseBuilder(context, theme) {
        /**
         * Each override runs the base setter and returns this as a Builder. Setters not overridden
         * here, such as setCustomTitle or the choice-item setters, still return BaseBuilder, so a
         * chain that uses them continues with that type.
         */
        override fun setTitle(titleId: Int): Builder = apply { super.setTitle(titleId) }
        override fun setTitle(title: CharSequence?): Builder = apply { super.setTitle(title) }
        override fun setMessage(messageId: Int): Builder = apply { super.setMessage(messageId) }
        override fun setMessage(message: CharSequence?): Builder = apply { super.setMessage(message) }
        override fun setIcon(iconId: Int): Builder = apply { super.setIcon(iconId) }
        override fun setIcon(icon: Drawable?): Builder = apply { super.setIcon(icon) }
        override fun setPositiveButton(textId: Int, listener: DialogInterface.OnClickListener?): Builder =
            apply { super.setPositiveButton(textId, listener) }
        override fun setPositiveButton(text: CharSequence?, listener: DialogInterface.OnClickListener?): Builder =
            apply { super.setPositiveButton(text, listener) }
        override fun setNegativeButton(textId: Int, listener: DialogInterface.OnClickListener?): Builder =
            apply { super.setNegativeButton(textId, listener) }
        override fun setNegativeButton(text: CharSequence?, listener: DialogInterface.OnClickListener?): Builder =
            apply { super.setNegativeButton(text, listener) }
        override fun setNeutralButton(textId: Int, listener: DialogInterface.OnClickListener?): Builder =
            apply { super.setNeutralButton(textId, listener) }
        override fun setNeutralButton(text: CharSequence?, listener: DialogInterface.OnClickListener?): Builder =
            apply { super.setNeutralButton(text, listener) }
        override fun setCancelable(cancelable: Boolean): Builder = apply { super.setCancelable(cancelable) }
        override fun setOnCancelListener(listener: DialogInterface.OnCancelListener?): Builder =
            apply { super.setOnCancelListener(listener) }
        override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?): Builder =
            apply { super.setOnDismissListener(listener) }
        override fun setOnKeyListener(listener: DialogInterface.OnKeyListener?): Builder =
            apply { super.setOnKeyListener(listener) }
        override fun setItems(itemsId: Int, listener: DialogInterface.OnClickListener?): Builder =
            apply { super.setItems(itemsId, listener) }
        override fun setItems(items: Array<CharSequence>?, listener: DialogInterface.OnClickListener?): Builder =
            apply { super.setItems(items, listener) }
        override fun setView(view: View?): Builder = apply { super.setView(view) }
        override fun setDeleteDialogOption(deleteDialogOption: Int): Builder =
            apply { super.setDeleteDialogOption(deleteDialogOption) }
        override fun setWindowGravity(gravity: Int): Builder = apply { super.setWindowGravity(gravity) }
    }

    companion object {
        /** A theme id (package byte set) is used as given; else the context's alertDialogTheme. */
        @JvmStatic
        fun resolveDialogTheme(context: Context, resid: Int): Int {
            // Kotlin applies the infix ushr and and before >=, so this tests the id's top byte:
            // 0x7F010000 has top byte 0x7F and is returned unchanged, while 0 or any id below
            // 0x01000000 falls through.
            if (resid ushr 24 and 0xff >= 0x01) return resid
            val outValue = TypedValue()
            // If the attribute is not found, outValue keeps its initial resourceId of 0, and that
            // is what the dialog gets.
            context.theme.resolveAttribute(androidx.appcompat.R.attr.alertDialogTheme, outValue, true)
            return outValue.resourceId
        }
    }
}
