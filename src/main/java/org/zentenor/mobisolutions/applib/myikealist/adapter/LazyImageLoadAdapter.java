package org.zentenor.mobisolutions.applib.myikealist.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import org.zentenor.mobisolutions.applib.myikealist.R;
import org.zentenor.mobisolutions.lib.ImageLoader;

public class LazyImageLoadAdapter extends SimpleAdapter {
	List<HashMap<String, String>> items;
	public ImageLoader imageLoader;

	public LazyImageLoadAdapter(Context context, List<HashMap<String, String>> data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		items = data;
		imageLoader = new ImageLoader(context, "MyIkeaListCache");
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = super.getView(position, convertView, parent);
			
		if (items.get(position) != null) {

			ImageView img = (ImageView) view.findViewById(R.id.checkImg);
			String url = items.get(position).get("IMAGE");
			imageLoader.DisplayImage(url, img);
	  
			TextView t = (TextView) view.findViewById(R.id.tvListQty);
			t.getPaint().setStrikeThruText(true);
	
			TextView t2 = (TextView) view.findViewById(R.id.tvListPrice);
	
			if ((t.getText() != null) && (!t.getText().equals("")))
			{
				t2.setTextColor(Color.RED);
			}
			else
				t2.setTextColor(Color.BLACK);
			
			TextView t3 = (TextView) view.findViewById(R.id.tvListTitre);
			t3.setTextColor(Color.BLACK);
	
			TextView t4 = (TextView) view.findViewById(R.id.tvDescription);
			t4.setTextColor(Color.BLACK);
	
		} 

		return view;
	}

}
