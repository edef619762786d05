/*
 * Builds and lays out a themed alert dialog inside a supplied Window. An AlertParams object
 * collects the title, icon, message, buttons, list data and custom views, and its apply method
 * copies them into an AlertController before installContent runs. installContent sets the content
 * layout chosen from theme attributes and dialog type. setupContent then fills the message area,
 * buttons, title, custom panel and list in that order, and for dialog types 2 and 3 paints first,
 * middle and last backgrounds on the visible panels. Button clicks travel as Message objects
 * through a private Handler that calls the listener and then dismisses the dialog.
 */
package color.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import app.color.support.dialog.theme.ThemeResProvider;
import color.support.v7.appcompat.R;
import color.support.v7.internal.widget.TintTypedArray;
import com.calvofen.support.util.ColorFontUtil;
import com.calvofen.support.util.ColorThemeUtil;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class AlertController {
	private static final float TEXT_SCALE_RATIO = (float) 0.88;
	/**
	 * Static, so it is shared by all instances in the process. createListView writes it from
	 * AlertParams.overScrollEnabled for dark-theme type 2 and 3 lists, and setupMessage and
	 * RecycleListView.clipCorners read it, so the most recent such list decides the value for
	 * every dialog.
	 */
	private static boolean sRoundedListEnabled;
	/**
	 * Bit flags that setupButtons ORs together, one per visible button; for example positive plus
	 * neutral gives 1 | 4 = 5, and the layout branches compare against these exact sums.
	 */
	private static int BUTTON_POSITIVE_FLAG = 1;
	private static int BUTTON_NEGATIVE_FLAG = 2;
	private static int BUTTON_NEUTRAL_FLAG = 4;

	private final Context context;
	private final AlertDialog dialogInterface;
	private final Window window;

	private boolean hasCustomPadding = false;
	/**
	 * Set by AlertParams.createListView and handed to listView in setupContent; nothing is
	 * attached unless both this and listView are non-null.
	 */
	private ListAdapter listAdapter;
	/**
	 * A ButtonHandler that holds the dialog only weakly; it runs button listeners carried in
	 * messages and handles the dismiss message with code 1.
	 */
	private Handler handler;

	/**
	 * One listener shared by all three buttons. It copies the template Message stored by
	 * setButton, because a sent Message is recycled after delivery and the template has to survive
	 * repeated clicks.
	 */
	private final View.OnClickListener buttonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Message msg;
			// A button sends its own message only when one was registered; a button with text but
			// no listener gets null here and only dismisses.
			if ((v == AlertController.this.positiveButton)
					&& (AlertController.this.positiveMessage != null)) {
				msg = Message.obtain(AlertController.this.positiveMessage);
			} else if ((v == AlertController.this.negativeButton)
					&& (AlertController.this.negativeMessage != null)) {
				msg = Message.obtain(AlertController.this.negativeMessage);
			} else if ((v == AlertController.this.neutralButton)
					&& (AlertController.this.neutralMessage != null)) {
				msg = Message.obtain(AlertController.this.neutralMessage);
			} else {
				msg = null;
			}
			// The click message is sent before the dismiss message, so when both target this
			// handler the listener runs while the dialog is still showing and the dismiss follows.
			if (msg != null) {
				msg.sendToTarget();
			}
			// 点击任意按钮后关闭对话框
			AlertController.this.handler.obtainMessage(1,
					AlertController.this.dialogInterface).sendToTarget();
		}
	};

	private TextView titleView;
	private TextView messageView;
	private Button positiveButton;
	private Button negativeButton;
	private Button neutralButton;
	private ScrollView scrollView;
	private View customView;
	private ListView listView;
	/**
	 * Layout resources read from the AlertDialog style attributes in the constructor, 0 when the
	 * theme does not set them; createListView may replace listLayoutId per dialog type.
	 */
	private int listLayoutId;
	/**
	 * This is the whole content view that installContent passes to setContentView;
	 * buttonPanelSideLayoutId is the alternative picked when buttonStackMode is 1.
	 */
	private int buttonPanelLayoutId;
	private int buttonPanelSideLayoutId;
	private int singleChoiceItemLayoutId;
	private int multiChoiceItemLayoutId;
	private int listItemLayoutId;
	/**
	 * Inflated into the custom panel only when no customView object is set; setView and
	 * setViewResId each clear the other source.
	 */
	private int customLayoutResId;
	/**
	 * Only the value 1 selects the side layout in selectLayoutResId; any other value keeps the
	 * default layout.
	 */
	private int buttonStackMode = 0;
	private Drawable deleteDefaultDrawable;
	private Drawable listBottomDrawable;
	private Drawable listMiddleDrawable;
	private Drawable listTopDrawable;
	/**
	 * 0 by default; the second constructor sets it, and values 1, 2 and 3 choose different
	 * layouts, list backgrounds and button treatments throughout this class.
	 */
	private int dialogType;
	private Drawable topNoDividerDrawable;
	private Drawable deleteTopDrawable;
	private Drawable deleteMiddleDrawable;
	private Drawable deleteBottomDrawable;
	private CharSequence title;
	private int iconResId;
	private Drawable buttonLeftDrawable;
	private Drawable buttonRightDrawable;
	private Drawable verticalMiddleDrawable;
	private Drawable verticalBottomDrawable;
	private CharSequence message;
	/**
	 * Pixel size read once in the constructor and used as both side margins of a lone button in
	 * type 0 dialogs.
	 */
	private int singleButtonPadding;
	private CharSequence positiveButtonText;
	private Message positiveMessage;
	private CharSequence negativeButtonText;
	private Message negativeMessage;
	private CharSequence neutralButtonText;
	private Message neutralMessage;
	private Drawable iconDrawable;
	private View customTitleView;
	private ImageView iconView;
	/**
	 * Copied from AlertParams.useFullWidth in createListView; when the rounded-list flag is on,
	 * setupMessage uses it to choose between two weight arrangements.
	 */
	private boolean isFullHeightList = true;
	/**
	 * -1 means no preselected row; setupContent checks the row and scrolls to it for any value
	 * above -1.
	 */
	private int checkedItem = -1;
	private int unusedInt;

	/**
	 * Applied to the custom frame in setupContent only when hasCustomPadding is true;
	 * setViewWithPadding sets all of them together.
	 */
	private int customViewPaddingLeft;
	private int customViewPaddingTop;
	private int customViewPaddingRight;
	private int customViewPaddingBottom;

	/**
	 * A plain holder filled by a builder. Nothing here touches views until apply is called with a
	 * controller, and that has to happen before the controller's installContent so the list,
	 * message and flags exist when the layout is set up.
	 */
	public static class AlertParams {
		public final Context context;
		public final LayoutInflater inflater;
		public int iconId = 0;
		public Drawable icon;
		public int iconAttrId = 0;
		public CharSequence title;
		public CharSequence message;
		public CharSequence positiveButtonText;
		public DialogInterface.OnClickListener positiveButtonListener;
		public CharSequence negativeButtonText;
		public DialogInterface.OnClickListener negativeButtonListener;
		public CharSequence neutralButtonText;
		public DialogInterface.OnClickListener neutralButtonListener;
		public boolean cancelable;
		public DialogInterface.OnCancelListener cancelListener;
		public DialogInterface.OnDismissListener dismissListener;
		public DialogInterface.OnKeyListener keyListener;
		public CharSequence[] items;
		public ListAdapter adapter;
		public DialogInterface.OnClickListener itemsListener;
		/**
		 * -1 means no row is checked at first.
		 */
		public int checkedItem = -1;
		public boolean isSingleChoice;
		public int textSize;
		/**
		 * Indexed by list position and written back on each multi-choice click, so it must be at
		 * least as long as the item list.
		 */
		public boolean[] checkedItems;
		public boolean isMultiChoice;
		public boolean useCursorSelection;
		public Cursor cursor;
		public String labelColumn;
		public String valueColumn;
		public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
		public boolean overScrollEnabled;
		public OnPrepareListViewListener listPrepareListener;
		public boolean isCancelable = true;
		public AdapterView.OnItemSelectedListener itemSelectedListener;
		public View customTitleView;
		public View view;
		public int viewPaddingLeft;
		public int viewPaddingTop;
		public int viewPaddingRight;
		public boolean viewPaddingSpecified = false;
		public int layoutResId;
		public int[] itemColors;
		/**
		 * Set by apply and createListView rather than by callers, then passed to
		 * OptionListAdapter, where they decide the row backgrounds.
		 */
		public boolean hasTitle = false;
		public CharSequence[] itemSubtitles;
		public boolean hasMessage = false;
		public boolean useFullWidth;

		public interface OnPrepareListViewListener {
			void onPrepareListView(ListView paramListView);
		}

		/**
		 * Gets the inflater through the platform service name "layout_inflater", which is the
		 * value of Context.LAYOUT_INFLATER_SERVICE.
		 */
		public AlertParams(Context context) {
			this.context = context;
			this.cancelable = true;
			this.inflater = ((LayoutInflater) context.getSystemService("layout_inflater"));
		}

		/**
		 * Inflates the list, chooses an adapter from items, a cursor or a supplied adapter, and
		 * wires click and choice handling. It stores the list, adapter and checked row on the
		 * controller for setupContent to attach. The dark-theme checks come first because they
		 * swap the list layout before it is inflated.
		 */
		private void createListView(final AlertController dialog) {
			ListAdapter adapter;

			if ((ColorThemeUtil.isDarkTheme(this.context)) && (dialog.getDialogType() == 3)) {
				dialog.listLayoutId = R.layout.color_select_dialog_delete_button;
			}
			if ((ColorThemeUtil.isDarkTheme(this.context)) && (dialog.getDialogType() == 2)) {
				dialog.listLayoutId = R.layout.color_select_dialog_list_view;
			}

			final ListView listView = (ListView) this.inflater.inflate(
					dialog.listLayoutId, null);
			// For dark-theme types 2 and 3, the selector is cleared and the static rounded-list
			// flag, the full-height flag, the overscroll mode and hasTitle all come from these
			// params; other dialogs leave them untouched.
			if ((ColorThemeUtil.isDarkTheme(this.context))
					&& ((dialog.getDialogType() == 2) || (dialog
							.getDialogType() == 3))) {
				listView.setSelector(R.color.oppo_transparence);
				AlertController.sRoundedListEnabled = this.overScrollEnabled;
				dialog.isFullHeightList = this.useFullWidth;
				if (this.overScrollEnabled) {
					listView.setOverScrollMode(ListView.OVER_SCROLL_ALWAYS);
				} else {
					listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
				}
				// hasTitle is worked out here, before the adapter is built, because
				// OptionListAdapter receives it below.
				if (!(TextUtils.isEmpty(title)))
					hasTitle = true;
				else {
					hasTitle = false;
				}
			}

			if (this.isMultiChoice) {
				if (this.cursor == null) {
					// Rows come from items. Each time a row is drawn, its initial state from
					// checkedItems is pushed into the list's checked set, so afterwards the list,
					// not the adapter, holds the check marks.
					adapter = new ArrayAdapter<CharSequence>(this.context,
							dialog.multiChoiceItemLayoutId,
							android.R.id.text1, this.items) {
						@Override
						public View getView(int position, View convertView,
								ViewGroup parent) {
							View view = super.getView(position, convertView,
									parent);
							if ((AlertParams.this.checkedItems != null)
									&& (AlertParams.this.checkedItems[position])) {
								listView.setItemChecked(position, true);
							}
							return view;
						}
					};
				} else {
					// Column indexes are resolved once, when the adapter is built;
					// getColumnIndexOrThrow throws IllegalArgumentException if labelColumn or
					// valueColumn is missing from the cursor.
					adapter = new CursorAdapter(this.context, this.cursor,
							false) {
						private final int labelColumnIndex;
						private final int valueColumnIndex;

						{
							Cursor cursor = getCursor();
							this.labelColumnIndex = cursor
									.getColumnIndexOrThrow(AlertParams.this.labelColumn);
							this.valueColumnIndex = cursor
									.getColumnIndexOrThrow(AlertParams.this.valueColumn);
						}

						public void bindView(View view, Context context,
								Cursor cursor) {
							CheckedTextView text = (CheckedTextView) view
									.findViewById(android.R.id.text1);
							// A row is checked only when the value column holds exactly 1; for
							// example, 0 or 2 leaves it unchecked.
							text.setText(cursor
									.getString(this.labelColumnIndex));
							listView.setItemChecked(cursor.getPosition(),
									cursor.getInt(this.valueColumnIndex) == 1);
						}

						public View newView(Context context, Cursor cursor,
								ViewGroup parent) {
							return AlertParams.this.inflater.inflate(
									dialog.multiChoiceItemLayoutId, parent,
									false);
						}
					};
				}
			} else {
				// Single choice uses the single-choice item layout and plain lists use the
				// ordinary one; dark-theme type 3 overrides both with its own item layout.
				int layoutId = this.isSingleChoice ? dialog.singleChoiceItemLayoutId
						: dialog.listItemLayoutId;
				// 用于 Dialog 新加的layout
				if ((ColorThemeUtil.isDarkTheme(this.context))
						&& (dialog.getDialogType() == 3)) {
					layoutId = R.layout.color_select_dialog_delete_item;
				}

				if (this.cursor == null) {
					if ((ColorThemeUtil.isDarkTheme(this.context))
							&& (dialog.getDialogType() == 3)) {
						// A supplied adapter wins. Otherwise OptionListAdapter is built with
						// hasTitle in the slot it stores as multiChoice, plus item colors and
						// marker colors for tinting the text.
						if (this.adapter != null)
							adapter = this.adapter;
						else {
							adapter = new OptionListAdapter(dialog,
									this.context, layoutId,
									android.R.id.text1, R.id.summary_text2,
									this.items, this.itemSubtitles,
									hasTitle, dialog.getDialogType(),
									this.itemColors,
									DialogItemColors.markerColors, hasMessage);
						}
					} else
						adapter = this.adapter != null ? this.adapter
								: new AlertController.CharSequenceArrayAdapter(
										this.context, layoutId,
										android.R.id.text1, this.items);
				} else {
					// When a cursor is given, any supplied adapter is not used; the label column
					// is bound to text1.
					adapter = new SimpleCursorAdapter(this.context, layoutId,
							this.cursor,
							new String[] { this.labelColumn },
							new int[] { android.R.id.text1 });
				}
			}

			// The prepare callback sees the list after inflation but before the listeners and
			// choice mode below are set.
			if (this.listPrepareListener != null) {
				this.listPrepareListener.onPrepareListView(listView);
			}
			dialog.listAdapter = adapter;
			dialog.checkedItem = this.checkedItem;
			// itemsListener and multiChoiceListener exclude each other: when both are set, only
			// itemsListener is installed.
			if (this.itemsListener != null) {
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
						AlertParams.this.itemsListener.onClick(
								dialog.dialogInterface, position);
						// Single-choice lists stay open after a pick; other lists dismiss right
						// after the callback.
						if (!AlertParams.this.isSingleChoice)
							dialog.dialogInterface.dismiss();
					}
				});
			} else if (this.multiChoiceListener != null) {
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
						// The list's new checked state is stored back into the caller's array
						// before the listener is notified, so the listener and the array agree.
						if (AlertParams.this.checkedItems != null) {
							AlertParams.this.checkedItems[position] = listView
									.isItemChecked(position);
						}
						AlertParams.this.multiChoiceListener.onClick(
								dialog.dialogInterface, position, listView
										.isItemChecked(position));
					}
				});
			}
			if (this.itemSelectedListener != null) {
				listView.setOnItemSelectedListener(this.itemSelectedListener);
			}
			// Choice mode 1 is ListView.CHOICE_MODE_SINGLE and 2 is CHOICE_MODE_MULTIPLE; plain
			// lists keep the default of none.
			if (this.isSingleChoice)
				listView.setChoiceMode(1);
			else if (this.isMultiChoice) {
				listView.setChoiceMode(2);
			}
			dialog.listView = listView;
		}

		/**
		 * The order of steps matters here: the message sets hasMessage before createListView reads
		 * it, and later icon setters override earlier ones.
		 */
		@SuppressWarnings("deprecation")
		public void apply(AlertController dialog) {

			// A custom title replaces both the title text and the icon, so those fields are
			// ignored in that case.
			if (this.customTitleView != null) {
				dialog.setCustomTitle(this.customTitleView);
			} else {
				if (this.title != null) {
					dialog.setTitle(this.title);
				}
				if (this.icon != null) {
					dialog.setIcon(this.icon);
				}
				// setIconResId clears any drawable set just above, and when both iconId and
				// iconAttrId are given, the attribute-resolved id applied last wins.
				if (this.iconId != 0) {
					dialog.setIconResId(this.iconId);
				}
				if (this.iconAttrId != 0) {
					dialog.setIconResId(dialog.resolveResourceId(this.iconAttrId));
				}
			}
			if (this.message != null) {
				hasMessage = true;
				dialog.setMessage(this.message);
			}
			if (this.positiveButtonText != null) {
				// -1, -2 and -3 are DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and
				// BUTTON_NEUTRAL; passing a null Message lets setButton build one from the
				// listener.
				dialog.setButton(-1, this.positiveButtonText,
						this.positiveButtonListener, null);
			}
			if (this.negativeButtonText != null) {
				dialog.setButton(-2, this.negativeButtonText,
						this.negativeButtonListener, null);
			}
			if (this.neutralButtonText != null) {
				dialog.setButton(-3, this.neutralButtonText,
						this.neutralButtonListener, null);
			}
			// A list is built when any of items, cursor or adapter is present; a list and a custom
			// view can both be shown.
			if ((this.items != null) || (this.cursor != null)
					|| (this.adapter != null)) {
				createListView(dialog);
			}

			// A view object takes precedence over layoutResId.
			if (this.view != null) {
				if (this.viewPaddingSpecified)
					dialog.setViewWithPadding(this.view, this.viewPaddingLeft,
							this.viewPaddingTop, this.viewPaddingRight,
							this.textSize);
				else
					dialog.setView(this.view);
			} else if (this.layoutResId != 0)
				dialog.setViewResId(this.layoutResId);
		}
	}

	/**
	 * Reads layout ids from the AlertDialog styleable under supportAlertDialogStyle, and
	 * background drawables from the ColorAlertDialog styleable under the platform
	 * alertDialogStyle. Each TypedArray is recycled once read. Any drawable the theme does not
	 * define stays null.
	 */
	public AlertController(Context context, AlertDialog di, Window window) {
		this.context = context;
		this.dialogInterface = di;
		this.window = window;
		// ButtonHandler uses the Handler constructor without a looper argument, so the calling
		// thread must have a Looper, normally the UI thread.
		this.handler = new ButtonHandler(di);

		TypedArray typedArray = context
				.obtainStyledAttributes(
						null,
						R.styleable.AlertDialog,
						R.attr.supportAlertDialogStyle, 0);

		this.buttonPanelLayoutId = typedArray.getResourceId(
				R.styleable.AlertDialog_android_layout, 0);
		this.buttonPanelSideLayoutId = typedArray.getResourceId(
				R.styleable.AlertDialog_supportButtonPanelSideLayout, 0);

		this.listLayoutId = typedArray.getResourceId(
				R.styleable.AlertDialog_supportListLayout, 0);

		this.multiChoiceItemLayoutId = typedArray .getResourceId(
				R.styleable.AlertDialog_supportMultiChoiceItemLayout, 0);

		this.singleChoiceItemLayoutId = typedArray .getResourceId(
				R.styleable.AlertDialog_supportSingleChoiceItemLayout, 0);

		this.listItemLayoutId = typedArray.getResourceId(
				R.styleable.AlertDialog_supportListItemLayout, 0);

		this.singleButtonPadding = ((int) this.context.getResources()
				.getDimension(R.dimen.color_alert_dialog_single_button_padding));

		this.unusedInt = 0;
		typedArray.recycle();
		TypedArray attrs = this.context
				.obtainStyledAttributes(
						null,
						R.styleable.ColorAlertDialog, android.R.attr.alertDialogStyle, 0);

		this.listBottomDrawable = attrs
				.getDrawable(R.styleable.ColorAlertDialog_colorDeleteDialogListBottom);

		this.listTopDrawable = attrs .getDrawable(R.styleable.ColorAlertDialog_colorDeleteDialogListTop);

		this.listMiddleDrawable = attrs.getDrawable(R.styleable.ColorAlertDialog_colorDeleteDialogListMiddle);

		this.topNoDividerDrawable = attrs.getDrawable(R.styleable.ColorAlertDialog_colorDeleteDialogTopNoDivider);

		this.deleteTopDrawable = attrs
				.getDrawable(R.styleable.ColorAlertDialog_colorDeleteDialogTop);

		this.deleteMiddleDrawable = attrs
				.getDrawable(R.styleable.ColorAlertDialog_colorDeleteDialogMiddle);

		this.deleteBottomDrawable = attrs
				.getDrawable(R.styleable.ColorAlertDialog_colorDeleteDialogBottom);

		this.deleteDefaultDrawable = attrs
				.getDrawable(R.styleable.ColorAlertDialog_colorDeleteDialogDefault);

		this.buttonLeftDrawable = attrs
				.getDrawable(R.styleable.ColorAlertDialog_colorDialogBtnLeft);

		this.buttonRightDrawable = attrs .getDrawable(R.styleable.ColorAlertDialog_colorDialogBtnRight);

		this.verticalMiddleDrawable = attrs.getDrawable(R.styleable.ColorAlertDialog_colorDialogVerticalMiddle);

		this.verticalBottomDrawable = attrs.getDrawable(R.styleable.ColorAlertDialog_colorDialogVerticalBottom);

		attrs.recycle();
	}

	/**
	 * Types 1, 2 and 3 each replace the theme's content layout with a fixed layout; type 0 and any
	 * other value keep the theme layout.
	 */
	public AlertController(Context context, AlertDialog dialog, Window window,
			int dialogType) {
		this(context, dialog, window);
		setDialogType(dialogType);
		if (this.dialogType == 1)
			this.buttonPanelLayoutId = R.layout.color_support_delete_alert_dialog_one;
		else if (this.dialogType == 2)
			this.buttonPanelLayoutId = R.layout.color_support_delete_alert_dialog_two;
		else if (this.dialogType == 3)
			this.buttonPanelLayoutId = R.layout.color_support_delete_alert_dialog_three;
	}

	// 设置panel 的背景.
	private static void applyBackground(View v, Drawable drawable) {
		// Used both for the panels in setupContent and for list rows in OptionListAdapter.
		v.setBackgroundDrawable(drawable);
	}

	/**
	 * Falls back to the default layout when the theme defines no side layout, so
	 * setButtonStackMode(1) has no effect in that case.
	 */
	private int selectLayoutResId() {
		if (this.buttonPanelSideLayoutId == 0) {
			return this.buttonPanelLayoutId;
		}
		if (this.buttonStackMode == 1) {
			return this.buttonPanelSideLayoutId;
		}
		return this.buttonPanelLayoutId;
	}

	/**
	 * Looks up the three platform button ids in the installed layout, so it must run after
	 * setContentView, and hides any button whose text is null or empty. Returns whether any button
	 * is visible, and schedules the overflow check.
	 */
	private boolean setupButtons() {
		this.positiveButton = ((Button) this.window.findViewById(android.R.id.button1));

		this.positiveButton.setOnClickListener(this.buttonClickListener);
		// Gets one flag bit for each visible button; for example, positive and negative give 3.
		int visibilities = 0;
		if (TextUtils.isEmpty(this.positiveButtonText)) {
			this.positiveButton.setVisibility(View.GONE);
		} else {
			this.positiveButton.setText(this.positiveButtonText);
			this.positiveButton.setVisibility(View.VISIBLE);

			visibilities |= BUTTON_POSITIVE_FLAG;
		}

		this.negativeButton = ((Button) this.window.findViewById(android.R.id.button2));

		this.negativeButton.setOnClickListener(this.buttonClickListener);
		if (TextUtils.isEmpty(this.negativeButtonText)) {
			this.negativeButton.setVisibility(View.GONE);
		} else {
			this.negativeButton.setText(this.negativeButtonText);
			this.negativeButton.setVisibility(View.VISIBLE);

			visibilities |= BUTTON_NEGATIVE_FLAG;
		}

		this.neutralButton = ((Button) this.window.findViewById(android.R.id.button3));

		this.neutralButton.setOnClickListener(this.buttonClickListener);
		if (TextUtils.isEmpty(this.neutralButtonText)) {
			this.neutralButton.setVisibility(View.GONE);
		} else {
			this.neutralButton.setText(this.neutralButtonText);
			this.neutralButton.setVisibility(View.VISIBLE);

			visibilities |= BUTTON_NEUTRAL_FLAG;
		}

		// In every combination that contains the positive button, the positive button gets this
		// color state list; with a single button, that button gets it, whichever one it is.
		ColorStateList stateList = this.context.getResources().getColorStateList(
				R.color.color_dialog_button_text_color_fouse);
		Drawable btnLeft = this.buttonLeftDrawable;
		Drawable btnRight = this.buttonRightDrawable;
		// In right-to-left locales the two edge drawables are swapped, so positive gets the left
		// drawable and negative or neutral get the right one.
		if (isRtl()) {
			btnLeft = this.buttonRightDrawable;
			btnRight = this.buttonLeftDrawable;
		}
		// A lone button goes through setButton(Button, boolean) for margins or centering; pairs
		// and triples only get edge backgrounds, and only in type 0.
		if (visibilities == BUTTON_POSITIVE_FLAG) {
			setButton(this.positiveButton, true);
			this.positiveButton.setTextColor(stateList);
			this.positiveButton.setTypeface(null,Typeface.NORMAL);
		} else if (visibilities == BUTTON_NEGATIVE_FLAG) {
			this.negativeButton.setTextColor(stateList);
			setButton(this.negativeButton, true);
		} else if (visibilities == BUTTON_NEUTRAL_FLAG) {
			this.neutralButton.setTextColor(stateList);
			setButton(this.neutralButton, true);
		} else if (visibilities == (BUTTON_POSITIVE_FLAG | BUTTON_NEGATIVE_FLAG)) {
			this.positiveButton.setTextColor(stateList);
			if (this.dialogType == 0) {
				this.positiveButton.setBackgroundDrawable(btnRight);
				this.negativeButton.setBackgroundDrawable(btnLeft);
			}
		} else if (visibilities == (BUTTON_POSITIVE_FLAG | BUTTON_NEUTRAL_FLAG)) {
			this.positiveButton.setTextColor(stateList);
			if (this.dialogType == 0) {
				this.positiveButton.setBackgroundDrawable(btnRight);
				this.neutralButton.setBackgroundDrawable(btnLeft);
			}
		} else if (visibilities == (BUTTON_NEGATIVE_FLAG | BUTTON_NEUTRAL_FLAG)) {
			if (this.dialogType == 0) {
				this.negativeButton.setBackgroundDrawable(btnLeft);
				this.neutralButton.setBackgroundDrawable(btnRight);
			}
		} else if (visibilities == (BUTTON_POSITIVE_FLAG | BUTTON_NEGATIVE_FLAG | BUTTON_NEUTRAL_FLAG)) {
			this.positiveButton.setTextColor(stateList);
			if (this.dialogType == 0) {
				this.negativeButton.setBackgroundDrawable(btnLeft);
				// With three buttons in type 0, neutral sits between the two edge drawables and
				// gets a middle background from a resource.
				this.neutralButton.setBackgroundResource(R.drawable.color_btn_colorful_white_middle);
				this.positiveButton.setBackgroundDrawable(btnRight);
			}

		}

		// Runs after the buttons are configured, so the layout pass measures the final texts.
		adjustButtonsOnLayout(visibilities);
		return visibilities != 0;
	}

	/**
	 * Waits for the first layout pass, when button widths are known, then resizes the button text
	 * and compares each visible button's text width with its width minus horizontal padding. For
	 * example, a 300 px button with 20 px padding on each side leaves 260 px, so a 280 px text
	 * overflows. If any visible button overflows, the dialog is type 0 and more than one button
	 * shows, the buttons are stacked.
	 */
	private void adjustButtonsOnLayout(final int visibilities) {
		this.positiveButton.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					public void onGlobalLayout() {

						adjustButtonTextSize(AlertController.this.context, AlertController.this.positiveButton, AlertController.this.negativeButton,AlertController.this.neutralButton);

						int positiveButtonWidth = 0;
						int positiveTextWidth = 0;
						// Visibility 0 is View.VISIBLE, and setupButtons makes a button visible
						// only when its text is non-empty, so the text is non-null here.
						if (AlertController.this.positiveButton.getVisibility() == 0) {
							int pR = AlertController.this.positiveButton.getPaddingLeft()
									+ AlertController.this.positiveButton.getPaddingRight();

							positiveButtonWidth = AlertController.this.positiveButton.getWidth() - pR;

							positiveTextWidth = (int) AlertController.this.positiveButton
									.getPaint().measureText(
											AlertController.this.positiveButtonText.toString());
						}

						int negativeButtonWidth = 0;
						int negativeTextWidth = 0;
						if (AlertController.this.negativeButton.getVisibility() == 0) {
							int pR = AlertController.this.negativeButton.getPaddingLeft()
									+ AlertController.this.negativeButton.getPaddingRight();

							negativeButtonWidth = AlertController.this.negativeButton.getWidth() - pR;

							negativeTextWidth = (int) AlertController.this.negativeButton
									.getPaint().measureText(
											AlertController.this.negativeButtonText.toString());
						}

						int neutralButtonWidth = 0;
						int neutralTextWidth = 0;
						if (AlertController.this.neutralButton.getVisibility() == 0) {
							int pR = AlertController.this.neutralButton.getPaddingLeft()
									+ AlertController.this.neutralButton.getPaddingRight();

							neutralButtonWidth = AlertController.this.neutralButton.getWidth() - pR;

							neutralTextWidth = (int) AlertController.this.neutralButton
									.getPaint().measureText(
											AlertController.this.neutralButtonText
													.toString());
						}

						// The listener removes itself after one measurement, so stacking and later
						// layouts do not run the check again.
						AlertController.this.positiveButton.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);

						if (dialogType == 0)
							if (hasMultipleButtons(visibilities))
								if ((negativeTextWidth > negativeButtonWidth)
										|| (positiveTextWidth > positiveButtonWidth)
										|| (neutralTextWidth > neutralButtonWidth)) {

									AlertController.this.stackButtons(visibilities);
								}
					}
				});
	}

	/**
	 * True for every flag sum with two or three bits set; a lone button, or no button, gives
	 * false.
	 */
	private boolean hasMultipleButtons(int visibilities) {

		if ((visibilities == (BUTTON_POSITIVE_FLAG | BUTTON_NEGATIVE_FLAG))
				|| (visibilities == (BUTTON_POSITIVE_FLAG | BUTTON_NEUTRAL_FLAG))
				|| (visibilities == (BUTTON_NEGATIVE_FLAG | BUTTON_NEUTRAL_FLAG))
				|| (visibilities == (BUTTON_POSITIVE_FLAG | BUTTON_NEGATIVE_FLAG | BUTTON_NEUTRAL_FLAG))) {
			return true;
		}

		return false;
	}

	public void setButtonStackMode(int buttonStackMode) {
		this.buttonStackMode = buttonStackMode;
	}

	/**
	 * Clears any view object and any custom padding; the layout is inflated later, in
	 * setupContent.
	 */
	public void setViewResId(int layoutResId) {
		this.customView = null;
		this.customLayoutResId = layoutResId;
		this.hasCustomPadding = false;
	}

	/**
	 * Reads a boolean theme attribute, where nonzero data means true; an attribute that does not
	 * resolve leaves data at 0.
	 */
	private static boolean shouldCenterButtons(Context context) {
		TypedValue outValue = new TypedValue();
		context.getTheme().resolveAttribute(
				R.attr.supportAlertDialogCenterButtons, outValue,
				true);
		return outValue.data != 0;
	}

	/**
	 * Depth-first search that visits children from last to first and stops at the first view whose
	 * onCheckIsTextEditor is true; setupContent uses it to decide the input-method window flag.
	 */
	static boolean hasTextEditor(View v) {
		if (v.onCheckIsTextEditor()) {
			return true;
		}
		if (!(v instanceof ViewGroup)) {
			return false;
		}
		ViewGroup vg = (ViewGroup) v;
		int i = vg.getChildCount();
		while (i > 0) {
			i--;
			boolean hTE = hasTextEditor(vg.getChildAt(i));
			if (hTE) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Layout direction from the locale is only queried on API 17 and up; on older releases this
	 * always returns false.
	 */
	public boolean isRtl() {
		return (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
				&& (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL);
	}

	public void setDialogType(int dialogType) {
		this.dialogType = dialogType;
	}

	/**
	 * Converts the TD08 dimension through ColorFontUtil.getScaledFontSize, with the current
	 * fontScale and the argument 5. The float is truncated to int and applied in pixels (unit 0 is
	 * TypedValue.COMPLEX_UNIT_PX) to each visible button.
	 */
	private static void adjustButtonTextSize(Context context, Button positive,
			Button negative, Button neutral) {
		float textSize = ColorFontUtil.getScaledFontSize(context.getResources().getDimensionPixelSize(
				R.dimen.TD08), context.getResources().getConfiguration().fontScale, 5);

		if (positive.getVisibility() == View.VISIBLE) {
			positive.setTextSize(0, (int) textSize);
		}
		if (negative.getVisibility() == View.VISIBLE) {
			negative.setTextSize(0, (int) textSize);
		}
		if (neutral.getVisibility() == View.VISIBLE)
			neutral.setTextSize(0, (int) textSize);
	}

	/**
	 * Must run after apply and any setters, because setupContent reads their fields once. Feature
	 * 1 is Window.FEATURE_NO_TITLE, requested before setContentView.
	 */
	public void installContent() {
		this.dialogInterface.supportRequestWindowFeature(1);
		int contentView = selectLayoutResId();
		this.dialogInterface.setContentView(contentView);
		// Dark-theme dialogs also get window placement. Type 0 dialogs that do not use the share
		// theme get the alpha animation and the gravity from colorWindowGravity, default 17
		// (Gravity.CENTER); all others get gravity 81, bottom plus horizontal center.
		if (ColorThemeUtil.isDarkTheme(this.context)) {
			DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
			WindowManager.LayoutParams attributes = this.window.getAttributes();
			TypedArray attrs = this.context.obtainStyledAttributes(null,
					R.styleable.ColorAlertDialog, android.R.attr.alertDialogStyle, 0);
			Math.min((int) this.context.getResources().getDimension(R.dimen.color_dialog_width),
					displayMetrics.widthPixels);
			attrs.getLayoutDimension(R.styleable.ColorAlertDialog_colorWindowLayoutHeight, -2);
			// getDialogThemeResId prefers a ThemeResProvider context over the theme attribute.
			if ((getDialogType() == 0) && (this.context != null)
					&& (getDialogThemeResId(this.context) != R.style.Theme_ColorSupport_Dialog_Alert_Share)) {
				attributes.windowAnimations = R.style.Animation_ColorSupport_Dialog_Alpha;
				this.window.setAttributes(attributes);
				int gravity = attrs.getInt(R.styleable.ColorAlertDialog_colorWindowGravity, 17);
				this.window.setGravity(gravity);
			} else {
				// 底部居中显示
				this.window.setGravity(81);
			}
			attrs.recycle();
		}
		setupContent();
	}

	@SuppressWarnings("deprecation")
	private void setupContent() {
		ViewGroup contentPanel = (ViewGroup) this.window.findViewById(R.id.contentPanel);

		setupMessage(contentPanel);

		boolean hasButtons = setupButtons();

		ViewGroup topPanel = (ViewGroup) this.window.findViewById(R.id.topPanel);

		TintTypedArray tintArray = TintTypedArray.obtainStyledAttributes(this.context, null, R.styleable.AlertDialog,
				R.attr.supportAlertDialogStyle, 0);

		boolean hasTitle = setupTitle(topPanel);
		View buttonPanel = this.window.findViewById(R.id.buttonPanel);

		// With no visible button the panel is hidden, and a spacer is shown in its place if the
		// layout has one.
		if (!hasButtons) {
			buttonPanel.setVisibility(8);
			View spacer = this.window .findViewById(R.id.textSpacerNoButtons);

			if (spacer != null) {
				spacer.setVisibility(0);
			}
		}

		FrameLayout customPanel = (FrameLayout) this.window .findViewById(R.id.customPanel);

		View customView = this.customView;
		// The layout is inflated against customPanel, which supplies its layout params, but is
		// attached later to the inner custom frame.
		if (customView == null) {
			if (this.customLayoutResId != 0) {
				customView = LayoutInflater.from(this.context).inflate(
						this.customLayoutResId, customPanel, false);
			}
		}

		boolean hasCustomView = customView != null;
		// 131072 is WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM. It is set when there is no
		// custom view or the custom view holds no text editor, which keeps the window from
		// interacting with the soft input method; a custom view with an editor leaves the flag
		// clear.
		if ((!hasCustomView) || (!hasTextEditor(customView))) {
			this.window.setFlags(131072, 131072);
		}

		if (hasCustomView) {
			FrameLayout custom = (FrameLayout) this.window .findViewById(R.id.custom);
			custom.addView(customView, new ViewGroup.LayoutParams(-1, -1));
			if (this.hasCustomPadding) {
				custom.setPadding(this.customViewPaddingLeft,
						this.customViewPaddingTop,
						this.customViewPaddingRight,
						this.customViewPaddingBottom);
			}

			// When a list is present, the custom panel's weight drops to 0, leaving the weighted
			// space to the list; customPanel must have LinearLayout params.
			if (this.listView != null) {
				LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) customPanel
						.getLayoutParams();
				param.weight = 0.0F;
			}
		} else {
			customPanel.setVisibility(8);
		}

		// The adapter is attached only here, after setupMessage has placed the list; a preselected
		// row is checked and scrolled into view.
		if ((this.listView != null) && (this.listAdapter != null)) {
			ListView listView = this.listView;
			listView.setAdapter(this.listAdapter);

			int checkedItem = this.checkedItem;
			if (checkedItem > -1) {
				listView.setItemChecked(checkedItem, true);
				listView.setSelection(checkedItem);
			}
		}
		tintArray.recycle();
		// For types 2 and 3 the button panel loses its background, and the visible views in the
		// fixed order title, content, custom, positive, neutral are painted as one stacked card.
		// The first visible view gets the top drawable, or the no-divider variant when the title
		// shows. The last one gets the bottom drawable, and every view in between, visible or not,
		// gets its own copy of the middle drawable.
		if ((this.dialogType == 2) || (this.dialogType == 3)) {
			if (buttonPanel != null)
				buttonPanel.setBackgroundDrawable(null);
			boolean hasTitleVisual = (topPanel != null)
					&& (topPanel.getVisibility() == 0);
			boolean hasContent = (contentPanel != null)
					&& (contentPanel.getVisibility() == 0);
			boolean hasPanV = (customPanel != null)
					&& (customPanel.getVisibility() == 0);
			boolean hasPV = (this.positiveButton != null)
					&& (this.positiveButton.getVisibility() == 0);
			boolean hasNV = (this.neutralButton != null)
					&& (this.neutralButton.getVisibility() == 0);

			View[] views = { topPanel, contentPanel, customPanel,
					this.positiveButton, this.neutralButton };

			Drawable first = null;
			Drawable last = null;
			Drawable middle = null;
			if (hasTitleVisual) {
				first = this.topNoDividerDrawable;
			} else {
				first = this.deleteTopDrawable;
			}
			middle = this.deleteMiddleDrawable;
			last = this.deleteBottomDrawable;

			// Example: title hidden, content shown, custom hidden, positive shown and neutral
			// hidden give first 1 and last 3, so content gets the top drawable, positive the
			// bottom one and index 2 a middle copy.
			int firstVisualPos = -1;
			int lastVisualPos = -1;
			int i = 0;
			for (int count = views.length; i < count; i++) {
				View itemView = views[i];
				if ((itemView == null) || (itemView.getVisibility() != View.VISIBLE))
					continue;
				firstVisualPos = i;
				break;
			}

			i = views.length - 1;
			for (; i >= 0; i--) {
				View itemView = views[i];
				if ((itemView == null) || (itemView.getVisibility() != View.VISIBLE))
					continue;
				lastVisualPos = i;
				break;
			}

			// A single visible view receives only the first drawable, never the bottom one.
			if ((firstVisualPos == lastVisualPos) && (firstVisualPos != -1)) {
				applyBackground(views[firstVisualPos], first);
			} else if ((firstVisualPos != lastVisualPos)
					|| (firstVisualPos != -1)) {
				applyBackground(views[firstVisualPos], first);
				applyBackground(views[lastVisualPos], last);

				for (int j = firstVisualPos + 1; j < lastVisualPos; j++) {
					Drawable item = middle.getConstantState().newDrawable();
					applyBackground(views[j], item);
				}
			}

			// Type 3 removes all padding from the last painted view.
			if ((contentPanel != null) && (this.dialogType == 3))
				views[lastVisualPos].setPadding(0, 0, 0, 0);
		}
	}

	private static void reorderButtonsBackground(View view, int resId) {
		if (view != null)
			view.setBackgroundResource(resId);
	}

	/**
	 * Returns false only when there is no custom title and the title text is empty; in that case
	 * the template, the icon and the whole top panel are hidden. A custom title is inserted at
	 * index 0 of topPanel, full width and wrap height, and the standard template is hidden.
	 */
	private boolean setupTitle(ViewGroup topPanel) {
		if (this.customTitleView != null) {
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -2);
			topPanel.addView(this.customTitleView, 0, lp);
			this.window.findViewById(R.id.title_template).setVisibility(8);
		} else {
			this.iconView = (ImageView) this.window.findViewById(android.R.id.icon);
			if (TextUtils.isEmpty(this.title)) {
				this.window.findViewById(R.id.title_template).setVisibility(8);
				this.iconView.setVisibility(8);
				topPanel.setVisibility(8);
				return false;
			}
			this.titleView = (TextView) this.window.findViewById(R.id.alertTitle);
			this.titleView.setText(this.title);
			// A resource id takes precedence over a drawable; with neither, the title takes the
			// icon view's padding and the icon is hidden.
			if (this.iconResId != 0) {
				this.iconView.setImageResource(this.iconResId);
			} else if (this.iconDrawable != null) {
				this.iconView.setImageDrawable(this.iconDrawable);
			} else {
				this.titleView.setPadding(this.iconView.getPaddingLeft(),
						this.iconView.getPaddingTop(),
						this.iconView.getPaddingRight(),
						this.iconView.getPaddingBottom());
				this.iconView.setVisibility(8);
			}
		}
		return true;
	}

	/**
	 * Replaces any layout id and custom padding; the view is attached only in setupContent, so
	 * calling this after installContent changes nothing on screen.
	 */
	public void setView(View view) {
		this.customView = view;
		this.customLayoutResId = 0;
		this.hasCustomPadding = false;
	}

	/**
	 * Before installContent, titleView is null and only the field is stored; setupTitle shows it
	 * later.
	 */
	public void setTitle(CharSequence title) {
		this.title = title;
		if (this.titleView != null)
			this.titleView.setText(title);
	}

	public void setMessage(CharSequence message) {
		this.message = message;
		if (this.messageView != null)
			this.messageView.setText(message);
	}

	/**
	 * Clears any drawable icon so setupTitle uses the resource. After install, id 0 hides the icon
	 * view, while a nonzero id sets the image without changing visibility.
	 */
	public void setIconResId(int iconId) {
		this.iconDrawable = null;
		this.iconResId = iconId;
		if (this.iconView != null)
			if (iconId != 0)
				this.iconView.setImageResource(this.iconResId);
			else
				this.iconView.setVisibility(8);
	}

	/**
	 * Returns 0 when the attribute does not resolve to a resource reference, since a fresh
	 * TypedValue starts with resourceId 0.
	 */
	public int resolveResourceId(int attrId) {
		TypedValue resolvedValue = new TypedValue();
		this.context.getTheme().resolveAttribute(attrId, resolvedValue, true);

		return resolvedValue.resourceId;
	}

	/**
	 * Switches the button row to a vertical full-width stack. The panel gets match-parent width
	 * and wrap height, and the buttons' parent LinearLayout turns vertical. Then reorderButtons
	 * and setButtonBackgrounds run, in that order, so the backgrounds follow the final order. Both
	 * the panel and the parent must use LinearLayout params.
	 */
	public void stackButtons(int visibilities) {
		View buttonPanel = this.window.findViewById(R.id.buttonPanel);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) buttonPanel
				.getLayoutParams();
		lp.width = -1;
		lp.height = -2;
		buttonPanel.setLayoutParams(lp);

		LinearLayout parent = (LinearLayout) this.positiveButton.getParent();

		parent.setOrientation(LinearLayout.VERTICAL);
		parent.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));

		reorderButtons(parent, visibilities);

		setButtonBackgrounds(visibilities);
	}

	public void setCustomTitle(View customTitleView) {
		this.customTitleView = customTitleView;
	}

	/**
	 * Clears any resource id so setupTitle uses the drawable; a null icon after install hides the
	 * icon view.
	 */
	public void setIcon(Drawable icon) {
		this.iconDrawable = icon;
		this.iconResId = 0;

		if (this.iconView != null)
			if (icon != null)
				this.iconView.setImageDrawable(icon);
			else
				this.iconView.setVisibility(8);
	}

	/**
	 * Returns null before installContent, because the buttons are only looked up in setupButtons,
	 * and returns null for any other code.
	 */
	public Button getButton(int whichButton) {
		switch (whichButton) {
		case DialogInterface.BUTTON_POSITIVE:
			return this.positiveButton;
		case DialogInterface.BUTTON_NEGATIVE:
			return this.negativeButton;
		case DialogInterface.BUTTON_NEUTRAL:
			return this.neutralButton;
		}
		return null;
	}

	public ListView getListView() {
		return this.listView;
	}

	/**
	 * Key events are forwarded to the message ScrollView; without one, false lets the dialog
	 * handle them.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return (this.scrollView != null)
				&& (this.scrollView.executeKeyEvent(event));
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return (this.scrollView != null)
				&& (this.scrollView.executeKeyEvent(event));
	}

	/**
	 * Decides whether the content panel shows the message, the list, both or nothing, and may
	 * rearrange the panel's children to do so. Without a message view nothing else happens.
	 * Because listView is read here, createListView must already have run.
	 */
	private void setupMessage(ViewGroup contentPanel) {
		this.scrollView = ((ScrollView) this.window.findViewById(R.id.scrollView));
		this.scrollView.setFocusable(false);
		this.messageView = ((TextView) this.window .findViewById(android.R.id.message));
		if (this.messageView == null)
			return;
		// The dark-theme type 3 path also looks up a divider and a listPanel inside the content
		// panel.
		if ((ColorThemeUtil.isDarkTheme(this.context)) && (this.dialogType == 3)) {
			ImageView dialog_divider = (ImageView) contentPanel
					.findViewById(R.id.option_dialog_divider);
			LinearLayout listPanel = (LinearLayout) contentPanel
					.findViewById(R.id.listPanel);

			// When the shared rounded-list flag is on, listPanel takes all remaining weight; the
			// scroll view either collapses to zero height or, for full-height lists, gets weight
			// 0.
			if (sRoundedListEnabled) {
				if (!isFullHeightList) {
					if (this.scrollView != null) {
						LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.scrollView
								.getLayoutParams();
						layoutParams.height = 0;
					}
					if (listPanel != null) {
						LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listPanel
								.getLayoutParams();
						layoutParams.height = 0;
						layoutParams.weight = 1;
					}
				} else {
					if (this.scrollView != null) {
						LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.scrollView
								.getLayoutParams();
						layoutParams.weight = 0;
					}
					if (listPanel != null) {
						LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listPanel
								.getLayoutParams();
						layoutParams.height = 0;
						layoutParams.weight = 1;
					}
				}
			}
			if (this.listView != null) {
				// List without a message: the message, scroll view, divider and listPanel are
				// removed, and the list is appended at the end of their parent, filling it. Each
				// indexOfChild is taken after the previous removal, so the indexes stay correct.
				if (this.message == null) {
					this.messageView.setVisibility(8);
					this.scrollView.removeView(this.messageView);
					ViewGroup viewGroup = (ViewGroup) this.scrollView
							.getParent();

					int scrollViewIndex = viewGroup.indexOfChild(this.scrollView);
					viewGroup.removeViewAt(scrollViewIndex);

					dialog_divider.setVisibility(8);
					viewGroup.removeViewAt(viewGroup.indexOfChild(dialog_divider));

					viewGroup.removeViewAt(viewGroup.indexOfChild(listPanel));

					viewGroup.addView(this.listView, new ViewGroup.LayoutParams(
							-1, -1));
				} else if (this.message != null) {
					// List with a message: the message text is set and the list is added inside
					// listPanel, filling it.
					this.messageView.setText(this.message);

					if (listPanel != null)
						listPanel.addView(this.listView,
								new ViewGroup.LayoutParams(-1, -1));
				}
			}
			if ((this.message == null) && (this.listView == null))
				contentPanel.setVisibility(8);
		} else if (this.message != null) {
			// Standard path: a message is shown as it is. Without a message, the message view is
			// removed, and the list, if there is one, takes the scroll view's exact index in its
			// parent; otherwise the whole content panel is hidden.
			this.messageView.setText(this.message);
		} else {
			this.messageView.setVisibility(8);
			this.scrollView.removeView(this.messageView);
			if (this.listView != null) {
				ViewGroup viewGroup = (ViewGroup) this.scrollView.getParent();

				int scrollViewIndex = viewGroup.indexOfChild(this.scrollView);
				viewGroup.removeViewAt(scrollViewIndex);
				viewGroup.addView(this.listView, scrollViewIndex,
						new ViewGroup.LayoutParams(-1, -1));
			} else {
				contentPanel.setVisibility(8);
			}
		}
	}

	/**
	 * Stores the text and click message for one of the three button codes, and throws
	 * IllegalArgumentException for any other code. When no Message is given, one is built with
	 * what set to the code and obj set to the listener, which ButtonHandler later unpacks; with
	 * both null the button only dismisses. Only calls made before installContent reach the screen.
	 */
	public void setButton(int whichButton, CharSequence text,
			DialogInterface.OnClickListener listener, Message msg) {
		if ((msg == null) && (listener != null)) {
			msg = this.handler.obtainMessage(whichButton, listener);
		}

		switch (whichButton) {
		case -1:
			this.positiveButtonText = text;
			this.positiveMessage = msg;
			break;
		case -2:
			this.negativeButtonText = text;
			this.negativeMessage = msg;
			break;
		case -3:
			this.neutralButtonText = text;
			this.neutralMessage = msg;
			break;
		default:
			throw new IllegalArgumentException("Button does not exist");
		}
	}

	/**
	 * Paints stacked buttons after reorderButtons: the button placed last gets the bottom drawable
	 * and the others get the middle one. With three buttons, neutral gets its own copy of the
	 * middle drawable, so positive and neutral do not share one Drawable object.
	 */
	public void setButtonBackgrounds(int visibilities) {
		if (visibilities == (BUTTON_POSITIVE_FLAG | BUTTON_NEGATIVE_FLAG)) {
			this.positiveButton.setBackgroundDrawable(this.verticalMiddleDrawable);
			this.negativeButton.setBackgroundDrawable(this.verticalBottomDrawable);
		} else if (visibilities == (BUTTON_POSITIVE_FLAG | BUTTON_NEUTRAL_FLAG)) {
			this.positiveButton.setBackgroundDrawable(this.verticalMiddleDrawable);
			this.neutralButton.setBackgroundDrawable(this.verticalBottomDrawable);
		} else if (visibilities == (BUTTON_NEGATIVE_FLAG | BUTTON_NEUTRAL_FLAG)) {
			this.negativeButton.setBackgroundDrawable(this.verticalBottomDrawable);
			this.neutralButton.setBackgroundDrawable(this.verticalMiddleDrawable);
		} else if (visibilities == (BUTTON_POSITIVE_FLAG | BUTTON_NEGATIVE_FLAG | BUTTON_NEUTRAL_FLAG)) {
			this.positiveButton.setBackgroundDrawable(this.verticalMiddleDrawable);
			this.neutralButton.setBackgroundDrawable(this.verticalMiddleDrawable
					.getConstantState().newDrawable());

			this.negativeButton.setBackgroundDrawable(this.verticalBottomDrawable);
		}
	}

	/**
	 * Makes each visible button full width and moves buttons to the end of the parent, since
	 * removeView followed by addView appends. The button moved last matches the bottom background.
	 * With all three buttons, neutral and then negative are appended after positive.
	 */
	public void reorderButtons(LinearLayout parent, int visibilities) {
		if (visibilities == (BUTTON_POSITIVE_FLAG | BUTTON_NEGATIVE_FLAG)) {
			setFullWidth(this.positiveButton);
			setFullWidth(this.negativeButton);

			parent.removeView(this.negativeButton);
			parent.addView(this.negativeButton);
		} else if (visibilities == (BUTTON_POSITIVE_FLAG | BUTTON_NEUTRAL_FLAG)) {
			setFullWidth(this.positiveButton);
			setFullWidth(this.neutralButton);

			parent.removeView(this.neutralButton);
			parent.addView(this.neutralButton);
		} else if (visibilities == (BUTTON_NEGATIVE_FLAG | BUTTON_NEUTRAL_FLAG)) {
			setFullWidth(this.negativeButton);
			setFullWidth(this.neutralButton);

			parent.removeView(this.negativeButton);
			parent.addView(this.negativeButton);
		} else if (visibilities == (BUTTON_POSITIVE_FLAG | BUTTON_NEGATIVE_FLAG | BUTTON_NEUTRAL_FLAG)) {
			setFullWidth(this.negativeButton);
			setFullWidth(this.neutralButton);
			setFullWidth(this.positiveButton);

			parent.removeView(this.negativeButton);
			parent.removeView(this.neutralButton);

			parent.addView(this.neutralButton);
			parent.addView(this.negativeButton);
		}
	}

	/**
	 * Sets match-parent width and wrap-content height; the button must sit in a LinearLayout or
	 * the cast fails.
	 */
	public void setFullWidth(Button button) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) button .getLayoutParams();
		lp.width = -1;
		lp.height = -2;
		button.setLayoutParams(lp);
	}

	/**
	 * Stores a custom view plus the padding that setupContent applies to the custom frame,
	 * replacing any layout id.
	 */
	public void setViewWithPadding(View view, int viewPaddingLeft,
			int viewPaddingTop, int viewPaddingRight, int viewPaddingBottom) {
		this.customView = view;
		this.customLayoutResId = 0;
		this.hasCustomPadding = true;

		this.customViewPaddingLeft = viewPaddingLeft;
		this.customViewPaddingTop = viewPaddingTop;
		this.customViewPaddingRight = viewPaddingRight;
		this.customViewPaddingBottom = viewPaddingBottom;
	}

	/**
	 * Holds the dialog through a WeakReference, so a queued message does not keep it alive. Codes
	 * -1, -2 and -3 call the listener in obj with the weakly held dialog, which is null if it has
	 * been collected; code 1 dismisses the dialog carried in obj.
	 */
	private static final class ButtonHandler extends Handler {
		private static final int MSG_DISMISS_DIALOG = 1;

		private WeakReference<DialogInterface> dialogRef;

		public ButtonHandler(DialogInterface dialog) {
			this.dialogRef = new WeakReference<DialogInterface>(dialog);
		}

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
			case -2:
			case -3:
				((DialogInterface.OnClickListener) msg.obj)
						.onClick((DialogInterface) this.dialogRef.get(), msg.what);

				break;
			case 1:
				((DialogInterface) msg.obj).dismiss();
			}
		}
	}

	private void onButtonTextChanged(Button button, int whichButton,
			CharSequence text) {
	}

	/**
	 * Each argument acts only when it equals its own button code: -1 applies the
	 * ColorAlertDialogNotBold style to positive, and -2 and -3 turn on fake bold for negative and
	 * neutral. The buttons must already exist, so this is called after installContent.
	 */
	public void setBoldButtons(int positiveWhichButton,
			int negativeWhichButton, int neutralWhichButton) {
		if (positiveWhichButton == -1) {
			this.positiveButton.setTextAppearance(this.context,
					R.style.ColorAlertDialogNotBold);
		}

		if (negativeWhichButton == -2) {
			this.negativeButton.getPaint().setFakeBoldText(true);
		}

		if (neutralWhichButton == -3)
			this.neutralButton.getPaint().setFakeBoldText(true);
	}

	/**
	 * Called for a lone button. In type 0 with reflect true, both side margins become
	 * singleButtonPadding; in other types the button is centered both ways. The button must have
	 * LinearLayout params.
	 */
	private void setButton(Button button, boolean reflect) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
		if ((reflect) && (this.dialogType == 0)) {
			params.leftMargin = (params.rightMargin = this.singleButtonPadding);
		} else {
			if (this.dialogType != 0)
				params.gravity = Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL;
		}
		button.setLayoutParams(params);
	}

	public int getDialogType() {
		return this.dialogType;
	}

	/**
	 * A ThemeResProvider context supplies the id directly; otherwise the supportAlertDialogTheme
	 * attribute is resolved, giving 0 if it is not a resource.
	 */
	private int getDialogThemeResId(Context context) {
		if (context instanceof ThemeResProvider) {
			return ((ThemeResProvider) context).getThemeResId();
		}
		TypedValue outValue = new TypedValue();
		context.getTheme().resolveAttribute(R.attr.supportAlertDialogTheme,
				outValue, true);
		return outValue.resourceId;
	}

	/**
	 * Adapter for dark-theme option lists. It binds title and summary text, tints titles by item
	 * color, and gives each row a top, middle, bottom or single background depending on its
	 * position and on whether a title or message sits above the list. The background drawables
	 * come from the controller's theme attributes.
	 */
	static class OptionListAdapter extends BaseAdapter {
		private Context context;
		private CharSequence[] items = null;
		private int[] colors;
		private Drawable singleDrawable;
		private Drawable bottomDrawable;
		private Drawable topDrawable;
		private Drawable middleDrawable;
		private boolean hasDivider;
		private int layoutResId;
		private boolean isDarkTheme = false;
		private boolean multiChoice;
		private int listWidth;
		private int titleViewId;
		private int summaryViewId;
		private CharSequence[] subItems = null;
		private int[] subColors;
		private int itemMode;

		public OptionListAdapter(AlertController dialog, Context context,
				int resId, int titleId, int summaryId, CharSequence[] items,
				CharSequence[] subItems, boolean reflect, int showType,
				int[] itemColors, int[] subColors, boolean hasMessage) {
			isDarkTheme = ColorThemeUtil.isDarkTheme(context);
			this.context = context;
			// createListView passes hasTitle here; it is stored as multiChoice and only affects
			// the backgrounds of the first or only row.
			this.multiChoice = reflect;
			this.itemMode = showType;
			this.titleViewId = titleId;
			this.summaryViewId = summaryId;
			this.colors = itemColors;
			this.subColors = subColors;
			this.items = items;
			this.subItems = subItems;
			this.layoutResId = resId;
			this.hasDivider = hasMessage;
			WindowManager wm = (WindowManager) context .getSystemService(Context.WINDOW_SERVICE);
			this.listWidth = (wm.getDefaultDisplay().getWidth() - context
					.getResources().getDimensionPixelSize(
							R.dimen.color_option_dialog_listview_padding) * 2);

			this.singleDrawable = dialog.deleteDefaultDrawable;
			this.bottomDrawable = dialog.listBottomDrawable;
			this.topDrawable = dialog.listTopDrawable;
			this.middleDrawable = dialog.listMiddleDrawable;
		}

		/**
		 * The row count is the item count; subtitles beyond it are ignored, and missing ones hide
		 * the summary.
		 */
		public int getCount() {
			if (this.items != null)
				return this.items.length;

			return 0;
		}

		/**
		 * Items are not exposed through getItem, so the list's getItemAtPosition returns null for
		 * these rows.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public boolean hasStableIds() {
			return true;
		}

		/**
		 * A new row is inflated on every call and convertView is not reused, so each row has its
		 * own view and background.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = null;

			v = LayoutInflater.from(this.context).inflate(this.layoutResId,
					null);

			bindItemView(this, v, this.context, position, this.isDarkTheme,
					this.itemMode, this.titleViewId, this.summaryViewId,
					this.colors, this.subColors, this.multiChoice, this.items,
					this.subItems);

			return v;
		}

		private void bindItemView(BaseAdapter adapter, View view,
				Context context, int position, boolean isDarkTheme,
				int itemMode, int titleViewId, int summaryViewId,
				int[] itemColors, int[] subColors, boolean multiChoice,
				CharSequence[] items, CharSequence[] summary) {
			// Does nothing unless the dark theme is on and the mode is 2 or 3.
			if ((!isDarkTheme) || ((itemMode != 2) && (itemMode != 3)))
				return;
			TextView titleView = null;
			TextView summaryView = null;

			if (view != null) {
				titleView = (TextView) view.findViewById(titleViewId);
				summaryView = (TextView) view.findViewById(summaryViewId);
			}
			if ((items != null) && (titleView != null)
					&& (position < items.length)) {
				titleView.setText(items[position]);
			}

			// A summary shows only when one is present and non-empty for this position; otherwise
			// the summary view is hidden.
			if ((summary != null) && (summaryView != null)
					&& (position < summary.length)) {
				CharSequence itemText = summary[position];
				if (TextUtils.isEmpty(itemText))
					summaryView.setVisibility(8);
				else {
					summaryView.setVisibility(0);
					summaryView.setText(itemText);
				}
			} else if ((summary != null) && (summaryView != null)
					&& (position >= summary.length))
				summaryView.setVisibility(8);
			else if (summaryView != null) {
				summaryView.setVisibility(8);
			}

			// Title color: an item color equal to subColors[0] or subColors[1] maps to one of two
			// color state lists, and any other value is used as a literal color. subColors needs
			// at least two entries once this runs.
			if ((itemColors != null) && (position >= 0)
					&& (position < itemColors.length) && (subColors != null)) {
				if (itemColors[position] == subColors[0])
					titleView.setTextColor(context
							.getResources()
							.getColorStateList(
									R.color.oppo_dialog_button_text_color));
				else if (itemColors[position] == subColors[1])
					titleView
							.setTextColor(context
									.getResources()
									.getColorStateList(
											R.color.color_delete_alert_dialog_button_warning_color));
				else {
					titleView.setTextColor(itemColors[position]);
				}
			}

			// With more than one row, position 0 gets the top drawable only when no title and no
			// message come before the list, the last position gets the bottom one and all others
			// the middle one. Example with three rows and no title: top, middle, bottom; with a
			// title: middle, middle, bottom. Each row gets a fresh Drawable from the constant
			// state.
			int len = getCount();
			// With exactly one row, the else branch uses the single drawable when nothing sits
			// above the list and the bottom drawable otherwise, passing those shared instances
			// rather than copies.
			if (len > 1) {
				if ((position == 0) && (!multiChoice) && (!this.hasDivider))
					AlertController.applyBackground(view, this.topDrawable
							.getConstantState().newDrawable());
				else if (position == len - 1) {
					AlertController.applyBackground(view, this.bottomDrawable
							.getConstantState().newDrawable());
				} else {
					AlertController.applyBackground(view, this.middleDrawable
							.getConstantState().newDrawable());
				}

			} else if ((!multiChoice) && (position == 0))
				AlertController.applyBackground(view, this.singleDrawable);
			else
				AlertController.applyBackground(view, this.bottomDrawable);
		}

		private void onTextChanged(TextView view, int position) {
		}
	}

	/**
	 * ArrayAdapter whose ids are the row positions, declared stable, so checked-item ids follow
	 * positions.
	 */
	private static class CharSequenceArrayAdapter extends
			ArrayAdapter<CharSequence> {
		public CharSequenceArrayAdapter(Context context, int resourceId,
				int textViewResourceId, CharSequence[] objects) {
			super(context, resourceId, textViewResourceId, objects);
		}

		public boolean hasStableIds() {
			return true;
		}

		public long getItemId(int position) {
			return position;
		}
	}

	/**
	 * ListView that clips its bottom corners while the shared rounded-list flag is on. The radius
	 * starts at 24 and is scaled by display density in the constructor, so at density 3.0 it
	 * becomes 72 pixels.
	 */
	public static class RecycleListView extends ListView {
		private int cornerRadius = 24;
		private Path cornerPathTop;
		private Path cornerPathBottom;

		public RecycleListView(Context context, AttributeSet attrs) {
			super(context, attrs);
			// Layer type 1 is View.LAYER_TYPE_SOFTWARE, applied below API 21 so the path clipping
			// is drawn in software.
			if (Build.VERSION.SDK_INT < 21) {
				setLayerType(1, null);
			}

			this.cornerRadius = ((int) (this.cornerRadius * context
					.getResources().getDisplayMetrics().density));
		}

		public RecycleListView(Context context) {
			this(context, null);
		}

		/**
		 * Builds clip regions in drawing coordinates shifted by scrollY, so the corners stay at
		 * the visible bottom edge while scrolling. Two triangles with legs of half the radius are
		 * first cut out at the bottom left and bottom right with DIFFERENCE. Arc shapes in
		 * radius-sized boxes at the same corners are then added back with UNION. Example: radius
		 * 72 gives triangles with 36 pixel legs and arcs in 72 by 72 boxes.
		 */
		private void clipCorners(Canvas canvas) {
			int scrollY;
			int y;
			if (!sRoundedListEnabled) {
				return;
			}

			// The paths are kept in fields and reset on each draw, so they are not allocated every
			// frame.
			if (this.cornerPathTop == null)
				this.cornerPathTop = new Path();
			else {
				this.cornerPathTop.reset();
			}
			scrollY = getScrollY();

			y = getBottom() - this.cornerRadius / 2 + scrollY;

			int maxY = getBottom() + scrollY;

			this.cornerPathTop.moveTo(getLeft(), y);
			this.cornerPathTop.lineTo(getLeft(), maxY);
			this.cornerPathTop.lineTo(this.cornerRadius / 2, maxY);
			this.cornerPathTop.close();
			canvas.clipPath(this.cornerPathTop, Region.Op.DIFFERENCE);

			this.cornerPathTop.reset();
			y = getBottom() - this.cornerRadius / 2 + scrollY;

			maxY = getBottom() + scrollY;

			this.cornerPathTop.moveTo(getRight(), y);
			this.cornerPathTop.lineTo(getRight(), maxY);
			this.cornerPathTop.lineTo(getRight() - this.cornerRadius / 2, maxY);
			this.cornerPathTop.close();
			canvas.clipPath(this.cornerPathTop, Region.Op.DIFFERENCE);

			if (this.cornerPathBottom == null)
				this.cornerPathBottom = new Path();
			else {
				this.cornerPathBottom.reset();
			}
			y = getBottom() - this.cornerRadius + scrollY;

			maxY = getBottom() + scrollY;

			RectF leftRectF = new RectF(0.0F, y, this.cornerRadius,
					maxY);

			this.cornerPathBottom.addArc(leftRectF, 90.0F, 180.0F);

			canvas.clipPath(this.cornerPathBottom, Region.Op.UNION);

			this.cornerPathBottom.reset();
			y = getBottom() - this.cornerRadius + scrollY;

			maxY = getBottom() + scrollY;

			RectF rightRectF = new RectF(getRight() - this.cornerRadius, y,
					getRight(), maxY);

			this.cornerPathBottom.addArc(rightRectF, 0.0F, 90.0F);

			canvas.clipPath(this.cornerPathBottom, Region.Op.UNION);
		}

		/**
		 * save and restore bracket the clipping, so it only affects this list's own drawing.
		 */
		public void draw(Canvas canvas) {
			canvas.save();
			clipCorners(canvas);
			super.draw(canvas);
			canvas.restore();
		}
	}
}
