/*
 * Binds shopping-list rows through SimpleAdapter, then adjusts each row's image, title and
 * quantity colours from its map. The global PreferencesUtils.setting decides pick mode and stock
 * colouring, and the SettingsBean given at construction holds the multi-product flags. In pick
 * mode, a row whose "RETRAIT" is "0" shows its product image, and any other value shows the check
 * drawable. Outside pick mode the image always comes from the "image" URL, and an empty URL
 * collapses the image view. Non-numeric stock or quantity text raises NumberFormatException, which
 * is caught, and the quantity cell is reset to default colours.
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
import org.zentenor.mobisolutions.applib.myikealist.beans.SettingsBean;
import org.zentenor.mobisolutions.applib.myikealist.utils.PreferencesUtils;
import org.zentenor.mobisolutions.lib.ImageLoader;

public class SpecialAdapter extends SimpleAdapter {
	List<HashMap<String, String>> items;
	ImageLoader imageLoader;
	SettingsBean settings;

	public SpecialAdapter(Context context, List<HashMap<String, String>> data,
			int resource, String[] from, int[] to, SettingsBean settings) {
		super(context, data, resource, from, to);
		items = data;
		imageLoader = new ImageLoader(context, "MyIkeaListCache");
		this.settings = settings;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int stock;

		// Base binding runs first, so every later step only restyles views that already hold this
		// row's text.
		View view = super.getView(position, convertView, parent);

		try {

			if (items.get(position) != null) {
				if(items.get(position).get("partNumber")!=null && items.get(position).get("parent_partNumber")!=null)
				{
					if(!items.get(position).get("partNumber").equals(items.get(position).get("parent_partNumber")))
					{
						if(settings.isActivateMultiProduct() && settings.isShowMultiProductWhenShopping())
						{
							
						}
					}
				}

				ImageView img = (ImageView) view.findViewById(R.id.checkImg);
				if (img != null) {

					// Each call resets the drawable and sets the height to 100 pixels, because a
					// recycled row may still show another image or keep a height of 0 from a
					// hidden image.
					img.setImageResource(R.drawable.blank);
					img.getLayoutParams().height = 100;

					if (PreferencesUtils.setting.isModeRetrait()) {
						// With pick mode on, every row map must hold "RETRAIT", or equals throws a
						// NullPointerException that the catch below does not handle.
						if (items.get(position).get("RETRAIT").equals("0")) {
							if (items.get(position).get("image") != null
									&& !items.get(position).get("image")
											.equals("")) {
								imageLoader.DisplayImage(items.get(position)
										.get("image"), img);
								img.setVisibility(View.VISIBLE);

							} else {
								// INVISIBLE alone would keep the space, so the height is also set
								// to 0 to collapse the row's image area.
								img.setVisibility(View.INVISIBLE);
								img.getLayoutParams().height = 0;
							}
						} else {
							img.setVisibility(View.VISIBLE);
							img.setImageResource(R.drawable.check);
						}
					} else {
						if (items.get(position).get("image") != null
								&& !items.get(position).get("image").equals("")) {
							imageLoader.DisplayImage(
									items.get(position).get("image"), img);
							img.setVisibility(View.VISIBLE);
						} else {
							img.setVisibility(View.INVISIBLE);
							img.getLayoutParams().height = 0;
						}
					}
				}

				// "titre" must be present. An empty title is hidden with GONE, and a non-empty one
				// is made visible again in case the recycled view was hidden.
				if (items.get(position).get("titre").equals(""))
					view.findViewById(R.id.tvListTitre).setVisibility(
							View.GONE);
				else {

					TextView tvTitre = (TextView) view.findViewById(R.id.tvListTitre);
					tvTitre.setVisibility(View.VISIBLE);
					tvTitre.setTextColor(Color.BLACK);

				}
				TextView tvBox = (TextView) view.findViewById(R.id.tvListBox);
				tvBox.setTextColor(Color.WHITE);

				TextView tvShield = (TextView) view.findViewById(R.id.tvListShield);
				tvShield.setTextColor(Color.WHITE);

				TextView tvQty = (TextView) view.findViewById(R.id.tvListQty);

				// Colouring needs a non-empty IN_STOCK and the stock-colour setting. Rows whose
				// quantity holds the literal labels Qty or Qté instead of a number get the default
				// style.
				if (items.get(position).get("IN_STOCK") != null
						&& !items.get(position).get("IN_STOCK").equals("")
						&& PreferencesUtils.setting.isStockColor())
				{
					if(items.get(position).get("quantity") != null && !items.get(position).get("quantity").equals("Qty") && !items.get(position).get("quantity").equals("Qt\u00e9") && items.get(position).get("IN_STOCK") != null)
					{
						// Stock left once the listed quantity is taken
						stock = Integer.parseInt(items.get(position).get("IN_STOCK"))
								- Integer.parseInt(items.get(position).get("quantity"));
						// Worked thresholds with quantity 3: IN_STOCK 2 leaves -1 (white on
						// black), 3 leaves 0 (red), 4 leaves 1 (orange), 5 leaves 2 (black on
						// yellow), and 6 or more leaves 3+ (green).
						if (stock < 3) {
							if (stock < 0) {
								tvQty.setTextColor(Color.WHITE);
								tvQty.setBackgroundColor(Color.BLACK);
							} else if (stock < 1) {
								tvQty.setTextColor(Color.WHITE);
								tvQty.setBackgroundColor(Color.RED);
							} else if (stock < 2) {
								tvQty.setTextColor(Color.WHITE);
								tvQty.setBackgroundColor(view
										.getResources().getColor(
												R.color.Orange));
							} else {
								tvQty.setTextColor(Color.BLACK);
								tvQty.setBackgroundColor(view
										.getResources().getColor(
												R.color.Yellow));
							}
						} else {
							tvQty.setTextColor(Color.WHITE);
							tvQty.setBackgroundColor(view.getResources()
									.getColor(R.color.Green));
						}
					} else {
						// Falls back to the row's own background so a recycled cell does not keep
						// a stock colour from another row.
						tvQty.setTextColor(Color.BLACK);
						tvQty.setBackgroundDrawable(view.getBackground());
					}
				}
				else
				{
					tvQty.setTextColor(Color.BLACK);
					tvQty.setBackgroundDrawable(view.getBackground());
				}
			}
		} catch (NumberFormatException e) {
			// Reached when parseInt fails on IN_STOCK or quantity; the quantity cell gets default
			// colours while the earlier image and title changes stay.
			TextView tvQty = (TextView) view.findViewById(R.id.tvListQty);
			tvQty.setTextColor(Color.BLACK);
			tvQty.setBackgroundDrawable(view.getBackground());
		}
		return view;
	}
}
