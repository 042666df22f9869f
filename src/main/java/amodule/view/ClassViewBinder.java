/*
 * Styles the rows of the left category list in ClassView. When SimpleAdapter binds the row
 * container, the bound value picks either a plain unselected look or a highlighted selected look,
 * and SimpleAdapter's default binding handles every other view.
 */
package amodule.view;

import acore.tools.Tools;

import android.graphics.Color;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.garretix.children.R;

class ClassViewBinder implements SimpleAdapter.ViewBinder
{
	final ClassView classView;

	ClassViewBinder(ClassView classview)
	{
		this.classView = classview;
	}

	@Override
	public boolean setViewValue(View view, Object data, String textRepresentation)
	{
		boolean deal = false;
		// Only the row container is handled here. Returning false for any other view lets
		// SimpleAdapter bind it itself.
		if (view.getId() == R.id.classify_left_item)
		{
			TextView textview = view.findViewById(R.id.classify_left_title);
			// Only the exact string "0" counts as unselected, and any other value is drawn as
			// selected. The data must be non-null, because equals is called on it.
			if (data.equals("0"))
			{
				textview.setTextColor(Color.parseColor("#4c4c4c"));
				view.setBackgroundColor(0);
				view.findViewById(R.id.line_left).setVisibility(View.GONE);
				view.findViewById(R.id.line_right).setVisibility(View.GONE);
			} else
			{
				textview.setTextColor(Color.parseColor(
						Tools.getColorStr(classView.activity, R.color.theam_color)));
				view.setBackgroundColor(Color.parseColor("#FFFFFF"));
				view.findViewById(R.id.line_left).setVisibility(View.VISIBLE);
				view.findViewById(R.id.line_right).setVisibility(View.GONE);
			}
			deal = true;
		}
		return deal;
	}
}
