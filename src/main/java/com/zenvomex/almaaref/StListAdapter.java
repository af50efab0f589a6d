/*
 * Lists ModelBook entries as text rows: each desc is turned from HTML into plain text. When the
 * entry's name occurs in that text, its first occurrence gets a background highlight and a page
 * label is appended, with offset added to the label number. Views are reused through convertView,
 * and the inflater is fetched on first use.
 */
package com.zenvomex.almaaref;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenvomex.almaaref.readbook.ModelBook;

import java.util.List;

public class StListAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private List<ModelBook> movieItems;
	private int offset ;
	ImageLoader imageLoader = AppController.getInstance().getImageLoader();

	public StListAdapter(Activity activity, List<ModelBook> Items ,int offset) {
		this.activity = activity;
		this.movieItems = Items;
		this.offset=offset;
	}

	@Override
	public int getCount() {
		return movieItems.size();
	}

	@Override
	public Object getItem(int location) {
		return movieItems.get(location);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids only hold while the list is unchanged.
		return position;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null)
			convertView = inflater.inflate(R.layout.list_row_string, null);

		ModelBook m = movieItems.get(position);

		// On Android N and later the label uses book_id plus offset; older versions use position
		// plus offset. For book_id 12 at position 0 with offset 3, that gives 15 or 3.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			String spanned = Html.fromHtml(m.desc,Html.FROM_HTML_MODE_LEGACY).toString();



			TextView txtgoal = convertView
					.findViewById(R.id.web_st);
			// Removes tag-like text still left after conversion and turns literal "&nbsp;" into
			// spaces.
			String s=spanned.replaceAll("\\<.*?\\>", "").replaceAll("&nbsp;", " ");
			txtgoal.setText(s);
			txtgoal.setTypeface(null, Typeface.BOLD);

			String n=movieItems.get(position).name;



			// The highlight indices come from s, and page starts with s, so they stay valid in
			// page; when name does not occur, the row keeps the plain text with no page label.
			if (s.contains(n)) {
				int from = s.indexOf(n);
				int to = from + n.length();
				String page = s + "\n\n\n الصفحة :"+(m.book_id+offset)  ;

				Spannable spannable = new SpannableString(page);

				spannable.setSpan(new BackgroundColorSpan(Color.parseColor("#bcff00")), from, to,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				txtgoal.setText(spannable);
			}

		}else {
			String spanned = Html.fromHtml(m.desc).toString();
			TextView txtgoal = convertView
					.findViewById(R.id.web_st);
			txtgoal.setText(spanned);
			txtgoal.setTypeface(null, Typeface.BOLD);
			String n=movieItems.get(position).name;
			String s=spanned;


			if (s.contains(n)) {
				int from = s.indexOf(n);
				int to = from + n.length();
				String page = s + "\n\n\n\n\n\n " + (position+offset)  ;

				Spannable spannable = new SpannableString(page);

				spannable.setSpan(new BackgroundColorSpan(Color.parseColor("#bcff00")), from, to,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				txtgoal.setText(spannable);
			}

		}


		return convertView;
	}

}
