/*
 * Opens CountryActivity from a FilterFragment, passing the fragment's current countryItems as an
 * extra and asking for a result under request code 1001.
 */
package mobi.evraren.adcash.fragment;

import android.content.Intent;
import android.view.View;

import mobi.evraren.adcash.activity.CountryActivity;

class CountryClickListener implements View.OnClickListener {

	final FilterFragment fragment;

	CountryClickListener(FilterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), CountryActivity.class);

		intent.putExtra(CountryActivity.EXTRA_COUNTRIES_KEY, fragment.countryItems);
		// Starting from the fragment sends the result to the fragment's onActivityResult.
		fragment.startActivityForResult(intent, 1001);
	}
}
