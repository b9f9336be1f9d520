package com.ypyproductions.theme.abtractclass.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base fragment: a subclass reads its arguments in readArguments, inflates its layout in
 * onInflateLayout and finds its views in initViews, where rootView is already set.
 */
public abstract class DBFragment extends Fragment {

	/**
	 * Null until onCreateView; it holds what onInflateLayout returned.
	 */
	protected View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs once per instance, before any view exists.
		readArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = onInflateLayout(inflater, container, savedInstanceState);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// By now rootView is set, so initViews can look up views in it.
		initViews();
	}

	public abstract View onInflateLayout(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState);

	/**
	 * Called from onCreate; does nothing unless overridden.
	 */
	public void readArguments() {
	}

	public abstract void initViews();
}
