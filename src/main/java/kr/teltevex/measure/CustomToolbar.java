/*
 * Tints a toolbar's icons, texts and action-menu icons with one color. tintToolbar hands each
 * direct child of the toolbar to tintView, which recurses through nested view groups, and then
 * sets the title and subtitle colors. onLayout reruns this whole pass after every layout, so views
 * added later are tinted too.
 */
package kr.teltevex.measure;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

public class CustomToolbar extends Toolbar {

	/**
	 * Color applied on every layout pass; the constructors leave it at its default of 0.
	 */
	int tintColor;

	public CustomToolbar(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	public CustomToolbar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public static void tintToolbar(Toolbar toolbar, int tintColor)
	{
		// change Toolbar icons and text color		
		PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
		// SRC_IN keeps each icon's own shape (its alpha) and replaces its colors with tintColor.
		// The one filter built above is shared by the whole walk.
		for (int i = 0; i < toolbar.getChildCount(); ++i)
		{
			tintView(toolbar.getChildAt(i), colorFilter, tintColor);  // tint toolbar icons
		}
		toolbar.setTitleTextColor(tintColor);
		toolbar.setSubtitleTextColor(tintColor);
	}

	// tints icons, texts and menu item drawables of a view and its children
	public static void tintView(View view, PorterDuffColorFilter colorFilter, int tintColor)
	{
		// These checks do not exclude each other. An ImageButton also matches the ImageView
		// branch, and the three text classes all match TextView, so such views get the same values
		// set more than once.
		if (view instanceof ImageButton)
		{
			((ImageButton) view).getDrawable().setAlpha(255);
			((ImageButton) view).getDrawable().setColorFilter(colorFilter);
		}
		if (view instanceof  ImageView)
		{
			((ImageView) view).getDrawable().setAlpha(255);
			((ImageView) view).getDrawable().setColorFilter(colorFilter);
		}
		if (view instanceof AutoCompleteTextView)
		{
			((AutoCompleteTextView) view).setTextColor(tintColor);
		}
		if (view instanceof TextView)
		{
			((TextView) view).setTextColor(tintColor);
		}
		if (view instanceof EditText)
		{
			((EditText) view).setTextColor(tintColor);
		}
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i)
			{
				tintView(((ViewGroup) view).getChildAt(i), colorFilter, tintColor);
			}
		}
		// ActionMenuView is a ViewGroup too, so its items were already visited above. This extra
		// pass filters the compound drawables an ActionMenuItemView draws its icon with, skipping
		// empty slots.
		if (view instanceof ActionMenuView)
		{
			for (int j = 0; j < ((ActionMenuView) view).getChildCount(); ++j)
			{
				View childView = ((ActionMenuView) view).getChildAt(j);
				if (childView instanceof  ActionMenuItemView)
				{
					ActionMenuItemView iconButton = (ActionMenuItemView) childView;
					int drawablesCount = iconButton.getCompoundDrawables().length;
					for (int k = 0; k < drawablesCount; ++k)
					{
						if (iconButton.getCompoundDrawables()[k] != null)
						{
							iconButton.getCompoundDrawables()[k].setColorFilter(colorFilter);
						}
					}
				}
			}
		}
	}

	@Override
	final protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		// super runs first so the children are positioned before they are tinted. Tinting here
		// means each relayout, such as after menu items change, applies the color again.
		super.onLayout(changed, l, t, r, b);

		tintToolbar(this, tintColor);
	}
}
