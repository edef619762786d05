/*
 * A ListPreference that reads extra attributes and uses them to style its row when bound. These
 * are three status texts, a jump mark drawable, a position slot, a divider drawable, a
 * show-divider flag and group mode. It replaces the stock list dialog with an AppCompatDialog
 * holding a single-choice ListView. showDialog stores the current value's index in selectedIndex;
 * tapping a row stores the new index, records a positive click and dismisses. onDialogClosed then
 * turns that index into an entry value and applies it through callChangeListener and setValue. The
 * status text, jump mark and show-divider setters call notifyChanged only on a real change, and
 * setDividerDrawable does so on any non-null drawable. setPosition, setGroupMode and setFlags only
 * store their value, which shows at the next bind.
 */
package com.calvofen.support.preference;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import color.support.v7.app.AppCompatDialog;
import color.support.v7.app.AppCompatPreferenceActivity;
import color.support.v7.appcompat.R;

import com.calvofen.support.util.ColorVersionUtil;

import ext.support.app.actionbar.title.BackTitleHelper;

public class ColorActivityDialogPreference extends ListPreference {

	CharSequence statusText1;
	CharSequence statusText2;
	CharSequence statusText3;

	Drawable jumpMark;

	private int flags = 0;

	/**
	 * Valid values 0 to 3 index ITEM_BACKGROUNDS directly; the constructor replaces -1 with
	 * POSITION_FULL when the attribute is absent.
	 */
	private int position = -1;

	private boolean showDivider = true;
	private boolean groupMode = false;

	Context context;

	public static final int STYLE_NORMAL = 0;
	public static final int STYLE_GROUP = 1;

	public static final int POSITION_HEAD = 0;
	public static final int POSITION_MIDDLE = 1;
	public static final int POSITION_TAIL = 2;
	public static final int POSITION_FULL = 3;

	private Drawable dividerDrawable;
	/**
	 * Ordered HEAD, MIDDLE, TAIL, FULL to match the POSITION_ constants, so a position is used as
	 * the index.
	 */
	private final static int[] ITEM_BACKGROUNDS = {
			R.drawable.color_listitem_backgroud_head,
			R.drawable.color_listitem_backgroud_middle,
			R.drawable.color_listitem_backgroud_tail,
			R.drawable.color_listitem_backgroud_full, };
	private AppCompatDialog dialog;
	/**
	 * Index into the entries without list header rows; -1 when the current value is not among the
	 * entry values.
	 */
	private int selectedIndex;
	private String defaultBackTitle;

	public ColorActivityDialogPreference(Context context, AttributeSet attrs,
			int defStyle, int defStyleRes) {
		// defStyle is passed only to the two obtainStyledAttributes reads below.
		super(context, attrs);
		this.context = context;

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ColorJumpPreference, defStyle, 0);
		jumpMark = a
				.getDrawable(R.styleable.ColorJumpPreference_color_jump_mark);
		statusText1 = a
				.getText(R.styleable.ColorJumpPreference_color_jump_status1);
		statusText2 = a
				.getText(R.styleable.ColorJumpPreference_color_jump_status2);
		statusText3 = a
				.getText(R.styleable.ColorJumpPreference_color_jump_status3);
		a.recycle();

		a = context.obtainStyledAttributes(attrs, R.styleable.ColorPreference,
				defStyle, 0);
		position = a.getInt(R.styleable.ColorPreference_colorPreferencePosition,
				POSITION_FULL);
		showDivider = a
				.getBoolean(R.styleable.ColorPreference_colorShowDivider, showDivider);
		groupMode = a
				.getBoolean(R.styleable.ColorPreference_colorIsGroupMode, false);
		dividerDrawable = a
				.getDrawable(R.styleable.ColorPreference_colorDividerDrawable);
		a.recycle();

