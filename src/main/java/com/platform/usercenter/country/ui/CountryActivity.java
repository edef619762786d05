/*
 * Shows DefaultCountryLoader's countries as a list view built in code. A tap returns the chosen
 * country's name, region code and calling code as the activity result and closes the screen.
 */
package com.platform.usercenter.country.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.platform.usercenter.country.DefaultCountryLoader;
import com.platform.usercenter.data.Country;

import java.util.ArrayList;
import java.util.List;

/**
 * The country picker the account screens open for a result: a list of DefaultCountryLoader's
 * countries; the one tapped comes back in COUNTRY_NAME, COUNTRY_LANGUAGE (region code) and
 * COUNTRY_CODE (calling code). With KEY_EXTRA_ONLY_SHOW_AREA_NAME the rows show names alone.
 */
public class CountryActivity extends Activity {
    public static final String COUNTRY_NAME = "COUNTRY_NAME";
    public static final String COUNTRY_LANGUAGE = "COUNTRY_LANGUAGE";
    public static final String COUNTRY_CODE = "COUNTRY_CODE";
    public static final String KEY_EXTRA_ONLY_SHOW_AREA_NAME = "KEY_EXTRA_ONLY_SHOW_AREA_NAME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same list backs the rows and the click handler, so a row position always maps to the
        // country shown there.
        final List<Country> countries = DefaultCountryLoader.getCountries();
        // An absent extra means false, so a row reads as the name, two spaces, then the calling
        // code, such as "China  +86".
        boolean onlyName = getIntent().getBooleanExtra(KEY_EXTRA_ONLY_SHOW_AREA_NAME, false);
        List<String> rows = new ArrayList<>();
        for (Country c : countries) {
            rows.add(onlyName ? c.name : c.name + "  " + c.mobilePrefix);
        }
        // The list is built in code, with no layout resource.
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Country c = countries.get(position);
            Intent data = new Intent();
            data.putExtra(COUNTRY_NAME, c.name);
            data.putExtra(COUNTRY_LANGUAGE, c.language);
            data.putExtra(COUNTRY_CODE, c.mobilePrefix);
            // RESULT_OK is set only on a tap. Leaving by back gives the platform default,
            // RESULT_CANCELED, with no data.
            setResult(RESULT_OK, data);
            finish();
        });
        setContentView(list);
    }
}
