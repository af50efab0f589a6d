package com.zenvomex.almaaref.readbook;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * One page of a book: the page's HTML in a WebView, right to left. The host is told when the page
 * is created and resumed, and sets the WebView's current font size.
 */
public class DemoFragment extends Fragment {
    private static final String ARG_DATA = "data";

    public WebView web;
    private ModelBook mData;
    private OnFragmentInteractionListener mListener;

    public static DemoFragment newInstance(ModelBook data) {
        DemoFragment fragment = new DemoFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    public ModelBook getData() {
        return mData;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (OnFragmentInteractionListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mData = getArguments().getParcelable(ARG_DATA);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        web = new WebView(getActivity());
        // The reader mirrors its pager to page right to left; turning each page back keeps the
        // text readable.
        web.setRotationY(180);
        web.loadDataWithBaseURL(null, "<html dir=\"rtl\"><body>" + mData.desc + "</body></html>",
                "text/html", "UTF-8", null);
        mListener.setWebViewFontSize(this);
        mListener.onFragmentCreated(this);
        return web;
    }

    @Override
    public void onResume() {
        super.onResume();
        mListener.onFragmentResumed(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentCreated(DemoFragment fragment);

        void onFragmentInteraction(int position);

        void onFragmentResumed(DemoFragment fragment);

        void setWebViewFontSize(DemoFragment fragment);
    }
}
