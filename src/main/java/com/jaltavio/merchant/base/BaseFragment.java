package com.jaltavio.merchant.base;

import androidx.fragment.app.Fragment;

/**
 * Parent of the tab fragments. It works like BaseActivity on the hosting activity; a fragment
 * that is no longer attached does nothing (and reports no connection).
 */
public class BaseFragment extends Fragment {

    public boolean isConnectingToInternet() {
        return BaseActivity.isConnectingToInternet(getActivity());
    }

    public void noInternetAlertDialog() {
        BaseActivity.noInternetAlertDialog(getActivity());
    }

    public void toast(String message) {
        BaseActivity.toast(getActivity(), message);
    }

    /**
     * The progress dialog is the host's own, so a fragment and its BaseActivity never show two.
     */
    public void showProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialog();
        }
    }

    public void hideProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgressDialog();
        }
    }
}
