/*
 * Settings page showing the current server base URL and the app's version name. refresh reads both
 * again, so calling it after the server preference changes shows the new address.
 */
package cn.tellanor.client.fragments;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.shafa36.R;

/**
 * 设置：服务器地址和版本
 */
public class SetFragment extends Fragment {
	private TextView serverView, versionView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_set, container, false);
		serverView = view.findViewById(R.id.set_server_address);
		versionView = view.findViewById(R.id.set_version);
		refresh();
		return view;
	}

	public void refresh() {
		serverView.setText(getString(R.string.view_server, ConStantUrl.getInstance(getActivity()).getBaseUrl()));
		try {
			// If the package lookup fails, the version view keeps its layout text and the error is
			// only printed.
			versionView.setText(getString(R.string.view_version, getActivity().getPackageManager()
					.getPackageInfo(getActivity().getPackageName(), 0).versionName));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
