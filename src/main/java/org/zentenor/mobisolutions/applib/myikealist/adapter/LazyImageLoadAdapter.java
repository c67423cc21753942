/*
 * Binds each list row through SimpleAdapter and then adds an image and text styling on top of what
 * the base class bound. The row's image URL is read from the "IMAGE" key of its map and handed to
 * ImageLoader for the checkImg view. The quantity view is struck through, and its bound text
 * decides the price colour: red when it holds text, black when it is empty.
 */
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
		// Each adapter builds its own ImageLoader on the cache name "MyIkeaListCache", which
		// SpecialAdapter also uses.
		imageLoader = new ImageLoader(context, "MyIkeaListCache");
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = super.getView(position, convertView, parent);
			
		// super.getView has already copied the map values into the row's views, so the checks
		// below read bound text; a null map skips all styling.
		if (items.get(position) != null) {

			ImageView img = (ImageView) view.findViewById(R.id.checkImg);
			String url = items.get(position).get("IMAGE");
			imageLoader.DisplayImage(url, img);
	  
			TextView tvOldPrice = (TextView) view.findViewById(R.id.tvListQty);
			tvOldPrice.getPaint().setStrikeThruText(true);
	
			TextView tvPrice = (TextView) view.findViewById(R.id.tvListPrice);
	
			// Both branches set a colour because a recycled convertView would otherwise keep the
			// previous row's price colour.
			if ((tvOldPrice.getText() != null) && (!tvOldPrice.getText().equals("")))
			{
				tvPrice.setTextColor(Color.RED);
			}
			else
				tvPrice.setTextColor(Color.BLACK);
			
			TextView tvTitre = (TextView) view.findViewById(R.id.tvListTitre);
			tvTitre.setTextColor(Color.BLACK);
	
			TextView tvDescription = (TextView) view.findViewById(R.id.tvDescription);
			tvDescription.setTextColor(Color.BLACK);
	
		} 

		return view;
	}

}
