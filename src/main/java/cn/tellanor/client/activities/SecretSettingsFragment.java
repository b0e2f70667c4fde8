/*
 * Preference screen for the server address, built from secret_settings; the entry's summary always
 * mirrors its current value.
 */
package cn.tellanor.client.activities;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import cn.tellanor.shafa36.R;

/**
 * 服务器地址设置，摘要显示当前值
 */
public class SecretSettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.secret_settings);
        EditTextPreference address = (EditTextPreference) findPreference(getString(R.string.key_server_address));
        // Shows the saved value at start, since the listener updates the summary only on change.
        address.setSummary(address.getText());
        address.setOnPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        preference.setSummary((String) newValue);
        // Returning true accepts the change, so the new address is saved as well as shown.
        return true;
    }
}