		// Back title used when the host activity has no usable title.
		defaultBackTitle = context
				.getResources().getString(
						R.string.color_actionbar_back_title_default_text);

	}

	public ColorActivityDialogPreference(Context context, AttributeSet attrs,
			int defStyle) {
		this(context, attrs, defStyle, 0);
	}

	public ColorActivityDialogPreference(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.dialogPreferenceStyle);
	}

	public ColorActivityDialogPreference(Context context) {
		this(context, null);
	}

	public CharSequence getStatusText1() {
		return statusText1;
	}

	public CharSequence getStatusText2() {
		return statusText2;
	}

	public CharSequence getStatusText3() {
		return statusText3;
	}

	public boolean isShowDivider() {
		return showDivider;
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);

		View jump = view.findViewById(R.id.color_preference_widget_jump);
		if (jump != null) {
			Drawable jumpmark = this.jumpMark;

			// With no mark the jump view is hidden rather than left with an old background.
			if (jumpmark != null) {
				jump.setBackgroundDrawable(jumpmark);
				jump.setVisibility(View.VISIBLE);
			} else {
				jump.setVisibility(View.GONE);
			}
		}

		TextView text1 = (TextView) view.findViewById(R.id.color_statusText1);
		if (text1 != null) {

			CharSequence text1string = this.statusText1;
			// A null or empty status text hides its view; the same rule applies to all three
			// texts.
			if (!TextUtils.isEmpty(text1string)) {
				text1.setText(text1string);
				text1.setVisibility(View.VISIBLE);
			} else {
				text1.setVisibility(View.GONE);
			}
		}

		TextView text2 = (TextView) view.findViewById(R.id.color_statusText2);
		if (text2 != null) {

			CharSequence text2string = this.statusText2;
			if (!TextUtils.isEmpty(text2string)) {
				text2.setText(text2string);
				text2.setVisibility(View.VISIBLE);
			} else {
				text2.setVisibility(View.GONE);
			}
		}

		TextView text3 = (TextView) view.findViewById(R.id.color_statusText3);
		if (text3 != null) {

			CharSequence text3string = this.statusText3;
			if (!TextUtils.isEmpty(text3string)) {
				text3.setText(text3string);
				text3.setVisibility(View.VISIBLE);
			} else {
				text3.setVisibility(View.GONE);
			}
		}

		final int position = this.getPosition();

		int padding = context.getResources().getDimensionPixelSize(
				R.dimen.oppo_preference_group_padding);
		// Group mode or a position outside 0..3, such as -1 from setPosition, uses the group
		// selector instead of indexing the array, which would throw.
		if (groupMode || position < 0 || position > 3) {
			view.setBackgroundResource(R.drawable.color_group_list_selector_item);
		} else {
			final int backgroundRes = ITEM_BACKGROUNDS[position];
			view.setBackgroundResource(backgroundRes);
		}

		View customDivider = view.findViewById(R.id.color_preference_divider);

		if (customDivider != null) {
			// An explicit divider drawable wins over both the group and default resources.
			if (dividerDrawable != null) {
				customDivider.setBackgroundDrawable(dividerDrawable);
			} else {
				if (groupMode) {
					customDivider
							.setBackgroundResource(R.drawable.color_divider_preference_group);
				} else {
					customDivider
							.setBackgroundResource(R.drawable.color_divider_preference_default);
				}
			}

			// The divider shows only under head and middle rows, where another row follows.
			// INVISIBLE keeps its space, so a tail or full row still lines up.
			boolean show = (position == POSITION_MIDDLE || position == POSITION_HEAD)
					&& showDivider;
			customDivider.setVisibility(show ? View.VISIBLE : View.INVISIBLE);

		}
	}

	@Override
	protected void onClick() {
		// Repeated clicks while the dialog is up do not build a second one.
		if (dialog != null && dialog.isShowing()) {
			return;
		}
		showDialog(null);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// False stops ListPreference applying its own choice; the value is applied below from
		// selectedIndex.
		super.onDialogClosed(false);

		// positiveResult comes from DialogPreference.onDismiss, which checks whether the last
		// onClick button was positive. A -1 index is skipped.
		if (positiveResult && selectedIndex >= 0 && getEntryValues() != null) {
			String value = getEntryValues()[selectedIndex].toString();
			if (callChangeListener(value)) {
				setValue(value);
			}
		}
	}

	private int findSelectedIndex() {
		return findIndexOfValue(getValue());
	}

	/**
	 * Ids equal positions and are declared stable, so the ListView's checked state tracks rows by
	 * position.
	 */
	private static class EntryAdapter extends ArrayAdapter<CharSequence> {
		public EntryAdapter(Context context, int resource,
				int textViewResourceId, CharSequence[] entries) {
			super(context, resource, textViewResourceId, entries);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// The DialogPreference version is what calls onDialogClosed, so this override must keep
		// calling super.
		super.onDismiss(dialog);
	}

	@Override
	protected void showDialog(Bundle state) {
		// Resets the recorded button to negative. Closing by back or the home arrow without
		// picking a row then ends with positiveResult false.
		onClick(null, DialogInterface.BUTTON_NEGATIVE);

		selectedIndex = findSelectedIndex();
		dialog = new AppCompatDialog(getContext(),
				R.style.Theme_ColorSupport_ActivityDialog) {
			@Override
			public boolean onMenuItemSelected(int featureId, MenuItem item) {

				// The up arrow in the dialog's action bar closes it, which counts as negative
				// because of the reset above.
				if (item.getItemId() == android.R.id.home) {
					dismiss();
					return true;
				}
				return super.onMenuItemSelected(featureId, item);
			}
		};
		if (Build.VERSION.SDK_INT > 20 && ColorVersionUtil.getVersion() >= 6) {    //from Android L
			dialog.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// API 23 and above use the named light-status-bar flag; the API 21-22 branch ORs in a
			// literal value instead.
			if (Build.VERSION.SDK_INT >= 23) { // from Android M
				dialog.getWindow()
						.getDecorView()
						.setSystemUiVisibility(
								dialog.getWindow().getDecorView()
										.getSystemUiVisibility()
										| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			} else if (Build.VERSION.SDK_INT >= 21) {// L
				dialog.getWindow()
						.getDecorView()
						.setSystemUiVisibility(
								dialog.getWindow().getDecorView()
										.getSystemUiVisibility()
										| 16);
			}
		}
		LayoutInflater inflater = LayoutInflater.from(getContext());
		ListView listView = (ListView) inflater.inflate(
				R.layout.color_preference_listview, null);
		if (Build.VERSION.SDK_INT >= 21) {
			// Fitting system windows with clipToPadding off lets rows scroll under the padded top
			// area.
			listView.setFitsSystemWindows(true);
			listView.setClipToPadding(false);

			listView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
				@Override
				public WindowInsets onApplyWindowInsets(View v,
						WindowInsets insets) {
					if (v == null || insets == null) {
						return insets;
					}
					// setPadding replaces the top rather than adding to it, so repeated insets
					// dispatches do not stack. Example: M5 of 24 and a top inset of 72 gives top
					// padding 96.
					int height = getContext()
							.getResources()
							.getDimensionPixelOffset(
									R.dimen.M5);
					v.setPadding(v.getPaddingStart(),
							height + insets.getSystemWindowInsetTop(),
							v.getPaddingEnd(),
							v.getPaddingBottom());
					return insets;
				}
			});
		}
		EntryAdapter adapter = new EntryAdapter(getContext(),
				R.layout.color_preference_listview_item, R.id.checkedtextview,
				getEntries()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View itemView = super.getView(position, convertView, parent);
				// Adds the header count to turn an entry index into a ListView position. Example:
				// one header and selectedIndex 2 checks item 3.
				if (position == selectedIndex) {
					listView.setItemChecked(listView.getHeaderViewsCount()
							+ position, true);
				}

				View divider = itemView.findViewById(R.id.coloritemdiver);
				int count = getCount();
				if (divider != null) {
					// The last row, or a lone row, gets no divider; other rows get the group or
					// default divider.
					if (count == 1 || position == count - 1) {
						divider.setVisibility(View.GONE);
					} else {
						if (groupMode) {
							divider.setBackgroundResource(R.drawable.color_divider_preference_group);
						} else {
							divider.setBackgroundResource(R.drawable.color_divider_preference_default);
						}
					}
				}

				// Rows take backgrounds by place: one entry gets FULL; otherwise the first gets
				// HEAD, the last TAIL and the rest MIDDLE. Example: three entries give head,
				// middle, tail.
				if (!groupMode) {
					if (count == 1) {
						itemView.setBackgroundResource(ITEM_BACKGROUNDS[POSITION_FULL]);
					} else if (position == 0) {
						itemView.setBackgroundResource(ITEM_BACKGROUNDS[POSITION_HEAD]);
					} else if (position == count - 1) {
						itemView.setBackgroundResource(ITEM_BACKGROUNDS[POSITION_TAIL]);
					} else {
						itemView.setBackgroundResource(ITEM_BACKGROUNDS[POSITION_MIDDLE]);
					}
				} else {
					itemView.setBackgroundResource(R.drawable.color_group_list_selector_item);
				}

				return itemView;
			}
		};

		// Read from the host activity before the dialog opens, for use as the back title.
		String activityTitle = null;
		if (getContext() instanceof AppCompatPreferenceActivity) {
			ActionBar ab = ((AppCompatPreferenceActivity) getContext())
					.getSupportActionBar();
			if (ab != null) {
				activityTitle = ab.getTitle() == null ? null : ab.getTitle().toString();
			}
		}

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(android.widget.AdapterView<?> parent,
					View view, int position, long id) {

				// Subtracts the headers to get the entry index, records a positive click, then
				// dismisses; the dismiss leads to onDialogClosed(true).
				selectedIndex = position - listView.getHeaderViewsCount();
				ColorActivityDialogPreference.this.onClick(null,
						DialogInterface.BUTTON_POSITIVE);
				dialog.dismiss();
			}

		});
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		dialog.setContentView(listView);
		// The preference itself listens, so DialogPreference.onDismiss runs and closes the flow.
		dialog.setOnDismissListener(this);
		dialog.show();

		// The dialog's action bar is read after show(), then given the dialog title and an up
		// arrow.
		ActionBar ab = dialog.getSupportActionBar();
		if (ab != null) {
			ab.setTitle(getDialogTitle());
			ab.setDisplayHomeAsUpEnabled(true);
			BackTitleHelper.setBackTitle(ab,
							activityTitle == null
									|| activityTitle.equals("") ? defaultBackTitle
									: activityTitle);
		}
	}

	public void setStatusText2(CharSequence text) {
		// Returns early when both values are null or they are equal. Example: field "A" with null
		// proceeds and clears it, while "A" with "A" returns.
		if (((text != null) || (this.statusText2 == null))
				&& ((text == null) || (text.equals(this.statusText2))))
			return;
		this.statusText2 = text;

		notifyChanged();
	}

	public void setStatusText3(CharSequence text) {
		if (((text != null) || (this.statusText3 == null))
				&& ((text == null) || (text.equals(this.statusText3))))
			return;
		this.statusText3 = text;

		notifyChanged();
	}

	public void setStatusText1(CharSequence text) {
		if (((text != null) || (this.statusText1 == null))
				&& ((text == null) || (text.equals(this.statusText1))))
			return;
		this.statusText1 = text;

		notifyChanged();
	}

	public void setJumpMark(Drawable jumpMark) {
		// Compares references, so a new Drawable instance of the same image still triggers
		// notifyChanged.
		if (this.jumpMark != jumpMark) {
			this.jumpMark = jumpMark;
			notifyChanged();
		}
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setJumpMarkResource(int resId) {
		setJumpMark(context.getResources().getDrawable(resId));
	}

	public Drawable getJumpMark() {
		return jumpMark;
	}

	public void setDividerDrawable(Drawable d) {
		// A null argument is ignored, so this setter cannot switch back to the group or default
		// divider.
		if (d != null) {
			this.dividerDrawable = d;
			notifyChanged();
		}
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public int getPosition() {
		return position;
	}

	public void setGroupMode(boolean b) {
		this.groupMode = b;
	}

	public void setShowDivider(boolean show) {
		if (showDivider != show) {
			showDivider = show;
			notifyChanged();
		}

	}

}
